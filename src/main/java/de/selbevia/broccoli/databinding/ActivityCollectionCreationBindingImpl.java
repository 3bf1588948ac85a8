/*
 * Keeps the collection creation screen in step with its view model: the progress bar shows while
 * loading, an included error view shows on error, and the web view is set up and loaded from the
 * view model's creation URL. Observable changes arrive through onFieldChange, which turns each
 * property id into a dirty bit; setViewModel and invalidateAll set bits too. requestRebind later
 * leads to executeBindings, which clears the bits and updates only the views whose masks match.
 * The included error layout's binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.selbevia.broccoli.BR;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.collections.CollectionCreationViewModel;

public class ActivityCollectionCreationBindingImpl extends ActivityCollectionCreationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares four binding slots; slot 3 under the root holds the included view_default_error
        // layout, and its binding object is stored there.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"view_default_error"},
            new int[] {3},
            new int[] {R.layout.view_default_error});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ViewDefaultErrorBinding mboundView01;

    public ActivityCollectionCreationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a four-element array: index 0 is the root
        // layout, 1 the web view, 2 the progress bar and 3 the error view's binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCollectionCreationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, which setViewModel uses to register
        // the view model.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[2]
            , (WebView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ViewDefaultErrorBinding) bindings[3];
        // Registers the error binding as a child of this binding, so the base class treats it as
        // part of this one.
        setContainedBinding(this.mboundView01);
        this.progressBar.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bits, because 0x10 alone already matches every mask
                // in executeBindings and the earlier bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included error binding counts as pending here too.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the same id that setViewModel passes to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (23 == variableId) {
            setViewModel((CollectionCreationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CollectionCreationViewModel ViewModel) {
        // Moves observation in slot 0 from the previous view model to this one, so its property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CollectionCreationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CollectionCreationViewModel ViewModel, int fieldId) {
        // Each recognised id sets its own bit: BR._all marks the whole model (0x1), fieldId 6
        // marks 0x2, 14 marks 0x4 and 7 marks 0x8. Returning true asks for a rebind, while an
        // unknown id returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the bits and clears them under the lock, so a change during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCreationUrl = null;
        boolean viewModelIsLoading = false;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        int viewModelIsErrorViewVISIBLEViewGONE = 0;
        boolean viewModelIsError = false;
        de.selbevia.broccoli.collections.CollectionCreationViewModel viewModel = mViewModel;

        // Each mask combines the full-refresh bit 0x10 and the model bit 0x1 with one property
        // bit: 0x15 for loading, 0x19 for error and 0x13 for the URL. For example, fieldId 7 sets
        // only 0x8, so only the 0x19 blocks run and just the error view's visibility changes.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                    // With a null view model the defaults stay: loading and error are false, so
                    // both views become GONE, and the URL stays null.
                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelIsLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.isLoading() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isError
                        viewModelIsError = viewModel.isError();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsError) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.isError() ? View.VISIBLE : View.GONE
                    viewModelIsErrorViewVISIBLEViewGONE = ((viewModelIsError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.creationUrl
                        viewModelCreationUrl = viewModel.getCreationUrl();
                    }
            }
        }
        // Mask 0x11 means the retry listener and the web view setup run again only when the view
        // model object is replaced or everything is invalidated, not when a single property
        // changes.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView01.setRetryListener(viewModel);
            de.selbevia.broccoli.collections.CollectionCreationViewModel.setupWebView(this.webView, viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView01.getRoot().setVisibility(viewModelIsErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.progressBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            de.selbevia.broccoli.collections.CollectionCreationViewModel.loadUrl(this.webView, viewModelCreationUrl);
        }
        // Runs the included error binding's pending updates in the same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.creationUrl
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel.isError
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isLoading() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isLoading() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isError() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isError() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
