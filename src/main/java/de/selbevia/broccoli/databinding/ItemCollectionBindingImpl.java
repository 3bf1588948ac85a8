/*
 * Binds one collection card in a list to a CollectionItem and a CollectionCallback. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes a
 * snapshot of the bits, clears them, reads the item once, and pushes the title, subtitle, colors,
 * progress and visibility onto the views. Bit 0x1 means the item changed, 0x2 the callback
 * changed, and 0x4 a full refresh. Only 0x1 and 0x4 affect views, because the callback is read
 * when a click happens. Clicks on the card and on the action icon both arrive in
 * _internalCallbackOnClick, with source ids 1 and 2.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.collections.CollectionCallback;
import de.selbevia.broccoli.collections.CollectionItem;
import de.selbevia.broccoli.generated.callback.OnClickListener;

public class ItemCollectionBindingImpl extends ItemCollectionBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Both listeners are created once in the constructor, with ids 1 and 2. Each calls back into
     * _internalCallbackOnClick, which uses that id to tell the card from the action icon.
     */
    private final View.OnClickListener callbackCollectionClick;
    private final View.OnClickListener callbackActionClick;

    /**
     * Starts with every bit set, so nothing counts as clean before the constructor's invalidateAll
     * narrows it to the full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1L;
    private final CardView collectionCard;
    private final ProgressBar loadingIndicator;
    private final ProgressBar progressBar;
    private final TextView subTitleView;

    static {
        sIncludes = null;
        // The background and foreground views have ids but no binding expression, so mapBindings
        // places them at slots 6 and 7 of the 8-slot array, and the constructor hands both to the
        // base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.foreground, 7);
    }

    public ItemCollectionBindingImpl(DataBindingComponent component, View root) {
        // mapBindings walks the inflated root and returns 8 views: slots 0 to 5 are the tagged
        // views, and slots 6 and 7 come from sViewsWithIds.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemCollectionBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 6, 7, 1 and 3 fill the base class's public fields in that order; the remaining
        // slots become the private fields assigned below.
        super(component, root, 0, (RelativeLayout) bindings[6], (RelativeLayout) bindings[7], (TextView) bindings[1], (ImageView) bindings[3]);
        // Clearing each tag removes the marker mapBindings used to locate the view, which leaves
        // the tag free for other use.
        itemCollectionTitle.setTag(null);
        ivCollectionAction.setTag(null);
        collectionCard = (CardView) bindings[0];
        collectionCard.setTag(null);
        subTitleView = (TextView) bindings[2];
        subTitleView.setTag(null);
        loadingIndicator = (ProgressBar) bindings[4];
        loadingIndicator.setTag(null);
        progressBar = (ProgressBar) bindings[5];
        progressBar.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view
        // later.
        setRootTag(root);
        callbackCollectionClick = new OnClickListener(this, 1);
        callbackActionClick = new OnClickListener(this, 2);
        // Schedules the first full binding, so every view is filled once even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with 0x4. executeBindings tests
            // that bit both inside mask 0x5 and on its own.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including 0x2 from a callback change that
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids matching neither variable return false, so the caller can see that this layout does
        // not declare that variable.
        if (3 == variableId) {
            setCollectionItem((CollectionItem)variable);
        }
        else if (2 == variableId) {
            setCallback((CollectionCallback)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCollectionItem(CollectionItem CollectionItem) {
        this.mCollectionItem = CollectionItem;
        // The field is written before the lock is taken, so the rebind requested below reads the
        // new item when it runs.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCallback(CollectionCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is in neither mask 0x5 nor 0x4, so a new callback alone changes no view; the
            // click handler picks it up from mCallback.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock means a setter that runs after this point sets fresh
        // bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionItem collectionItem = mCollectionItem;
        int collectionItemNumQuestions = 0;
        java.lang.CharSequence collectionItemTitle = null;
        int collectionItemProgressColor = 0;
        int colorResId = 0;
        boolean collectionItemShowLoading = false;
        boolean collectionItemFullyDownloaded = false;
        int drawableIconRes = 0;
        int correctlyAnsweredCount = 0;
        int loadingIndicatorVISIBLEGONE = 0;
        int progressBarVISIBLEGONE = 0;
        java.lang.CharSequence collectionItemCollectionSubTitle = null;
        int completedQuestionsCount = 0;

        // This block runs when the item changed (0x1) or on a full refresh (0x4). With a null item
        // the defaults above stay: title and subtitle null, all counts 0, and both booleans false.
        if ((dirtyFlags & 0x5L) != 0) {
            if (collectionItem != null) {
                // read collectionItem.numberOfQuestionsInCollection
                collectionItemNumQuestions = collectionItem.getNumberOfQuestionsInCollection();
                // read collectionItem.numberOfCompletedQuestions
                completedQuestionsCount = collectionItem.getNumberOfCompletedQuestions();
                // read collectionItem.isQuestionsDownloaded()
                collectionItemFullyDownloaded = collectionItem.isQuestionsDownloaded();
                // read collectionItem.indicateCorrectlyAnswered()
                correctlyAnsweredCount = collectionItem.indicateCorrectlyAnswered();
                // read collectionItem.getSpannedTitle(getRoot().getContext())
                collectionItemTitle = collectionItem.getSpannedTitle(getRoot().getContext());
                // read collectionItem.getCollectionSubTitle(getRoot().getContext())
                collectionItemCollectionSubTitle = collectionItem.getCollectionSubTitle(getRoot().getContext());
                // read collectionItem.getLoadingIndicatorVisibility()
                collectionItemShowLoading = collectionItem.getLoadingIndicatorVisibility();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (collectionItemFullyDownloaded) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            }

            if ((dirtyFlags & 0x5L) != 0) {
                if (collectionItemShowLoading) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }


            // read getColorFromResource(itemCollectionTitle, collectionItemFullyDownloaded ? R.color.text_primary : R.color.permission_locked_icon)
            drawableIconRes = getColorFromResource(this.itemCollectionTitle, collectionItemFullyDownloaded ? R.color.text_primary : R.color.permission_locked_icon);
            // read getColorFromResource(collectionCard, collectionItemFullyDownloaded ? R.color.colorPrimaryWhite : R.color.question_toolbar_bg)
            colorResId = getColorFromResource(this.collectionCard, collectionItemFullyDownloaded ? R.color.colorPrimaryWhite : R.color.question_toolbar_bg);
            // read getColorFromResource(subTitleView, collectionItemFullyDownloaded ? R.color.text_primary : R.color.permission_locked_icon)
            collectionItemProgressColor = getColorFromResource(this.subTitleView, collectionItemFullyDownloaded ? R.color.text_primary : R.color.permission_locked_icon);
            // read collectionItemShowLoading ? View.GONE : View.VISIBLE
            loadingIndicatorVISIBLEGONE = collectionItemShowLoading ? View.GONE : View.VISIBLE;
            // read collectionItemShowLoading ? View.VISIBLE : View.GONE
            progressBarVISIBLEGONE = collectionItemShowLoading ? View.VISIBLE : View.GONE;

            if ((dirtyFlags & 0x5L) != 0) {
                if (!collectionItemShowLoading) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        // All item-derived values are applied together. For example, 20 questions with 5 answered
        // correctly and 12 completed give a bar with max 20, primary progress 5 and secondary
        // progress 12.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCollectionTitle, collectionItemTitle);
            this.itemCollectionTitle.setTextColor(drawableIconRes);
            this.collectionCard.setCardBackgroundColor(colorResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, collectionItemCollectionSubTitle);
            this.subTitleView.setTextColor(collectionItemProgressColor);
            this.loadingIndicator.setVisibility(progressBarVISIBLEGONE);
            this.progressBar.setMax(collectionItemNumQuestions);
            this.progressBar.setProgress(correctlyAnsweredCount);
            this.progressBar.setSecondaryProgress(completedQuestionsCount);
            this.progressBar.setVisibility(loadingIndicatorVISIBLEGONE);
        }
        // Only a full refresh reaches this branch, so the icon with its colorPrimary50 color and
        // both click listeners are set once per invalidateAll, not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            CollectionItem.setIconDrawable(this.ivCollectionAction, getColorFromResource(this.ivCollectionAction, R.color.colorPrimary50));
            this.ivCollectionAction.setOnClickListener(this.callbackActionClick);
            this.collectionCard.setOnClickListener(this.callbackCollectionClick);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source id 1 is the card. The callback gets the item and the clicked view's context, and
        // is skipped if either the callback or the view is null.
        if (sourceId == 1) {
            // localize variables for thread safety
            CollectionItem collectionItem = mCollectionItem;
            CollectionCallback callback = mCallback;
            boolean callbackNotNull = (callback) != (null);
            if (callbackNotNull && view != null) {
                callback.onCollectionClick(collectionItem, view.getContext());
            }
        } else if (sourceId == 2) {
            // localize variables for thread safety
            CollectionItem collectionItem = mCollectionItem;
            // Source id 2 is the action icon. The callback receives the item as read, which may be
            // null, together with the clicked view itself.
            CollectionCallback callback = mCallback;
            boolean callbackNotNull = (callback) != (null);
            if (callbackNotNull) {
                callback.onActionClick(collectionItem, view);
            }
        }
    }
}
