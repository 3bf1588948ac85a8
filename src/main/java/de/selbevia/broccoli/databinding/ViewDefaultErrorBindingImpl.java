/*
 * Binds the error layout's retry button to a CollectionCreationViewModel, so that a click calls
 * retry() on whichever model is set at that moment. The model is also observed as local field 0,
 * and a change to all of its properties marks bit 0x1 dirty. The click listener is attached only
 * when bit 0x2, set by invalidateAll, is present, and executeBindings acts on no other bit.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.collections.CollectionCreationViewModel;
import de.selbevia.broccoli.generated.callback.OnClickListener;

public class ViewDefaultErrorBindingImpl extends ViewDefaultErrorBinding implements OnClickListener.Listener {

    private final @NonNull LinearLayout mboundView0;
    private final View.OnClickListener mCallback24;
    /**
     * Bit 0x1 marks a changed retry listener, 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    private static final @Nullable ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final @Nullable SparseIntArray sViewsWithIds = null;

    public ViewDefaultErrorBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private ViewDefaultErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the retry listener through
        // updateRegistration.
        super(bindingComponent, root, 1
                , (Button) bindings[1]
        );

        this.btnRetry.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        this.mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // 17 is the only variable id this layout accepts; any other id returns false.
        if (17 == variableId) {
            setRetryListener((CollectionCreationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRetryListener(@Nullable CollectionCreationViewModel RetryListener) {
        // Replaces the observation in slot 0 with the new model before the field is stored.
        updateRegistration(0, RetryListener);
        this.mRetryListener = RetryListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is in use, so any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeRetryListener((CollectionCreationViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRetryListener(CollectionCreationViewModel RetryListener, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a single property id other than 0 is ignored and does not mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setRetryListener alone the flags are 0x1, 0x1 & 0x2 is 0, and nothing is
        // rebound; clicks still reach the new model because mRetryListener is read on each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnRetry.setOnClickListener(mCallback24);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // localize variables for thread safety
        {
            // sourceId is not checked here, since 1 is the only callback id this binding creates.
            CollectionCreationViewModel retryListener = mRetryListener;

            boolean retryListenerJavaLangObjectNull = false;



            retryListenerJavaLangObjectNull = (retryListener != null);
            if (retryListenerJavaLangObjectNull) {




                retryListener.retry();
            }
        }
    }
}
