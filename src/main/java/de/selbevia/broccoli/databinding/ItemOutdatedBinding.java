/*
 * Abstract binding type for the item_outdated layout, exposing a close text view and a message
 * text view along with the OutdatedItem and IActionCallback variables. All static inflate and bind
 * methods resolve to ViewDataBinding helpers for R.layout.item_outdated, and the overloads without
 * a component pass DataBindingUtil.getDefaultComponent(). Subclasses implement setItem and
 * setAction and store into mItem and mAction, which the getters return.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.OutdatedItem;

public abstract class ItemOutdatedBinding extends ViewDataBinding {

    public final TextView tvOutdatedClose;
    public final TextView tvOutdatedText;
    protected IActionCallback mAction;
    protected OutdatedItem mItem;

    /**
     * The subclass locates both text views and passes them in once; the public fields are final,
     * so they never change afterwards.
     */
    protected ItemOutdatedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOutdatedClose, TextView tvOutdatedText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOutdatedClose = tvOutdatedClose;
        this.tvOutdatedText = tvOutdatedText;
    }

    public abstract void setAction(IActionCallback Action);

    public abstract void setItem(OutdatedItem Item);

    public IActionCallback getAction() {
        return mAction;
    }

    public OutdatedItem getItem() {
        return mItem;
    }

    public static ItemOutdatedBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOutdatedBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches the inflated view to root only when attachToRoot is true; otherwise root at
        // most supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_outdated, root, attachToRoot, component);
    }

    public static ItemOutdatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOutdatedBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so no container layout parameters are applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_outdated, null, false, component);
    }

    public static ItemOutdatedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOutdatedBinding bind(View view, Object component) {
        // The view must come from item_outdated for the result to be this type.
        return ViewDataBinding.bind(component, view, R.layout.item_outdated);
    }
}
