/*
 * Abstract binding for item_web, whose single bound view is the WebView wvQuestion. Its variables
 * are a QuestionItem and an IActionCallback. The inflate and bind helpers load R.layout.item_web
 * through ViewDataBinding, using DataBindingUtil's default component when none is given.
 * Subclasses keep the variables in mItem and mAction and implement the setters.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.QuestionItem;

public abstract class ItemWebBinding extends ViewDataBinding {
    public static ItemWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast returns the concrete binding for item_web. With attachToRoot false the caller
        // adds the root view to its parent.
        return (ItemWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_web, root, attachToRoot, component);
    }

    public static ItemWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWebBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the WebView is returned without a parent.
        return (ItemWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_web, null, false, component);
    }

    public static ItemWebBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWebBinding bind(View view, Object component) {
        // The cast to ItemWebBinding holds only for a view inflated from item_web.
        return (ItemWebBinding) ViewDataBinding.bind(component, view, R.layout.item_web);
    }

    // fields
    public final WebView wvQuestion;

    /**
     * fieldCount is the number of observable fields the base class tracks. The concrete subclass
     * passes 0.
     */
    protected ItemWebBinding(final Object component, final View root, final int fieldCount, final WebView wvQuestion) {
        super(component, root, fieldCount);
        this.wvQuestion = wvQuestion;
    }
    // getters
    public IActionCallback getAction() {
        // Both getters return the last stored value, and null before a setter runs.
        return mAction;
    }

    public QuestionItem getItem() {
        return mItem;
    }

    // variable item
    protected QuestionItem mItem;
    // variable action
    protected IActionCallback mAction;

    public abstract void setItem(QuestionItem Item);

    public abstract void setAction(IActionCallback Action);
}
