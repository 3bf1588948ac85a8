/*
 * Binds a SettingsViewModel and an ISettingsCallback onto a settings row: title and summary text,
 * a text button labelled by the setting's type, and a switch whose checked state and visibility
 * come from the callback. The setters mark bits in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the mask, computes values only for the set bits and then
 * applies them. Clicks on the whole row, clicks on the text button and switch toggles go through
 * the _internalCallback methods to the callback with the item's settings type. They are forwarded
 * only when both the item and the callback are set.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnCheckedChangeListener;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.settings.ISettingsCallback;
import de.selbevia.broccoli.settings.SettingsViewModel;

public class ItemSettingsBindingImpl extends ItemSettingsBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * preference_right has no bound expression, so it is found by id and placed at index 5, which
     * the private constructor casts to FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preference_right, 5);
    }

    // views
    private final RelativeLayout mboundView0;
    private final android.view.View.OnClickListener mCallback19;
    private final CompoundButton.OnCheckedChangeListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Bit 0x1 is the item, 0x2 the callback and 0x4 a full rebind. Bits 0x8 to 0x100 are only ever
     * OR-ed into the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Six slots cover indexes 0 to 4 from the tags plus index 5 from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (TextView) bindings[2], (SwitchCompat) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preferenceSummary.setTag(null);
        this.preferenceSwitch.setTag(null);
        this.preferenceTextButton.setTag(null);
        this.preferenceTitle.setTag(null);
        // Bound views lose their tags after mapping, and the root is tagged with this binding.
        this.setRootTag(root);
        // listeners
        this.mCallback19 = new OnClickListener(this, 2);
        this.mCallback20 = new OnCheckedChangeListener(this, 3);
        this.mCallback18 = new OnClickListener(this, 1);
        // The constructor ends with a full-rebind request, so the first bind pass attaches all
        // three listeners and fills every view.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 12 routes to setItem and id 2 to setCallback. Any other id returns false.
        if (12 == variableId) {
            this.setItem((SettingsViewModel) variable);
        } else if (2 == variableId) {
            this.setCallback((ISettingsCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(final SettingsViewModel Item) {
        this.mItem = Item;
        // Mask updates share the lock that executeBindings holds while it reads and clears the
        // mask.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCallback(final ISettingsCallback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Unlike the item path, 0x2 on its own still recomputes the switch, because the 0x7 tests
        // below include it.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * sourceId is not checked, because mCallback20 (id 3) is the only checked-change listener
     * here.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(final int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // item
        final SettingsViewModel Item = this.mItem;
        // callback
        final ISettingsCallback Callback = this.mCallback;
        // callback != null
        final boolean CallbackJavaLangObjectNull = Callback != null;
        // item != null
        final boolean ItemJavaLangObjectNull = Item != null;

        // callback should only be called if expressions used in methods can produce a useful result
        if (CallbackJavaLangObjectNull && ItemJavaLangObjectNull) {
            // callbackArg_1 is the switch's new checked state, sent together with the item's type.
            Callback.onItemCheckedChanged(callbackArg_1, Item.getSettingsType());
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, android.view.View callbackArg_0) {
        // Case 1, the row, also passes the clicked view. Case 2, the text button, passes only the
        // type. Any other id does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                final SettingsViewModel Item = this.mItem;
                // callback
                final ISettingsCallback Callback = this.mCallback;
                // callback != null
                final boolean CallbackJavaLangObjectNull = Callback != null;
                // item != null
                final boolean ItemJavaLangObjectNull = Item != null;

                // callback should only be called if expressions used in methods can produce a useful result
                if (CallbackJavaLangObjectNull && ItemJavaLangObjectNull) {
                    Callback.onItemClick(Item.getSettingsType(), callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                final SettingsViewModel Item = this.mItem;
                // callback
                final ISettingsCallback Callback = this.mCallback;
                // callback != null
                final boolean CallbackJavaLangObjectNull = Callback != null;
                // item != null
                final boolean ItemJavaLangObjectNull = Item != null;

                // callback should only be called if expressions used in methods can produce a useful result
                if (CallbackJavaLangObjectNull && ItemJavaLangObjectNull) {
                    Callback.onTextButtonClick(Item.getSettingsType());
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies the 0x7, 0x5 and 0x4 tests, so every block in executeBindings
            // runs.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the mask while holding the lock means a setter call made during this pass
            // sets a fresh bit rather than being lost.
            this.mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // item
        final SettingsViewModel Item = this.mItem;
        // item != null
        final boolean ItemJavaLangObjectNull = Item != null;
        // item.summary
        String ItemSummary = null;
        // item.title
        String ItemTitle = null;
        // item.summary == null ? View.GONE : View.VISIBLE
        int ItemSummaryJavaLangObjectNullViewGONEViewVISIBLE = 0;
        // item.type
        int ItemSettingsType = 0;
        // item.title == null ? View.GONE : View.VISIBLE
        int ItemTitleJavaLangObjectNullViewGONEViewVISIBLE = 0;
        // callback
        final ISettingsCallback Callback = this.mCallback;

        // callback != null
        final boolean CallbackJavaLangObjectNull = Callback != null;
        // callback.isItemEnabled(item.type)
        boolean CallbackIsItemEnabledItemSettingsType = false;
        // callback.isSwitchVisible(item.type) ? View.VISIBLE : View.GONE
        int CallbackIsSwitchVisibleViewVISIBLEViewGONE = 0;
        // 0x7 means the item, the callback or a full rebind. The switch depends on the item's type
        // and on the callback, so a change to either one recomputes it.
        if ((dirtyFlags & 0x7L) != 0) {
            // Title and summary depend only on the item, so a change of the callback alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0x5L) != 0) {
                if (ItemJavaLangObjectNull) {
                    // read item.title
                    ItemTitle = Item.getTitle();
                    // read item.summary
                    ItemSummary = Item.getSummary();
                }
                // item.title == null
                final boolean ItemTitleJavaLangObjectNull = ItemTitle == null;
                // item.summary == null
                final boolean ItemSummaryJavaLangObjectNull = ItemSummary == null;
                dirtyFlags |= ItemTitleJavaLangObjectNull ? 0x10L : 0x8L;
                dirtyFlags |= ItemSummaryJavaLangObjectNull ? 0x100L : 0x80L;
                // A null title or summary hides that TextView. For example, title "Sound" with a
                // null summary gives a VISIBLE title and a GONE summary.
                ItemTitleJavaLangObjectNullViewGONEViewVISIBLE = ItemTitleJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
                ItemSummaryJavaLangObjectNullViewGONEViewVISIBLE = ItemSummaryJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // The type is read outside the 0x5 check because the switch needs it even on a
            // callback-only pass. With a null item it stays 0, and the callback is asked about
            // type 0.
            if (ItemJavaLangObjectNull) {
                // read item.type
                ItemSettingsType = Item.getSettingsType();
            }
            // callback.isSwitchVisible(item.type)
            boolean CallbackIsSwitchVisibleItemSettingsType = false;
            // A null callback leaves the switch unchecked and GONE.
            if (CallbackJavaLangObjectNull) {
                CallbackIsSwitchVisibleItemSettingsType = Callback.isSwitchVisible(ItemSettingsType);
                CallbackIsItemEnabledItemSettingsType = Callback.isItemEnabled(ItemSettingsType);
            }
            dirtyFlags |= CallbackIsSwitchVisibleItemSettingsType ? 0x40L : 0x20L;
            CallbackIsSwitchVisibleViewVISIBLEViewGONE = CallbackIsSwitchVisibleItemSettingsType ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Listeners are attached only on a full rebind. setListeners receives null as the second
        // listener, so only mCallback20 watches the switch.
        if ((dirtyFlags & 0x4L) != 0) {
            // android.widget.RelativeLayout, View.OnClickListener
            this.mboundView0.setOnClickListener(this.mCallback18);

            // androidx.appcompat.widget.SwitchCompat, CompoundButton.OnCheckedChangeListener
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.preferenceSwitch, this.mCallback20, null);
            // android.widget.TextView, View.OnClickListener
            this.preferenceTextButton.setOnClickListener(this.mCallback19);
        }

        // The button label comes from SettingsViewModel.setButtonText using the type. Because this
        // block needs 0x1 or 0x4, a callback change alone does not relabel it.
        if ((dirtyFlags & 0x5L) != 0) {
            // android.widget.TextView, String
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preferenceSummary, ItemSummary);
            // android.widget.TextView, int
            this.preferenceSummary.setVisibility(ItemSummaryJavaLangObjectNullViewGONEViewVISIBLE);

            // android.widget.TextView, Int
            SettingsViewModel.setButtonText(this.preferenceTextButton, ItemSettingsType);

            // android.widget.TextView, String
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preferenceTitle, ItemTitle);
            // android.widget.TextView, int
            this.preferenceTitle.setVisibility(ItemTitleJavaLangObjectNullViewGONEViewVISIBLE);
        }

        // The checked-change listener is already attached at this point. A rebind that flips the
        // checked state therefore also reaches onItemCheckedChanged through sourceId 3.
        if ((dirtyFlags & 0x7L) != 0) {
            // androidx.appcompat.widget.SwitchCompat, boolean
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.preferenceSwitch, CallbackIsItemEnabledItemSettingsType);

            // androidx.appcompat.widget.SwitchCompat, int
            this.preferenceSwitch.setVisibility(CallbackIsSwitchVisibleViewVISIBLEViewGONE);
        }
    }
}
