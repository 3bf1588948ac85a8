/*
 * Abstract binding type for the item_navigator layout, exposing its text view and the
 * NavigatorViewModel variable. The static inflate and bind methods all resolve to ViewDataBinding
 * helpers for R.layout.item_navigator, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setNavigatorItem and stores into
 * mNavigatorItem, which getNavigatorItem returns.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.viewmodels.NavigatorViewModel;

public abstract class ItemNavigatorBinding extends ViewDataBinding {

    public final TextView tvNavigator;
    protected NavigatorViewModel mNavigatorItem;

    /**
     * The subclass locates the text view and hands it in once; the field is final afterwards.
     */
    protected ItemNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvNavigator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNavigator = tvNavigator;
    }

    public abstract void setNavigatorItem(NavigatorViewModel NavigatorItem);

    public NavigatorViewModel getNavigatorItem() {
        return mNavigatorItem;
    }

    public static ItemNavigatorBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNavigatorBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_navigator and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_navigator, root, attachToRoot, component);
    }

    public static ItemNavigatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNavigatorBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_navigator, null, false, component);
    }

    public static ItemNavigatorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNavigatorBinding bind(View view, Object component) {
        // The view must have been inflated from item_navigator for the result to be this type.
        return ViewDataBinding.bind(component, view, R.layout.item_navigator);
    }
}
