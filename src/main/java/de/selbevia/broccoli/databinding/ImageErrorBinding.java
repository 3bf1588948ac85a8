/*
 * Declares the view references and the visibility flag of the error-image binding, plus static
 * factories that inflate R.layout.image_error or bind an existing view. Each overload without a
 * component supplies DataBindingUtil's default component and forwards to a deprecated overload,
 * which does the work through ViewDataBinding.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;

public abstract class ImageErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageErrorIcon;

  @NonNull
  public final FrameLayout imageErrorIconBackground;

  @NonNull
  public final TextView imageErrorTitle;

  /**
   * This bindable flag is returned by getIsVisible; ImageErrorBindingImpl writes it in
   * setIsVisible.
   */
  @Bindable
  protected boolean mIsVisible;

  protected ImageErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageErrorIcon, FrameLayout imageErrorIconBackground, TextView imageErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageErrorIcon = imageErrorIcon;
    this.imageErrorIconBackground = imageErrorIconBackground;
    this.imageErrorTitle = imageErrorTitle;
  }

  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static ImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the layout is created without being
    // added to any parent.
    return ViewDataBinding.<ImageErrorBinding>inflateInternal(inflater, R.layout.image_error, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageErrorBinding>inflateInternal(inflater, R.layout.image_error, root, attachToRoot, component);
  }

  @NonNull
  public static ImageErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view belongs to the image_error layout, since
    // ViewDataBinding.bind picks the binding type from the layout id.
    return (ImageErrorBinding)bind(component, view, R.layout.image_error);
  }
}
