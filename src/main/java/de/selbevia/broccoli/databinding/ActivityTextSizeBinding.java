/*
 * Binds the activity_text_size layout to a TextSizeViewModel and exposes its toolbar and text size
 * slider as public fields. Instances come from the inflate overloads or from bind, and each of
 * these hands this layout's resource id to ViewDataBinding. The concrete subclass supplies
 * setViewModel and keeps the views updated.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public abstract class ActivityTextSizeBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar tbTextSize;

  @NonNull
  public final SeekBar textSizeSlider;

  /**
   * Holds the view model last given to setViewModel; it is null until one is set.
   */
  @Bindable
  protected TextSizeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the toolbar and slider
   * are passed in already found in the inflated hierarchy.
   */
  protected ActivityTextSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar tbTextSize, SeekBar textSizeSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbTextSize = tbTextSize;
    this.textSizeSlider = textSizeSlider;
  }

  public abstract void setViewModel(@Nullable TextSizeViewModel viewModel);

  @Nullable
  public TextSizeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which avoids the deprecated overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when false, root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityTextSizeBinding>inflateInternal(inflater, R.layout.activity_text_size, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<ActivityTextSizeBinding>inflateInternal(inflater, R.layout.activity_text_size, null, false, component);
  }

  public static ActivityTextSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTextSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a hierarchy of activity_text_size that is already inflated instead of inflating a new
    // one.
    return (ActivityTextSizeBinding)bind(component, view, R.layout.activity_text_size);
  }
}
