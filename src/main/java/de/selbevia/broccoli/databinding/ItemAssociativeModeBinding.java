/*
 * Declares the binding for an associative-mode row. It stores the row's AssociativeModeItem and
 * IActionCallback for subclasses and gives getters for them, while leaving the setters abstract so
 * a concrete binding can mark what to rebind. All static inflate and bind overloads pass the
 * item_associative_mode layout on to the library's inflateInternal or bind, using
 * DataBindingUtil's default component when none is given.
 */
package de.selbevia.broccoli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.R;

public abstract class ItemAssociativeModeBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Only the subclass setters write these fields; the getters return the last value set, which is
   * null until a setter runs.
   */
  protected de.selbevia.broccoli.session.viewmodels.AssociativeModeItem mItem;

  protected de.selbevia.broccoli.session.adapter.IActionCallback mAction;

  protected ItemAssociativeModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable de.selbevia.broccoli.session.viewmodels.AssociativeModeItem Item);

  @Nullable
  public de.selbevia.broccoli.session.viewmodels.AssociativeModeItem getItem() {
    return mItem;
  }

  public abstract void setAction(@Nullable de.selbevia.broccoli.session.adapter.IActionCallback Action);

  @Nullable
  public de.selbevia.broccoli.session.adapter.IActionCallback getAction() {
    return mAction;
  }

  @NonNull
  public static ItemAssociativeModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemAssociativeModeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row gets no parent layout params here.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemAssociativeModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemAssociativeModeBinding>inflateInternal(inflater, R.layout.item_associative_mode, null, false, component);
  }
  @NonNull
  @Deprecated
  public static ItemAssociativeModeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemAssociativeModeBinding>inflateInternal(inflater, R.layout.item_associative_mode, root, attachToRoot, component);
  }
  public static ItemAssociativeModeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemAssociativeModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_associative_mode.
    return (ItemAssociativeModeBinding)bind(component, view, R.layout.item_associative_mode);
  }
}
