/*
 * Keeps the text size screen in step with its view model. A sample label is sized by the current
 * modifier, two labels show the smallest and largest sizes, and the slider gets its progress,
 * maximum and a change listener. setViewModel and invalidateAll set dirty bits directly, while
 * observable changes reach onFieldChange. requestRebind later leads to executeBindings, which
 * clears the bits and updates the groups of views whose masks match.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import de.selbevia.broccoli.BR;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public class ActivityTextSizeBindingImpl extends ActivityTextSizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar is found by its id and placed in slot 5 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_text_size, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ActivityTextSizeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: 0 is the root layout, 1 to 3 are the labels, 4 is the slider and 5 is
        // the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTextSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Toolbar) bindings[5]
            , (SeekBar) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.textSizeSlider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both masks in executeBindings, so it forces a full update.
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
        // Accepts only variable id 23, the same id setViewModel notifies with; any other id
        // returns false.
        if (23 == variableId) {
            setViewModel((TextSizeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TextSizeViewModel ViewModel) {
        // Observes the new view model in slot 0, so its property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TextSizeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TextSizeViewModel ViewModel, int fieldId) {
        // BR._all marks the whole model with 0x1, and fieldId 22 marks 0x2, which only resizes the
        // sample label; any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelMaxTextSizeModifier = 0;
        float textSizeModifier = 0f;
        int viewModelSeekBarProgress = 0;
        int viewModelSeekBarMax = 0;
        float viewModelMinTextSizeModifier = 0;
        de.selbevia.broccoli.settings.TextSizeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is the model bit plus the full-refresh bit, so the min and max labels and the
            // slider are refreshed only when the view model is replaced or everything is
            // invalidated. For example, fieldId 22 sets only 0x2, which passes the 0x7 mask but
            // not 0x5.
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.seekBarProgress
                    viewModelSeekBarProgress = viewModel.getSeekBarProgress();
                    // read viewModel.minTextSizeModifier
                    viewModelMinTextSizeModifier = viewModel.getMinTextSizeModifier();
                    // read viewModel.seekBarMax
                    viewModelSeekBarMax = viewModel.getSeekBarMax();
                    // read viewModel.maxTextSizeModifier
                    viewModelMaxTextSizeModifier = viewModel.getMaxTextSizeModifier();
                }
            }

                // Read as a field on any matching bit, 0x2 alone included; with a null view model
                // it stays 0f.
                if (viewModel != null) {
                    // read viewModel.textSizeModifier
                    textSizeModifier = viewModel.textSizeModifier;
                }
        }
        // The sample label is resized on every pass that sets any bit in 0x7, so a change to the
        // modifier alone still reaches it.
        if ((dirtyFlags & 0x7L) != 0) {

            de.selbevia.broccoli.settings.TextSizeViewModel.modifyTextSize(this.mboundView1, textSizeModifier);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            de.selbevia.broccoli.settings.TextSizeViewModel.modifyTextSize(this.mboundView2, viewModelMinTextSizeModifier);
            de.selbevia.broccoli.settings.TextSizeViewModel.modifyTextSize(this.mboundView3, viewModelMaxTextSizeModifier);
            SeekBarBindingAdapter.setProgress(this.textSizeSlider, viewModelSeekBarProgress);
            // The listener is attached with the current view model, so a new view model gets it
            // attached again.
            de.selbevia.broccoli.settings.TextSizeViewModel.addListenerToSeekBar(this.textSizeSlider, viewModel);
            this.textSizeSlider.setMax(viewModelSeekBarMax);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.textSizeModifier
        flag 2 (0x4L): null
    flag mapping end*/
}
