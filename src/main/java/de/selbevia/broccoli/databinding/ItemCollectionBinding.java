/*
 * Declares the binding for a collection row. Four views from the item_collection layout are public
 * final fields, set once in the constructor, next to the row's CollectionItem and
 * CollectionCallback, which subclasses bind. The setters are abstract and the getters return the
 * stored values. All static inflate and bind overloads pass item_collection on to the library's
 * inflateInternal or bind, using DataBindingUtil's default component when none is supplied.
 */
package de.selbevia.broccoli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.R;

public abstract class ItemCollectionBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The views are public final fields, so callers reach them directly without a lookup, and they
   * cannot be reassigned after construction.
   */
  @NonNull
  public final android.widget.RelativeLayout background;

  @NonNull
  public final android.widget.RelativeLayout foreground;

  @NonNull
  public final android.widget.TextView itemCollectionTitle;

  @NonNull
  public final android.widget.ImageView ivCollectionAction;

  /**
   * Null until a subclass setter stores a callback; getCallback returns whatever was set last.
   */
  protected de.selbevia.broccoli.collections.CollectionCallback mCallback;

  protected de.selbevia.broccoli.collections.CollectionItem mCollectionItem;

  protected ItemCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.RelativeLayout background,
      android.widget.RelativeLayout foreground, android.widget.TextView itemCollectionTitle,
      android.widget.ImageView ivCollectionAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.foreground = foreground;
    this.itemCollectionTitle = itemCollectionTitle;
    this.ivCollectionAction = ivCollectionAction;
  }

  public abstract void setCallback(@Nullable de.selbevia.broccoli.collections.CollectionCallback Callback);

  @Nullable
  public de.selbevia.broccoli.collections.CollectionCallback getCallback() {
    return mCallback;
  }

  public abstract void setCollectionItem(@Nullable de.selbevia.broccoli.collections.CollectionItem CollectionItem);

  @Nullable
  public de.selbevia.broccoli.collections.CollectionItem getCollectionItem() {
    return mCollectionItem;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates without a parent, so the row has no parent layout params until it is added to one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemCollectionBinding>inflateInternal(inflater, R.layout.item_collection, null, false, component);
  }
  @NonNull
  @Deprecated
  public static ItemCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemCollectionBinding>inflateInternal(inflater, R.layout.item_collection, root, attachToRoot, component);
  }
  public static ItemCollectionBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_collection.
    return (ItemCollectionBinding)bind(component, view, R.layout.item_collection);
  }
}
