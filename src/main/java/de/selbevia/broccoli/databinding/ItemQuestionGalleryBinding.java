/*
 * Declares the binding for the item_question_gallery layout. It holds one RecyclerView reference,
 * plus a CarouselItem and an IActionCallback kept for the implementing subclass, abstract setters
 * for both, and static inflate and bind helpers. Each of those helpers ends in ViewDataBinding for
 * that layout and casts the result to this type.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.CarouselItem;

public abstract class ItemQuestionGalleryBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the implementing subclass switches its visibility from the
     * item.
     */
    @NonNull
    public final RecyclerView rvGallery;

    protected IActionCallback mAction;

    /**
     * Null until setItem stores a value; getItem returns it unchanged.
     */
    protected CarouselItem mItem;

    protected ItemQuestionGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvGallery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGallery = rvGallery;
    }

    public abstract void setAction(@Nullable IActionCallback vmAction);

    public abstract void setItem(@Nullable CarouselItem vmItem);

    @Nullable
    public IActionCallback getAction() {
        return mAction;
    }

    @Nullable
    public CarouselItem getItem() {
        return mItem;
    }

    public static ItemQuestionGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component forward DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return (ItemQuestionGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_gallery, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the view is not attached and gets no parent layout parameters.
     */
    public static ItemQuestionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable java.lang.Object component) {
        return (ItemQuestionGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_gallery, null, false, component);
    }

    /**
     * The view passed in must be the root of an inflated item_question_gallery layout.
     */
    public static ItemQuestionGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQuestionGalleryBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        return (ItemQuestionGalleryBinding)bind(component, view, R.layout.item_question_gallery);
    }
}
