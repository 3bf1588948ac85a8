/*
 * Base binding type for the fragment_dialog_info layout. It holds direct references to six views
 * of that layout, plus the InfoDialogViewModel last given to setInfo. Every static bind and
 * inflate method ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout
 * id, and the result is cast to this type. The concrete subclass therefore decides how the model
 * reaches the views. Callers bind or inflate first, then hand over a model with setInfo.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.info.InfoDialogViewModel;

public abstract class FragmentDialogInfoBinding extends ViewDataBinding {

    /**
     * Each of these view fields is assigned exactly once, in the constructor, and is never
     * reassigned afterwards.
     */
    public final Button fragmentDialogInfoGotItButton;
    public final ImageView fragmentDialogInfoIcon;
    public final FrameLayout fragmentDialogInfoIconBackground;
    public final TextView fragmentDialogInfoMessage;
    /**
     * Typed as a plain View, so only generic View calls are available on the separator.
     */
    public final View fragmentDialogInfoSeparator;
    public final TextView fragmentDialogInfoTitle;
    /**
     * Null until a subclass's setInfo stores a model; getInfo returns it as is.
     */
    protected InfoDialogViewModel mInfo;

    /**
     * localFieldCount goes straight to ViewDataBinding. The views are stored without checks in the
     * order given, so a subclass must pass them in exactly this order.
     */
    protected FragmentDialogInfoBinding(Object bindingComponent, View view, int localFieldCount, Button button,
                                        ImageView imageView, FrameLayout frameLayout, TextView messageTextView,
                                        View separatorView, TextView titleTextView) {
        super(bindingComponent, view, localFieldCount);
        this.fragmentDialogInfoGotItButton = button;
        this.fragmentDialogInfoIcon = imageView;
        this.fragmentDialogInfoIconBackground = frameLayout;
        this.fragmentDialogInfoMessage = messageTextView;
        this.fragmentDialogInfoSeparator = separatorView;
        this.fragmentDialogInfoTitle = titleTextView;
    }

    /**
     * Uses whatever DataBindingUtil.getDefaultComponent() returns as the binding component. The view must come from
     * fragment_dialog_info, or the cast fails.
     */
    public static FragmentDialogInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent false, viewGroup only supplies layout parameters, and the new root is
     * not added to it.
     */
    public static FragmentDialogInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                    boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogInfoBinding bind(View view, Object bindingComponent) {
        return (FragmentDialogInfoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_dialog_info);
    }

    /**
     * Any layout other than fragment_dialog_info would fail at this cast, which is why the id is
     * fixed here.
     */
    @Deprecated
    public static FragmentDialogInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                    boolean attachToParent, Object bindingComponent) {
        return (FragmentDialogInfoBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dialog_info, viewGroup,
                attachToParent, bindingComponent);
    }

    /**
     * Inflates with a null parent and without attaching, so the root receives no layout parameters
     * from a container.
     */
    public static FragmentDialogInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogInfoBinding inflate(LayoutInflater layoutInflater,
                                                    Object bindingComponent) {
        return (FragmentDialogInfoBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_dialog_info, null, false, bindingComponent);
    }

    /**
     * In the shown subclasses this stores the model in mInfo, marks the bindings dirty and
     * requests a rebind.
     */
    public abstract void setInfo(InfoDialogViewModel infoDialogViewModel);

    public InfoDialogViewModel getInfo() {
        return this.mInfo;
    }
}
