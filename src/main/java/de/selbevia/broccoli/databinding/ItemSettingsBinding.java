/*
 * Abstract binding for the item_settings layout. It exposes the title, summary, switch,
 * text-button and right-hand frame views, plus a SettingsViewModel item and an ISettingsCallback.
 * All inflate and bind helpers load R.layout.item_settings through ViewDataBinding. Overloads
 * without a component pass DataBindingUtil's default component. Subclasses keep the variables in
 * mItem and mCallback and must implement both setters so that changes reach the views.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.settings.ISettingsCallback;
import de.selbevia.broccoli.settings.SettingsViewModel;

public abstract class ItemSettingsBinding extends ViewDataBinding {
    public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters, and the caller adds
        // the returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_settings, root, attachToRoot, component);
    }

    public static ItemSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSettingsBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the inflated view has no parent until the
        // caller adds it.
        return (ItemSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_settings, null, false, component);
    }

    public static ItemSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSettingsBinding bind(View view, Object component) {
        // This wraps a view that is already inflated. The cast to ItemSettingsBinding only holds
        // if the view came from item_settings.
        return (ItemSettingsBinding) ViewDataBinding.bind(component, view, R.layout.item_settings);
    }

    // fields
    public final FrameLayout preferenceRight;
    public final TextView preferenceSummary;
    public final SwitchCompat preferenceSwitch;
    public final TextView preferenceTextButton;
    public final TextView preferenceTitle;

    /**
     * fieldCount is the number of observable fields the base class tracks. The concrete subclass
     * passes 0.
     */
    protected ItemSettingsBinding(final Object component, final View root, final int fieldCount, final FrameLayout preferenceRight, final TextView preferenceSummary, final SwitchCompat preferenceSwitch, final TextView preferenceTextButton, final TextView preferenceTitle) {
        super(component, root, fieldCount);
        this.preferenceRight = preferenceRight;
        this.preferenceSummary = preferenceSummary;
        this.preferenceSwitch = preferenceSwitch;
        this.preferenceTextButton = preferenceTextButton;
        this.preferenceTitle = preferenceTitle;
    }
    // getters
    public ISettingsCallback getCallback() {
        // Both getters return whatever the matching setter last stored, and null before any setter
        // runs.
        return mCallback;
    }

    public SettingsViewModel getItem() {
        return mItem;
    }

    // variable item
    protected SettingsViewModel mItem;
    // variable callback
    protected ISettingsCallback mCallback;

    public abstract void setItem(SettingsViewModel Item);

    public abstract void setCallback(ISettingsCallback Callback);
}
