/*
 * Binds an OutdatedItem and an IActionCallback to a row made of a root LinearLayout and two
 * TextViews. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, then updates only the views
 * whose inputs changed. Taps on the two text views go through OnClickListener wrappers into
 * _internalCallbackOnClick, which reads the item and action at tap time. The constructor's call to
 * invalidateAll is what gets both click listeners attached on the first pass.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.OutdatedItem;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public class ItemOutdatedBindingImpl extends ItemOutdatedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root layout from slot 0 of the mapped views; it is used only to clear its tag in the
     * constructor.
     */
    private final LinearLayout mboundView0;
    // callbacks
    private final View.OnClickListener mCallback27;
    /**
     * Each wrapper carries a fixed source id: 1 for the one attached to tvOutdatedText, 2 for this
     * one on tvOutdatedClose. Both are created once and reused on every full rebind.
     */
    private final View.OnClickListener mCallback28;

    // dirty flags: 0x1 item, 0x2 action, 0x4 rebind all
    private long mDirtyFlags = -1L;

    static {
        // With no included layouts and no id-only views, mapBindings finds all three views through
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemOutdatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 holds the root LinearLayout and slots 1 and
        // 2 hold the two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ItemOutdatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOutdatedClose.setTag(null);
        this.tvOutdatedText.setTag(null);
        // Links this binding to the root view so later lookups on that view return this same
        // binding.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 2);
        // Replaces the -1 start value with the rebind-all bit 0x4 and queues the first pass, which
        // is the pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            // Source id 1 comes from tvOutdatedText and asks the action to open the info dialog
            // for the current item. The item may be null and is passed on as is; a tap with no
            // action set does nothing.
            case 1: {
                // item
                OutdatedItem item = mItem;
                // action != null
                boolean actionJavaLangObjectNull = false;
                // action
                IActionCallback action = mAction;

                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {
                    action.onOpenOutDatedInfoDialog(item, callbackArg_0);
                }
                break;
            }
            // Source id 2 comes from tvOutdatedClose and reports a close for the current item,
            // under the same null rules as id 1.
            case 2: {
                // item
                OutdatedItem item = mItem;
                // action != null
                boolean actionJavaLangObjectNull = false;
                // action
                IActionCallback action = mAction;

                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {
                    action.onCloseOutdatedInfo(item, callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter running during this pass
        // sets fresh bits and gets its own later pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        OutdatedItem item = mItem;
        // item.textSizeModifier
        float itemTextSizeModifier = 0f;

        // Mask 0x5 is item (0x1) or rebind all (0x4). Example: after setItem alone the flags are
        // 0x1, and 0x1 & 0x5 is nonzero, so the text size is refreshed while the 0x4 listener
        // block below is skipped.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            itemTextSizeModifier = item.getTextSizeModifier();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item the modifier stays 0f and is still passed on. Only tvOutdatedText
            // gets the modifier; the close view is not resized.
            TextSizeViewModel.modifyTextSize(this.tvOutdatedText, itemTextSizeModifier);
        }
        // The listeners depend only on the fixed wrappers, so they are set just on a full rebind.
        // The action bit 0x2 causes no view work here.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvOutdatedClose.setOnClickListener(mCallback28);
            this.tvOutdatedText.setOnClickListener(mCallback27);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, for example after a setter and before the queued pass
        // has run.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 maps to the item and id 1 to the action. A value of the wrong type fails the cast
        // with ClassCastException. Any other id returns false and leaves the binding unchanged.
        if (12 == variableId) {
            setItem((de.selbevia.broccoli.session.viewmodels.OutdatedItem) variable);
        } else if (1 == variableId) {
            setAction((de.selbevia.broccoli.session.adapter.IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so no
        // field change is ever handled.
        return false;
    }

    @Override
    public void setItem(@Nullable OutdatedItem item) {

        // The field is written before the flag, so the pass requested below reads the new item.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable IActionCallback action) {

        // A new action takes effect at the next tap, because the click handler reads mAction at
        // that moment.
        this.mAction = action;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
