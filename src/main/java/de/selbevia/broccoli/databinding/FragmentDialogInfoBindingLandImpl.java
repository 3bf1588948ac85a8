/*
 * Binds fragment_dialog_info exactly as FragmentDialogInfoBindingImpl does, with the same view
 * slots, dirty bits and setters. A model passed to setInfo is stored, flagged with bit 1 and
 * rebound. executeBindings then snapshots and clears the flags under the lock, reads every model
 * value once, and writes them to the icon, its background frame and the two texts. The separator
 * and the button are held by id only and receive no values.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.info.InfoDialogViewModel;

public class FragmentDialogInfoBindingLandImpl extends FragmentDialogInfoBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ViewsWithIDs
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the separator and the button are looked up by id, in slots 5 and 6 of the bindings
        // array.
        sViewsWithIds.put(R.id.fragment_dialog_info_separator, 5);
        sViewsWithIds.put(R.id.fragment_dialog_info_GotItButton, 6);
    }

    /**
     * Bit 1 means a new model and bit 2 a full invalidation. Any pass whose snapshot has either
     * bit (mask 3) rewrites all views; invalidateAll, for instance, leaves 2, and 2 & 3 = 2.
     */
    private long mDirtyFlags;
    // Children
    private final ScrollView mboundView0;

    public FragmentDialogInfoBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        // The array has seven entries, in the same order the private constructor casts them: 0
        // root, 1 icon frame, 2 icon, 3 title, 4 message, 5 separator, 6 button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentDialogInfoBindingLandImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[6], (ImageView) bindings[2],
                (FrameLayout) bindings[1], (TextView) bindings[4],
                (View) bindings[5], (TextView) bindings[3]);
        // invalidateAll below immediately narrows this to 2 and schedules the first pass.
        this.mDirtyFlags = -1L;
        // The separator and button are absent from this list, so only the expression-bound views
        // and the root lose their tags.
        this.fragmentDialogInfoIcon.setTag(null);
        this.fragmentDialogInfoIconBackground.setTag(null);
        this.fragmentDialogInfoMessage.setTag(null);
        this.fragmentDialogInfoTitle.setTag(null);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    protected void executeBindings() {
        long dirtyFlags;
        float iconMargin;
        String title;
        String message;
        boolean iconBackground;
        int icon;
        int iconColor;
        // The flags are taken and zeroed in one locked step. A concurrent setInfo after this point
        // leaves bit 1 set for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InfoDialogViewModel infoDialogViewModel = this.mInfo;
        // Only a non-null model overwrites this, so without one the icon is sized to 0 by 0.
        int iconSize = 0;
        if ((dirtyFlags & 3L) != 0) {
            boolean isIconMargin;
            if (infoDialogViewModel != null) {
                title = infoDialogViewModel.getTitle();
                icon = infoDialogViewModel.getIcon();
                iconBackground = infoDialogViewModel.isIconBackground();
                isIconMargin = infoDialogViewModel.isIconMargin();
                iconColor = infoDialogViewModel.getIconColor();
                iconSize = infoDialogViewModel.getIconSize();
                message = infoDialogViewModel.getMessage();
            } else {
                // Null model: null texts, icon and colour 0, no background, and isIconMargin
                // false, which selects the dp_0 dimension as the margin.
                title = null;
                message = null;
                icon = 0;
                iconBackground = false;
                isIconMargin = false;
                iconColor = 0;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags = isIconMargin ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            if (isIconMargin) {
                iconMargin = this.fragmentDialogInfoIcon.getResources().getDimension(R.dimen.tutorial_icon_margin);
            } else {
                iconMargin = this.fragmentDialogInfoIcon.getResources().getDimension(R.dimen.dp_0);
            }
        } else {
            // Reached only when neither bit is set, and then the writes below are skipped as well.
            iconMargin = 0.0f;
            title = null;
            message = null;
            icon = 0;
            iconColor = 0;
            iconBackground = false;
        }
        // The icon gets width, height, margin and drawable, the frame gets its background flag,
        // and both texts are set.
        if ((dirtyFlags & 3L) != 0) {
            InfoDialogViewModel.setLayoutWidth(this.fragmentDialogInfoIcon, iconSize);
            InfoDialogViewModel.setLayoutHeight(this.fragmentDialogInfoIcon, iconSize);
            InfoDialogViewModel.setMargin(this.fragmentDialogInfoIcon, iconMargin);
            InfoDialogViewModel.setIconDrawable(this.fragmentDialogInfoIcon, icon, iconColor, iconBackground);
            InfoDialogViewModel.setIconBackground(this.fragmentDialogInfoIconBackground, iconBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentDialogInfoMessage, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentDialogInfoTitle, title);
        }
    }

    /**
     * Reports true whenever any flag bit remains, such as the 2 left by the constructor before the
     * first pass.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInfo(InfoDialogViewModel infoDialogViewModel) {
        this.mInfo = infoDialogViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies with id 10, the same id setVariable maps to setInfo.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only id 10 is handled, by casting and calling setInfo. Any other id returns false and
        // leaves the binding as it was.
        if (10 != variableId) {
            return false;
        }
        setInfo((InfoDialogViewModel) variable);
        return true;
    }
}
