/*
 * Binds a lock-screen layout of a scroll view, an image and two buttons to a SequentialViewModel
 * item and an IActionCallback action. Setters record which input changed as bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits, refreshes the skip
 * button text from the item and, on a full invalidation, attaches both click listeners. Clicks
 * come back through _internalCallbackOnClick, which reads the current item and action at click
 * time.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.SequentialViewModel;

public class SequentialLockScreenBindingImpl extends SequentialLockScreenBinding implements OnClickListener.Listener {

    private final @NonNull ScrollView mboundView0;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    /**
     * Bit 0x1 marks a changed item, 0x2 a changed action and 0x4 a full invalidation; the
     * constructor's invalidateAll call replaces the starting -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    private static final @Nullable ViewDataBinding.IncludedLayouts sIncludes;
    private static final @Nullable SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the image view is mapped by id, into slot 3; mapBindings fills slots 0 to 2 with
        // the root and the two buttons from their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
    }

    public SequentialLockScreenBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private SequentialLockScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (Button) bindings[1]
                , (Button) bindings[2]
        );

        this.mboundView0 = (ScrollView) bindings[0];
        // The tags used to find views during mapping are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.sequentialLockBackButton.setTag(null);
        this.sequentialLockSkipButton.setTag(null);
        setRootTag(root);

        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick: 1 for the back
        // button, 2 for the skip button.
        this.mCallback25 = new OnClickListener(this, 1);
        this.mCallback26 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x4 bit is set, and executeBindings treats it as covering both the skip
            // text and the listener setup.
            mDirtyFlags = 4;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 12 (item) or 1 (action) returns false, telling the caller the variable
        // does not belong to this layout.
        if (12 == variableId) {
            setItem((SequentialViewModel) variable);
        } else if (1 == variableId) {
            setAction((IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SequentialViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable IActionCallback Action) {
        this.mAction = Action;
        synchronized (this) {
            // Bit 0x2 matches no mask in executeBindings; a new action takes effect because the
            // click handler reads mAction when each click arrives.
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
        synchronized (this) {
            // Flags are copied and cleared under the lock so a setter called during binding marks
            // a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SequentialViewModel item = mItem;

        String javaLangStringItemGetSkipRangeTextSequentialLockSkipButtonAndroidStringSequentialLockSkipTextInt = null;

        // Example: after setItem alone the flags are 0x1, so 0x1 & 0x5 is nonzero and the text is
        // recomputed while the 0x4 block is skipped. A null item leaves the text null, which is
        // still passed to setText.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.getSkipRangeText(getRoot().getContext())
                javaLangStringItemGetSkipRangeTextSequentialLockSkipButtonAndroidStringSequentialLockSkipTextInt = item.getSkipRangeText(getRoot().getContext());
            }
        }
        // Listeners are attached only on full invalidation, since the listener objects are final
        // and never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.sequentialLockBackButton.setOnClickListener(mCallback25);
            this.sequentialLockSkipButton.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.sequentialLockSkipButton, javaLangStringItemGetSkipRangeTextSequentialLockSkipButtonAndroidStringSequentialLockSkipTextInt);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            case 1:
                // localize variables for thread safety
                {
                    // Fields are read into locals once, so a concurrent setter cannot make action
                    // null between the check and the call.
                    SequentialViewModel item = mItem;
                    IActionCallback action = mAction;
                    boolean actionJavaLangObjectNull = false;


                    actionJavaLangObjectNull = (action != null);
                    if (actionJavaLangObjectNull) {

                        action.onSequenceBackClick(item);
                    }
                }
                break;
            case 2:
                // localize variables for thread safety
                {
                    SequentialViewModel item = mItem;
                    IActionCallback action = mAction;
                    boolean actionJavaLangObjectNull = false;


                    actionJavaLangObjectNull = (action != null);
                    if (actionJavaLangObjectNull) {

                        action.onSequenceSkipClick(item);
                    }
                }
                break;
        }
    }
}
