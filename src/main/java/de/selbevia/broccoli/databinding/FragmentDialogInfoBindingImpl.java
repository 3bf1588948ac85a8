/*
 * Concrete binding for fragment_dialog_info that copies an InfoDialogViewModel's title, message
 * and icon settings onto the layout's views. setInfo and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock, reads
 * the model once, and pushes the values through InfoDialogViewModel's static setters and
 * TextViewBindingAdapter. The button and separator are only located, never written to.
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

public class FragmentDialogInfoBindingImpl extends FragmentDialogInfoBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ViewsWithIDs
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views without expressions are found by id. The numbers are their slots in the bindings
        // array, which the constructor reads as indices 5 and 6.
        sViewsWithIds.put(R.id.fragment_dialog_info_separator, 5);
        sViewsWithIds.put(R.id.fragment_dialog_info_GotItButton, 6);
    }

    /**
     * Bit 1 comes from setInfo and bit 2 from invalidateAll, and executeBindings acts when either
     * is set (mask 3). For example, setInfo on a clean binding leaves 1, and 1 & 3 is non-zero, so
     * every bound view is refreshed.
     */
    private long mDirtyFlags;
    // Children
    private final ScrollView mboundView0;

    public FragmentDialogInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots: index 0 is the root ScrollView, 1 to 4 are the views with expressions, and
        // 5 and 6 are the id-mapped views above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentDialogInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[6], (ImageView) bindings[2],
                (FrameLayout) bindings[1], (TextView) bindings[4],
                (View) bindings[5], (TextView) bindings[3]);
        // Overwritten straight away by invalidateAll, which sets the flags to 2 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        // Tags are cleared only on the views at indices 0 to 4. The separator and button are
        // reached by id and keep theirs.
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
        // Snapshotting and resetting under the lock means a setInfo arriving while this pass runs
        // sets its bit again. It is then handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InfoDialogViewModel infoDialogViewModel = this.mInfo;
        // Stays 0 when the model is null, so the icon then gets zero width and height.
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
            // With no pending bits these defaults are never applied, because the final block tests
            // the same mask.
            iconMargin = 0.0f;
            title = null;
            message = null;
            icon = 0;
            iconColor = 0;
            iconBackground = false;
        }
        // Every bound view is rewritten on each pass that has bit 1 or 2 set. There is no tracking
        // of which individual value changed.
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
     * True from construction until the first executeBindings, and true again after each setInfo or
     * invalidateAll.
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
     * Always false: the binding registers no observable fields, as the localFieldCount of 0 in the
     * constructor shows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInfo(InfoDialogViewModel infoDialogViewModel) {
        this.mInfo = infoDialogViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Uses the same id 10 that setVariable accepts for this model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 10 returns false and changes nothing. A value of a type other than
        // InfoDialogViewModel under id 10 throws ClassCastException at the cast.
        if (10 != variableId) {
            return false;
        }
        setInfo((InfoDialogViewModel) variable);
        return true;
    }
}
