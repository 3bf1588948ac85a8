/*
 * Binds one navigator cell to a NavigatorViewModel. The item's color code becomes the indicator's
 * background, and the cell shows either an ic_result drawable (analysis entries) or the item's
 * index as text. setNavigatorItem sets bit 0x1 and requests a rebind, invalidateAll sets bit 0x2,
 * and executeBindings acts when either is set (mask 0x3). Within a pass it adds local bit 0x10 for
 * regular items or 0x20 for analysis items, and only 0x10 leads to reading the index.
 */
package de.selbevia.broccoli.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.viewmodels.NavigatorViewModel;

public class ItemNavigatorBindingImpl extends ItemNavigatorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final RelativeLayout navigatorRoot;
    private final View navigatorIndicator;

    static {
        sIncludes = null;
        // No view has an id without a binding expression, so mapBindings fills all 3 slots from
        // tagged views.
        sViewsWithIds = null;
    }

    public ItemNavigatorBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemNavigatorBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 is the text view for the base class, slot 0 the root, and slot 2 the color
        // indicator.
        super(component, root, 0, (TextView) bindings[1]);
        navigatorRoot = (RelativeLayout) bindings[0];
        navigatorRoot.setTag(null);
        navigatorIndicator = (View) bindings[2];
        navigatorIndicator.setTag(null);
        tvNavigator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is this class's full-refresh bit; since the layout has only one variable, bit
            // 0x1 stands for the item.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, because the layout declares no other variable.
        if (15 == variableId) {
            setNavigatorItem((NavigatorViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNavigatorItem(NavigatorViewModel NavigatorItem) {
        this.mNavigatorItem = NavigatorItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a later setter start a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigatorViewModel navigatorItem = mNavigatorItem;
        Drawable navigatorItemColorCodeGetContextNavigatorItemNavigatorItemColorCodeGetContext = null;
        boolean navigatorItemAnalysis = false;
        int navigatorItemColorCode = 0;
        java.lang.CharSequence navigatorItemIndexGetRootGetContext = null;
        java.lang.CharSequence navigatorItemIndexText = null;

        // A null item leaves color code 0 and analysis false. Color 0 then becomes the indicator
        // background, and the index branch below runs but finds no item, so the text stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (navigatorItem != null) {
                // read navigatorItem.getColorCode(getRoot().getContext())
                navigatorItemColorCode = navigatorItem.getColorCode(getRoot().getContext());
                // read navigatorItem.isAnalysis()
                navigatorItemAnalysis = navigatorItem.isAnalysis();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // For example, an analysis item sets 0x8 and 0x20, so the 0x10 branch below is
                // skipped; a regular item sets 0x4 and 0x10, and its index is read.
                if (navigatorItemAnalysis) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // read navigatorItem.isAnalysis() ? R.drawable.ic_result : null
            if (navigatorItemAnalysis) {
                // The drawable is resolved against the text view's context, so that view's theme
                // applies when it loads.
                navigatorItemColorCodeGetContextNavigatorItemNavigatorItemColorCodeGetContext = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvNavigator.getContext(), de.selbevia.broccoli.R.drawable.ic_result);
            } else {
                navigatorItemColorCodeGetContextNavigatorItemNavigatorItemColorCodeGetContext = null;
            }
        }
        // the index is only read when the item is not an analysis entry
        if ((dirtyFlags & 0x10L) != 0) {

                if (navigatorItem != null) {
                    // read navigatorItem.getIndex(getRoot().getContext())
                    navigatorItemIndexGetRootGetContext = navigatorItem.getIndex(getRoot().getContext());
                }
        }
        // An analysis item always gets null text, so the cell shows only the drawable.
        if ((dirtyFlags & 0x3L) != 0) {
            // read navigatorItem.isAnalysis() ? null : navigatorItem.getIndex(getRoot().getContext())
            navigatorItemIndexText = navigatorItemAnalysis ? null : navigatorItemIndexGetRootGetContext;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Converters.convertColorToDrawable wraps the color int in a ColorDrawable, so the
            // indicator shows a plain fill of the item's color.
            ViewBindingAdapter.setBackground(this.navigatorIndicator, Converters.convertColorToDrawable(navigatorItemColorCode));
            NavigatorViewModel.setDrawableTop(this.tvNavigator, navigatorItemColorCodeGetContextNavigatorItemNavigatorItemColorCodeGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavigator, navigatorItemIndexText);
        }
    }
}
