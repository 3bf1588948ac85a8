/*
 * Binds a CaseItem and an IActionCallback to a FrameLayout row that holds two label TextViews and
 * a container LinearLayout. setItem marks bit 0x1 and requests a rebind. executeBindings then
 * reads the item once, pushes its text size modifier to both labels and puts its caseDescription
 * on the second label. A tap on the second label goes through one OnClickListener wrapper to
 * _internalCallbackOnClick, which hands the current item and the tapped view to the action. The
 * constructor's invalidateAll is what attaches that listener on the first pass.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public class ItemQuestionCaseBindingImpl extends ItemQuestionCaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Wrapper with source id 1, attached only to tvCaseLabelTwo.
     */
    private final View.OnClickListener mCallback4;
    // dirty flags: 0x1 item, 0x2 action, 0x4 rebind all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The container is located by its id and placed in slot 3 of the mapped array, after the
        // three views found by tag in slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_casecontainer, 3);
    }

    public ItemQuestionCaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 holds the root FrameLayout, 1 and 2 hold label one and label two, and 3
        // holds the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ItemQuestionCaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Only the three views found by tag have their tags cleared; the container was found by
        // id.
        this.flQuestionCase.setTag(null);
        this.tvCaseLabelOne.setTag(null);
        this.tvCaseLabelTwo.setTag(null);
        setRootTag(root);
        mCallback4 = new OnClickListener(this, 1);
        // Sets the rebind-all bit 0x4, so the first pass attaches the listener even before an item
        // is set.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            // The only source id. With no action set the tap does nothing; a null item is passed
            // on as is.
            case 1: {
                // item
                CaseItem item = mItem;
                // action != null
                boolean actionJavaLangObjectNull = false;
                // action
                IActionCallback action = mAction;

                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {
                    action.onQuestionCaseClick(item, callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        CaseItem item = mItem;
        // item.textSizeModifier
        float itemTextSizeModifier = 0f;
        // item.caseDescription()
        java.lang.String itemCaseDescription = null;

        // Both values come from one read of mItem. With a null item they stay 0f and null and are
        // still applied below.
        if ((dirtyFlags & 0x5L) != 0) {

            if (item != null) {
                itemTextSizeModifier = item.getTextSizeModifier();
                itemCaseDescription = item.caseDescription();
            }
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is nonzero, so both labels get
        // the new modifier and label two gets the new description. The listener block needs 0x4
        // and is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextSizeViewModel.modifyTextSize(this.tvCaseLabelOne, itemTextSizeModifier);
            TextSizeViewModel.modifyTextSize(this.tvCaseLabelTwo, itemTextSizeModifier);
            // Label one receives no text here, only the size change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCaseLabelTwo, itemCaseDescription);
        }
        // The listener is attached only on a full rebind, because the wrapper never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvCaseLabelTwo.setOnClickListener(mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still set, that is, while a queued pass has not yet run.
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
        // Id 12 sets the item and id 1 the action, each through a cast that throws on a wrong
        // type. Any other id returns false.
        if (12 == variableId) {
            setItem((de.selbevia.broccoli.session.viewmodels.CaseItem) variable);
        } else if (1 == variableId) {
            setAction((de.selbevia.broccoli.session.adapter.IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so
        // nothing is handled here.
        return false;
    }

    @Override
    public void setItem(@Nullable CaseItem item) {

        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable IActionCallback action) {

        // The action is only stored and flagged. The click handler reads it at tap time, and
        // executeBindings has no work for bit 0x2.
        this.mAction = action;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
