/*
 * Binds the bottom_sheet_collection layout to a CollectionBottomSheetCallback and exposes two menu
 * rows and their separators as public fields. Instances come from the inflate overloads or from
 * bind, and each of these hands this layout's resource id to ViewDataBinding. The concrete
 * subclass supplies setCallback and routes the rows' clicks to the callback.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.CollectionBottomSheetCallback;
import de.selbevia.broccoli.R;

public abstract class BottomSheetCollectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemDownload;

  @NonNull
  public final View itemDownloadSeparator;

  @NonNull
  public final TextView itemRepeatWrongAnswers;

  @NonNull
  public final View itemRepeatWrongAnswersSeperator;

  /**
   * Receives the menu actions; it is null until setCallback is called, and while it is null a
   * click on a row does nothing.
   */
  @Bindable
  protected CollectionBottomSheetCallback mCallback;

  /**
   * The two separators are plain View fields; _localFieldCount is the number of observable slots
   * the subclass uses.
   */
  protected BottomSheetCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemDownload, View itemDownloadSeparator, TextView itemRepeatWrongAnswers,
      View itemRepeatWrongAnswersSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDownload = itemDownload;
    this.itemDownloadSeparator = itemDownloadSeparator;
    this.itemRepeatWrongAnswers = itemRepeatWrongAnswers;
    this.itemRepeatWrongAnswersSeperator = itemRepeatWrongAnswersSeperator;
  }

  public abstract void setCallback(@Nullable CollectionBottomSheetCallback callback);

  @Nullable
  public CollectionBottomSheetCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static BottomSheetCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component on, which avoids the deprecated overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when false, root supplies only
    // layout parameters.
    return ViewDataBinding.<BottomSheetCollectionBinding>inflateInternal(inflater, R.layout.bottom_sheet_collection, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<BottomSheetCollectionBinding>inflateInternal(inflater, R.layout.bottom_sheet_collection, null, false, component);
  }

  public static BottomSheetCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy of bottom_sheet_collection that is already inflated instead of inflating a
    // new one.
    return (BottomSheetCollectionBinding)bind(component, view, R.layout.bottom_sheet_collection);
  }
}
