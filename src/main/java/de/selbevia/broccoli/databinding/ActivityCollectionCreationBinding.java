/*
 * Binds the activity_collection_creation layout to a CollectionCreationViewModel and exposes its
 * progress bar and web view as public fields. Callers get an instance from one of the inflate
 * overloads or from bind, and each of these passes this layout's resource id to ViewDataBinding.
 * The concrete subclass supplies setViewModel and the logic that keeps the views updated.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.collections.CollectionCreationViewModel;

public abstract class ActivityCollectionCreationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Holds the view model last passed to setViewModel and is returned by getViewModel; it is null
   * until one is set.
   */
  @Bindable
  protected CollectionCreationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the progress bar and web
   * view arrive already located in the inflated hierarchy.
   */
  protected ActivityCollectionCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable CollectionCreationViewModel viewModel);

  @Nullable
  public CollectionCreationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCollectionCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component on, which avoids the deprecated overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityCollectionCreationBinding>inflateInternal(inflater, R.layout.activity_collection_creation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityCollectionCreationBinding>inflateInternal(inflater, R.layout.activity_collection_creation, null, false, component);
  }

  public static ActivityCollectionCreationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionCreationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy of activity_collection_creation that is already inflated instead of
    // inflating a new one, and casts the result to this type.
    return (ActivityCollectionCreationBinding)bind(component, view, R.layout.activity_collection_creation);
  }
}
