/*
 * Wires the collection bottom sheet's three menu rows (download, repeat session, repeat wrong
 * answers) to a CollectionBottomSheetCallback and gives each row an icon and a tint. Each row gets
 * its own OnClickListener wrapper that carries an id, and a click comes back through
 * _internalCallbackOnClick, which reads the current callback and calls the matching method.
 * Listeners and icons are applied when the full-refresh bit is set. setCallback needs no view
 * update, because the callback is looked up only when a click happens.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.CollectionBottomSheetCallback;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;

public class BottomSheetCollectionBindingImpl extends BottomSheetCollectionBinding implements de.selbevia.broccoli.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two separators are located by id and placed in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_download_separator, 4);
        sViewsWithIds.put(R.id.item_repeat_wrong_answers_seperator, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public BottomSheetCollectionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: 0 is the root layout, 1 the download row, 2 the repeat session row, 3
        // the wrong answers row, and 4 and 5 the separators.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves no observable slots: the callback is never registered for change tracking, and
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[5]
            );
        this.itemDownload.setTag(null);
        this.itemRepeatWrongAnswers.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 3);
        mCallback1 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings checks, so this is what makes the listeners
                // and icons get applied.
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
        // Accepts only variable id 2, the same id setCallback notifies with; any other id returns
        // false.
        if (2 == variableId) {
            setCallback((CollectionBottomSheetCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable CollectionBottomSheetCallback Callback) {
        // Sets bit 0x1, which executeBindings does not check; clicks still use the new callback
        // because they read mCallback when they happen.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Applies all listeners and icons together when bit 0x2 is set. Each drawable is loaded
        // through its row's own context; the wrong answers row is tinted with progress_red and the
        // other two with text_primary.
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemDownload.setOnClickListener(mCallback1);
            de.selbevia.broccoli.CollectionMenuBottomSheet.setDrawableLeft(this.itemDownload, AppCompatResources.getDrawable(this.itemDownload.getContext(), R.drawable.ic_download), getColorFromResource(this.itemDownload, R.color.text_primary));
            this.itemRepeatWrongAnswers.setOnClickListener(mCallback3);
            de.selbevia.broccoli.CollectionMenuBottomSheet.setDrawableLeft(this.itemRepeatWrongAnswers, AppCompatResources.getDrawable(this.itemRepeatWrongAnswers.getContext(), R.drawable.ic_repeat_wrong_answers), getColorFromResource(this.itemRepeatWrongAnswers, R.color.progress_red));
            this.mboundView2.setOnClickListener(mCallback2);
            de.selbevia.broccoli.CollectionMenuBottomSheet.setDrawableLeft(this.mboundView2, AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_repeat_session), getColorFromResource(this.mboundView2, R.color.text_primary));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id the wrapper was given in the constructor; an id that matches no case
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                de.selbevia.broccoli.CollectionBottomSheetCallback callback = mCallback;
                // The null check and the call use the same local reference even if setCallback
                // replaces the field in between, and a null callback makes the click do nothing.
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // callback.downloadCollection()
                    callback.downloadCollection();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                de.selbevia.broccoli.CollectionBottomSheetCallback callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // callback.repeatCollection()
                    callback.repeatCollection();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                de.selbevia.broccoli.CollectionBottomSheetCallback callback = mCallback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // callback.repeatWronglyAnsweredQuestionsForCollection()
                    callback.repeatWronglyAnsweredQuestionsForCollection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
