/*
 * Shows or hides a row's gallery RecyclerView according to CarouselItem.thumbsAvailable(). setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags under the lock and, when the item bit or the full-rebind bit is set, turns the
 * availability into View.VISIBLE or View.GONE. The action is only stored, because no view here
 * reads it and no click listener is attached.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.CarouselItem;

public class ItemQuestionGalleryBindingImpl extends ItemQuestionGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root layout from slot 0, used only to clear its tag.
     */
    private final LinearLayout mboundView0;
    // dirty flags: 0x1 item, 0x4 rebind all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemQuestionGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the root LinearLayout and 1 holds the RecyclerView, both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ItemQuestionGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvGallery.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit 0x4, so the first pass applies a visibility even before an item
        // is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        CarouselItem item = mItem;
        // item.thumbsAvailable()
        boolean itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE = false;
        // item.thumbsAvailable()
        boolean itemThumbsAvailable = false;
        // item.thumbsAvailable() ? View.VISIBLE : View.GONE
        int itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE1 = 0;

        // Mask 0x5 covers setItem (0x1) and invalidateAll (0x4). A null item leaves the
        // availability false.
        if ((dirtyFlags & 0x5L) != 0) {

            if (item != null) {
                itemThumbsAvailable = item.thumbsAvailable();
            }

            itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE = itemThumbsAvailable;

            if ((dirtyFlags & 0x5L) != 0) {
                if (itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Example: thumbsAvailable() returning true gives View.VISIBLE. False, or no item at
            // all, gives View.GONE, which also takes the list out of the layout.
            itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE1 = itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.rvGallery.setVisibility(itemViewsItemThumbsAvailableAndroidViewViewGONEAndroidViewViewVISIBLE1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set, for example between setItem and the pass it
            // requests.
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
            setItem((de.selbevia.broccoli.session.viewmodels.CarouselItem) variable);
        } else if (1 == variableId) {
            setAction((de.selbevia.broccoli.session.adapter.IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field changes reach this method.
        return false;
    }

    @Override
    public void setItem(@Nullable CarouselItem item) {

        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable IActionCallback action) {
        // Stores the action only: no dirty bit, no property notification and no rebind. getAction
        // sees the new value, but no view changes.
        this.mAction = action;
    }
}
