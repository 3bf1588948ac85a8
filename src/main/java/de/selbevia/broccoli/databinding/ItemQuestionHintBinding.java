/*
 * Declares the binding for the item_question_hint layout. It holds four TextView references, a
 * HintItem field and an IActionCallback field, abstract setters for both fields, and static
 * inflate and bind helpers tied to that layout. The constructor only stores the views it is given.
 * Applying the item and action to those views is left to the implementing subclass.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.HintItem;

public abstract class ItemQuestionHintBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDeFeedback;
    @NonNull
    public final TextView tvQuestionHint;
    @NonNull
    public final TextView tvQuestionHintTitle;
    @NonNull
    public final TextView tvUsFeedback;

    /**
     * Null until a subclass's setAction stores a value; getAction returns it as is.
     */
    protected IActionCallback mAction;

    protected HintItem mItem;

    protected ItemQuestionHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvDeFeedback, TextView tvQuestionHint, TextView tvQuestionHintTitle,
            TextView tvUsFeedback) {
        // _localFieldCount goes to ViewDataBinding unchanged, and the four views are stored in
        // parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeFeedback = tvDeFeedback;
        this.tvQuestionHint = tvQuestionHint;
        this.tvQuestionHintTitle = tvQuestionHintTitle;
        this.tvUsFeedback = tvUsFeedback;
    }

    public abstract void setAction(@Nullable IActionCallback vmAction);

    public abstract void setItem(@Nullable HintItem vmItem);

    @Nullable
    public IActionCallback getAction() {
        return mAction;
    }

    /**
     * Returns the item last stored by the subclass's setItem, or null.
     */
    @Nullable
    public HintItem getItem() {
        return mItem;
    }

    public static ItemQuestionHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component forward DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates item_question_hint and builds its binding, adding the view to
        // root only when attachToRoot is true.
        return (ItemQuestionHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_hint, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is neither attached nor given parent layout parameters.
     */
    public static ItemQuestionHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable java.lang.Object component) {
        return (ItemQuestionHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_hint, null, false, component);
    }

    /**
     * The view passed in must be the root of an inflated item_question_hint layout.
     */
    public static ItemQuestionHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQuestionHintBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        // The binding found or created for the view is cast to this type before it is returned.
        return (ItemQuestionHintBinding)bind(component, view, R.layout.item_question_hint);
    }
}
