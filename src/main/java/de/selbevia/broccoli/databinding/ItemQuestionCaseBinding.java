/*
 * Declares the binding type for the item_question_case layout. It holds four view references, set
 * once by the constructor, and the item and action fields that an implementing subclass fills
 * through the abstract setters. Every static inflate and bind method resolves to that layout and
 * casts the binding that ViewDataBinding returns to this type.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.CaseItem;

public abstract class ItemQuestionCaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flQuestionCase;
    @NonNull
    public final LinearLayout llCasecontainer;
    @NonNull
    public final TextView tvCaseLabelOne;
    @NonNull
    public final TextView tvCaseLabelTwo;

    /**
     * Null until setAction stores a value; the implementing subclass reads it when a click
     * arrives.
     */
    protected IActionCallback mAction;

    protected CaseItem mItem;

    /**
     * The views arrive already located by the subclass. This constructor only stores them so
     * callers can reach them through the public fields.
     */
    protected ItemQuestionCaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flQuestionCase, LinearLayout llCasecontainer, TextView tvCaseLabelOne,
            TextView tvCaseLabelTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flQuestionCase = flQuestionCase;
        this.llCasecontainer = llCasecontainer;
        this.tvCaseLabelOne = tvCaseLabelOne;
        this.tvCaseLabelTwo = tvCaseLabelTwo;
    }

    public abstract void setAction(@Nullable IActionCallback vmAction);

    public abstract void setItem(@Nullable CaseItem vmItem);

    /**
     * Returns the value last stored by setAction, or null if none has been stored.
     */
    @Nullable
    public IActionCallback getAction() {
        return mAction;
    }

    @Nullable
    public CaseItem getItem() {
        return mItem;
    }

    public static ItemQuestionCaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component forward DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionCaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates item_question_case and builds its binding. When attachToRoot is
        // true the new view is added to root.
        return (ItemQuestionCaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_case, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no parent layout parameters are applied and the view is not
     * attached anywhere.
     */
    public static ItemQuestionCaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemQuestionCaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable java.lang.Object component) {
        return (ItemQuestionCaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question_case, null, false, component);
    }

    /**
     * The view passed in must be the root of an inflated item_question_case layout.
     */
    public static ItemQuestionCaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQuestionCaseBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        return (ItemQuestionCaseBinding)bind(component, view, R.layout.item_question_case);
    }
}
