/*
 * Abstract binding for sequential_lock_screen. It exposes an ImageView plus back and skip Buttons,
 * with a SequentialViewModel item and an IActionCallback action as variables. All inflate and bind
 * overloads load R.layout.sequential_lock_screen through ViewDataBinding, using DataBindingUtil's
 * default component when none is passed. A concrete subclass stores the variables in mItem and
 * mAction and must implement both setters. The getters only return those fields.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.SequentialViewModel;

public abstract class SequentialLockScreenBinding extends ViewDataBinding {
    public static SequentialLockScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SequentialLockScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast yields the concrete binding. With attachToRoot false the caller attaches the
        // root view.
        return (SequentialLockScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sequential_lock_screen, root, attachToRoot, component);
    }

    public static SequentialLockScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SequentialLockScreenBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the inflated view is returned unattached.
        return (SequentialLockScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sequential_lock_screen, null, false, component);
    }

    public static SequentialLockScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SequentialLockScreenBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from sequential_lock_screen.
        return (SequentialLockScreenBinding) ViewDataBinding.bind(component, view, R.layout.sequential_lock_screen);
    }

    // fields
    public final ImageView imageView;
    public final Button sequentialLockBackButton;
    public final Button sequentialLockSkipButton;

    /**
     * fieldCount is the number of observable fields the base class tracks. The three views are
     * stored once and never reassigned.
     */
    protected SequentialLockScreenBinding(final Object component, final View root, final int fieldCount, final ImageView imageView, final Button sequentialLockBackButton, final Button sequentialLockSkipButton) {
        super(component, root, fieldCount);
        this.imageView = imageView;
        this.sequentialLockBackButton = sequentialLockBackButton;
        this.sequentialLockSkipButton = sequentialLockSkipButton;
    }
    // getters
    public IActionCallback getAction() {
        // Both getters return null until the matching setter has stored a value.
        return mAction;
    }

    public SequentialViewModel getItem() {
        return mItem;
    }

    // variable item
    protected SequentialViewModel mItem;
    // variable action
    protected IActionCallback mAction;

    public abstract void setItem(SequentialViewModel Item);

    public abstract void setAction(IActionCallback Action);
}
