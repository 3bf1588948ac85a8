/*
 * Binds one exam entry to an ExamInfoItem and an IActionCallback. Each setter stores its value,
 * sets bit 0x1 (item) or 0x2 (action) and requests a rebind. When bit 0x1 or the full-refresh bit
 * 0x4 is set, executeBindings applies the item's title, text size modifier and exam-mode
 * visibility. The click listener is attached only on a full refresh and reads mAction when a click
 * happens, so changing the action needs no view update.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.ExamInfoItem;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public class ItemExamBindingImpl extends ItemExamBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener callbackExamClick;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The info icon has an id but no binding expression, so mapBindings places it at slot 2 of
        // the 3-slot array.
        sViewsWithIds.put(R.id.info_icon, 2);
    }

    public ItemExamBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemExamBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, slot 1 the info text, and slot 2 the icon taken from
        // sViewsWithIds.
        super(component, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[1]);
        examRoot.setTag(null);
        itemExamExamInfo.setTag(null);
        setRootTag(root);
        // The listener is created with id 1, but _internalCallbackOnClick ignores the id, since
        // this is the only source.
        callbackExamClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, so the next pass rebinds the text, the
            // visibility and the click listener.
            mDirtyFlags = 4L;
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
        // Ids matching neither variable return false, telling the caller this layout has no such
        // variable.
        if (12 == variableId) {
            setItem((ExamInfoItem)variable);
        }
        else if (1 == variableId) {
            setAction((IActionCallback)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ExamInfoItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(IActionCallback Action) {
        this.mAction = Action;
        synchronized(this) {
            // Bit 0x2 is in neither mask 0x5 nor 0x4, so no view changes; the listener reads
            // mAction at click time.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock lets a setter that runs afterwards set new bits and
        // request another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExamInfoItem item = mItem;
        int examRootVISIBLEGONE = 0;
        java.lang.CharSequence itemExamTitle = null;
        float textSizeRelativeModifier = 0.0f;
        boolean textSizeModifierExamMode = false;

        // With a null item the title stays null, the modifier 0.0f and exam mode false, so the row
        // stays visible with empty text.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.examTitle()
                itemExamTitle = item.examTitle();
                // read item.getTextSizeModifier()
                textSizeRelativeModifier = item.getTextSizeModifier();
                // read item.isExamMode()
                textSizeModifierExamMode = item.isExamMode();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (textSizeModifierExamMode) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read item.isExamMode() ? View.GONE : View.VISIBLE
            examRootVISIBLEGONE = textSizeModifierExamMode ? View.GONE : View.VISIBLE;
        }

        // In exam mode the whole row is GONE, otherwise VISIBLE. The text size modifier is applied
        // to the same text view right after its text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.examRoot.setVisibility(examRootVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemExamExamInfo, itemExamTitle);
            TextSizeViewModel.modifyTextSize(itemExamExamInfo, textSizeRelativeModifier);
        }
        // Attached once per full refresh, because the listener object never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.examRoot.setOnClickListener(this.callbackExamClick);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        ExamInfoItem item = mItem;
        // The item and action are copied into locals at click time. A null action skips the call,
        // while a null item is passed on unchanged.
        IActionCallback action = mAction;
        boolean actionNotNull = false;

        actionNotNull = (action) != (null);
        if (actionNotNull) {

            action.onExamInfoClick(item, view);
        }
    }
}
