/*
 * Binds one associative-mode row. The button's text comes from the item's getButtonText for the
 * root view's context, and a click on the button reports the item and the button to the action's
 * onAssociativeModeItemClick. Setters set bit 0x1 for a new item and 0x2 for a new action in a
 * shared mask, and invalidateAll sets 0x4. executeBindings takes and clears the mask under the
 * instance lock; it attaches the listener only on a full refresh and binds the text again on a new
 * item or a full refresh.
 */
package de.selbevia.broccoli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAssociativeModeBindingImpl extends ItemAssociativeModeBinding implements de.selbevia.broccoli.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; both views are found by their binding tags and fill the two
        // slots mapBindings is asked for.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Neither bound view has a public field in the parent class; slot 0 holds the root
     * LinearLayout and slot 1 the clickable Button.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ItemAssociativeModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAssociativeModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view's tag is cleared right after it is taken from its slot.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks tested in executeBindings, so it alone makes the pass
                // set the listener and bind the text. It also replaces the all-ones starting value
                // of mDirtyFlags before the first pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // item
        if (12 == variableId) {
            setItem((de.selbevia.broccoli.session.viewmodels.AssociativeModeItem) variable);
        }
        // action
        else if (1 == variableId) {
            setAction((de.selbevia.broccoli.session.adapter.IActionCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable de.selbevia.broccoli.session.viewmodels.AssociativeModeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setAction(@Nullable de.selbevia.broccoli.session.adapter.IActionCallback Action) {
        // Bit 0x2 matches neither mask in executeBindings, so a new action changes no view; it
        // takes effect because the click handler reads mAction when clicked.
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1, given to the only click wrapper, is the only case this switch handles.
            case 1: {
                // localize variables for thread safety
                // item
                de.selbevia.broccoli.session.viewmodels.AssociativeModeItem item = mItem;
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // action != null
                boolean actionJavaLangObjectNull = false;
                // The locals keep a setter from changing the item or action between the null check
                // and the call; with a null action the click does nothing, and a null item is
                // passed on.
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    action.onAssociativeModeItemClick(item, callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field ViewModel viewModel
        java.lang.String viewModelButtonText = null;
        de.selbevia.broccoli.session.viewmodels.AssociativeModeItem viewModel = mItem;

        // Example: after setItem the mask is 0x1, and 0x1 & 0x5 is nonzero, so the text is read
        // again; after setAction alone the mask is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                    // With a null item the text stays null, and the button receives null.
                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText(getRoot().getContext());
                    }
        }

            if ((dirtyFlags & 0x4L) != 0) {

                this.mboundView1.setOnClickListener(mCallback31);
            }
            if ((dirtyFlags & 0x5L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelButtonText);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
