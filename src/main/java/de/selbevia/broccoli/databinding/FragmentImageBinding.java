package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.viewmodels.ImageFragmentViewModel;

public abstract class FragmentImageBinding extends ViewDataBinding {

    /**
     * Typed as ImageErrorBinding rather than as a View, unlike every other field here.
     */
    public final ImageErrorBinding fragmentImageErrorLayout;
    public final FrameLayout fragmentImageLoadingLayout;
    public final TextView fragmentImageLoadingText;
    public final ImageView ivImageFragment;
    public final TextView tvImageFragmentCopyright;
    public final TextView tvImageFragmentTitle;
    public final WebView wvImageFragmentCaption;
    /**
     * Null until a subclass's setImage stores a model; getImage returns it unchanged.
     */
    protected ImageFragmentViewModel mImage;

    /**
     * The arguments are stored without checks in the order given, so a subclass must pass them in
     * exactly this order. localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentImageBinding(Object bindingComponent, View view, int localFieldCount,
                                   ImageErrorBinding imageErrorBinding, FrameLayout frameLayout,
                                   TextView loadingTextView, ImageView imageView, TextView copyrightTextView,
                                   TextView titleTextView, WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.fragmentImageErrorLayout = imageErrorBinding;
        this.fragmentImageLoadingLayout = frameLayout;
        this.fragmentImageLoadingText = loadingTextView;
        this.ivImageFragment = imageView;
        this.tvImageFragmentCopyright = copyrightTextView;
        this.tvImageFragmentTitle = titleTextView;
        this.wvImageFragmentCaption = webView;
    }

    /**
     * Uses whatever DataBindingUtil.getDefaultComponent() returns as the binding component. The view must be the root of
     * fragment_image, or the cast fails.
     */
    public static FragmentImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing false for attachToParent lets viewGroup supply layout parameters without the root
     * being added to it.
     */
    public static FragmentImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                               boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentImageBinding bind(View view, Object bindingComponent) {
        // The view must be the root of fragment_image, or the cast fails.
        return (FragmentImageBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_image);
    }

    @Deprecated
    public static FragmentImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                               boolean attachToParent, Object bindingComponent) {
        return (FragmentImageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_image, viewGroup,
                attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * container.
     */
    public static FragmentImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentImageBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (FragmentImageBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_image, null, false, bindingComponent);
    }

    /**
     * Implemented by a subclass, which is expected to store the model in mImage so that getImage
     * can return it.
     */
    public abstract void setImage(ImageFragmentViewModel imageFragmentViewModel);

    public ImageFragmentViewModel getImage() {
        return this.mImage;
    }
}
