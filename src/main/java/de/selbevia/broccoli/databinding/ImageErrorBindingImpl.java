/*
 * Binds the error-image layout. Three children are found by resource id, the root ScrollView is
 * bound directly, and the only binding is the root's visibility, driven by mIsVisible.
 * setIsVisible stores the flag, sets dirty bit 0x1 and requests a rebind; executeBindings then
 * reads and clears the bits and applies VISIBLE or GONE to the root. Construction calls
 * invalidateAll while mIsVisible is still false, so the root stays hidden until setIsVisible(true)
 * is called.
 */
package de.selbevia.broccoli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.R;

public class ImageErrorBindingImpl extends ImageErrorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_error_title, 1);
        sViewsWithIds.put(R.id.image_error_icon_background, 2);
        sViewsWithIds.put(R.id.image_error_icon, 3);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ImageErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, and 1 to 3 are the id-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Only the root's tag is cleared, because the children were located by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 11 is the id this binding accepts for its flag. The (boolean) cast unboxes, so a null
        // variable throws NullPointerException and a non-Boolean value throws ClassCastException.
        if (11 == variableId) {
            setIsVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        // Setting bit 0x1 makes hasPendingBindings true, and the rebind request lets
        // executeBindings apply the new flag later.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Copy and clear under the lock, so a setIsVisible during the pass leaves its bit for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = mIsVisible;
        int isVisibleVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                    if (isVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read isVisible ? View.VISIBLE : View.GONE
                isVisibleVISIBLEGONE = ((isVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.mboundView0.setVisibility(isVisibleVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
