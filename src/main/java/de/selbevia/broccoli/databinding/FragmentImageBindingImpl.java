package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.viewmodels.ImageFragmentViewModel;

public class FragmentImageBindingImpl extends FragmentImageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    private final View.OnClickListener mCallback23;

    /**
     * Starts with every bit set, so nothing counts as clean before the first pass; the
     * constructor's invalidateAll then narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eight binding slots. Slot 0 is the root FrameLayout, and the image_error layout is
        // included into it as slot 5. Slots 6 and 7 are views found by id. The remaining slots are
        // the views the private constructor casts from the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"image_error"},
                new int[]{5},
                new int[]{R.layout.image_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_image_loading_layout, 6);
        sViewsWithIds.put(R.id.tv_image_fragment_title, 7);
    }

    public FragmentImageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of eight views or bindings,
        // indexed by the slot numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two observed local fields: 0 is the view model and 1 is the included error
        // binding. The array indices here must match the slots in the static block.
        super(bindingComponent, root, 2
                , (ImageErrorBinding) bindings[5]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (WebView) bindings[3]
        );
        // Registers the included error binding as contained in this one; the methods below forward
        // invalidation, the lifecycle owner and each binding pass to it.
        setContainedBinding(this.fragmentImageErrorLayout);
        this.fragmentImageLoadingText.setTag(null);
        this.ivImageFragment.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvImageFragmentCopyright.setTag(null);
        this.wvImageFragmentCaption.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 1);
        // Schedules the first pass with bit 0x200, which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced; 0x200 alone still matches
            // every mask in executeBindings.
            mDirtyFlags = 0x200L;
        }
        fragmentImageErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the included error layout has unbound changes, even if this
        // binding's own flags are clear.
        if (fragmentImageErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (8 == variableId) {
            setImage((ImageFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImage(@Nullable ImageFragmentViewModel Image) {
        // Registers the model as local field 0, so its later property notifications reach
        // onChangeImage through onFieldChange.
        updateRegistration(0, Image);
        this.mImage = Image;
        synchronized (this) {
            // Bit 0x1 is in every mask of executeBindings, so replacing the model refreshes every
            // view except the click listener, which only bit 0x200 attaches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fragmentImageErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImage((ImageFragmentViewModel) object, fieldId);
            case 1:
                return onChangeFragmentImageErrorLayout((ImageErrorBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImage(ImageFragmentViewModel Image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change in the included error binding sets only bit 0x2, which no model mask covers. Such a
     * pass reads no model property and only ends in executeBindingsOn.
     */
    private boolean onChangeFragmentImageErrorLayout(ImageErrorBinding FragmentImageErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives while views are
            // being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageUrl = null;
        int loadingTextVisibility = 0;
        String imageTitleWithDescription = null;
        CharSequence imageCopyright = null;
        int captionVisibility = 0;
        int copyrightViewVisibility = 0;
        ImageFragmentViewModel.BroccoliTarget imageTarget = null;
        boolean showError = false;
        boolean showingCopyrightText = false;
        CharSequence copyrightText = null;
        ImageFragmentViewModel Image = mImage;

        // 0x3fd is every model bit plus 0x200, that is, everything except 0x2, so a change only in
        // the included error layout skips every read.
        if ((dirtyFlags & 0x3fdL) != 0) {

            if ((dirtyFlags & 0x209L) != 0) {
                // read Image.loaded
                boolean loaded = ((Image != null) ? Image.isLoaded() : false);
                if ((dirtyFlags & 0x209L) != 0) {
                    if (loaded) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // read loaded ? View.GONE : View.VISIBLE
                loadingTextVisibility = ((loaded) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x211L) != 0) {
                // read Image.showingInfo
                boolean showingInfo = ((Image != null) ? Image.isShowingInfo() : false);
                if ((dirtyFlags & 0x211L) != 0) {
                    if (showingInfo) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // read Image.showingInfo ? View.VISIBLE : View.GONE
                captionVisibility = ((showingInfo) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x201L) != 0) {
                // read Image.imageTitleWithDescription
                imageTitleWithDescription = ((Image != null) ? Image.getImageTitleWithDescription() : null);
            }
            if ((dirtyFlags & 0x261L) != 0) {
                // read Image.showingCopyrightText
                showingCopyrightText = ((Image != null) ? Image.isShowingCopyrightText() : false);
                if ((dirtyFlags & 0x261L) != 0) {
                    if (showingCopyrightText) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                // read Image.target
                imageTarget = ((Image != null) ? Image.getTarget() : null);

                // read Image.imageUrl
                imageUrl = ((Image != null) ? Image.getImageUrl() : null);
            }
            if ((dirtyFlags & 0x301L) != 0) {
                // read Image.showError
                showError = ((Image != null) ? Image.isShowError() : false);
            }
            if ((dirtyFlags & 0x281L) != 0) {
                // read Image.copyrightViewVisible
                boolean copyrightViewVisible = ((Image != null) ? Image.isCopyrightViewVisible() : false);
                if ((dirtyFlags & 0x281L) != 0) {
                    if (copyrightViewVisible) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // read Image.copyrightViewVisible ? View.VISIBLE : View.GONE
                copyrightViewVisibility = ((copyrightViewVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }

        if ((dirtyFlags & 0x2000L) != 0) {
            // read Image.copyright
            imageCopyright = ((Image != null) ? Image.getCopyright() : null);
        }
        if ((dirtyFlags & 0x261L) != 0) {
            // read Image.showingCopyrightText ? Image.copyright : @string/copyright
            copyrightText = ((showingCopyrightText) ? imageCopyright
                    : tvImageFragmentCopyright.getResources().getString(R.string.copyright));
        }
        // batch finished

        if ((dirtyFlags & 0x301L) != 0) {
            this.fragmentImageErrorLayout.setIsVisible(showError);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.fragmentImageLoadingText.setVisibility(loadingTextVisibility);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Hands the image view, the url, a placeholder drawable and the model's target to the
            // model's static loadImage.
            ImageFragmentViewModel.loadImage(this.ivImageFragment, imageUrl,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivImageFragment.getContext(), R.drawable.load_img_plchdr), imageTarget);
        }
        if ((dirtyFlags & 0x261L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvImageFragmentCopyright, copyrightText);
            // Runs after setText with the same text and flag, so the styling applies to the text
            // just set.
            ImageFragmentViewModel.styleCopyright(this.tvImageFragmentCopyright, copyrightText, showingCopyrightText);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            this.tvImageFragmentCopyright.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.tvImageFragmentCopyright.setVisibility(copyrightViewVisibility);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.wvImageFragmentCaption.setVisibility(captionVisibility);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            ImageFragmentViewModel.loadImageDescription(this.wvImageFragmentCaption, imageTitleWithDescription);
        }
        // Runs the included error binding's pending pass last on every call, whatever bits were
        // dirty.
        executeBindingsOn(fragmentImageErrorLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        boolean ImageJavaLangObjectNull = false;
        // Reads mImage once, so the null check and the toggle use the same reference even if
        // setImage runs meanwhile. sourceId is not checked because mCallback23 is the only
        // listener created here.
        ImageFragmentViewModel Image = mImage;

        ImageJavaLangObjectNull = (Image) != (null);
        if (ImageJavaLangObjectNull) {
            // With no model bound, a tap does nothing.
            Image.toggleShowCopyrightText();
        }
    }
}
