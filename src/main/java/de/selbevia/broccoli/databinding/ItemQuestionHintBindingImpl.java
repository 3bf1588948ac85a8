/*
 * Binds a HintItem and an IActionCallback onto a LinearLayout row holding a hint title, the hint
 * text and two feedback TextViews. setItem and setAction record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears that mask, reads the
 * item, and updates visibility, text and text size only for the parts whose bits are set. The
 * full-rebind bit from invalidateAll also attaches the click listeners and left drawables on both
 * feedback views. Clicks on either feedback view pass through _internalCallbackOnClick to the
 * action's onFeedbackClick with the current item.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.HintItem;
import de.selbevia.broccoli.settings.TextSizeViewModel;

public class ItemQuestionHintBindingImpl extends ItemQuestionHintBinding implements OnClickListener.Listener {

    /**
     * With neither included layouts nor an id-only view map, mapBindings fills every slot from the
     * layout's tagged views alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Bit 0x1 means the item changed, 0x2 the action changed and 0x4 a full rebind. The start
     * value -1 has every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1;

    public ItemQuestionHintBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The slot count 5 must cover the highest index the private constructor reads,
        // bindings[4].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemQuestionHintBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeFeedback.setTag(null);
        this.tvQuestionHint.setTag(null);
        this.tvQuestionHintTitle.setTag(null);
        this.tvUsFeedback.setTag(null);
        // Tags on the bound views are cleared once they are mapped, and the root is then tagged
        // with this binding.
        this.setRootTag(root);
        // listeners
        this.mCallback29 = new OnClickListener(this, 1);
        this.mCallback30 = new OnClickListener(this, 2);
        // The 0x4 mask also passes the 0x5 tests, so the first executeBindings sets the
        // item-driven state as well as the listeners and drawables.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so only the setters or invalidateAll can schedule a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 12 routes to setItem and id 1 to setAction. Any other id returns false so the caller
        // can tell the layout has no such variable. A value of the wrong type fails at the cast.
        if (12 == variableId) {
            this.setItem((HintItem) variable);
        } else if (1 == variableId) {
            this.setAction((IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(final HintItem Item) {
        this.mItem = Item;
        // The mask changes under the same lock that executeBindings uses to read and clear it, so
        // a bit set during a bind pass survives for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(final IActionCallback Action) {
        this.mAction = Action;
        synchronized (this) {
            // executeBindings never tests 0x2 on its own, so a new action changes no view. Click
            // handlers read mAction when the click happens.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, android.view.View callbackArg_0) {
        // Both cases make the same call, so the callback cannot tell which feedback view was
        // tapped. Only a null action suppresses the call; the item is passed even when null.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                final HintItem Item = this.mItem;
                // action
                final IActionCallback Action = this.mAction;
                // action != null
                final boolean ActionJavaLangObjectNull = Action != null;

                // callback should only be called if expressions used in methods can produce a useful result
                if (ActionJavaLangObjectNull) {
                    Action.onFeedbackClick(Item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                final HintItem Item = this.mItem;
                // action
                final IActionCallback Action = this.mAction;
                // action != null
                final boolean ActionJavaLangObjectNull = Action != null;

                // callback should only be called if expressions used in methods can produce a useful result
                if (ActionJavaLangObjectNull) {
                    Action.onFeedbackClick(Item);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is replaced, not OR-ed, because 0x4 alone already makes every block in
            // executeBindings run.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the mask in the same locked step means a setter that runs during this pass
            // sets a fresh bit and schedules another rebind.
            this.mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // item
        final HintItem Item = this.mItem;
        // item != null
        final boolean ItemJavaLangObjectNull = Item != null;
        // item.hintText
        CharSequence ItemHintText = null;
        // item.textSizeModifier
        float ItemTextSizeModifier = 0f;
        // item.hintVisible ? View.VISIBLE : View.GONE
        int ItemHintVisibleViewVISIBLEViewGONE;
        // item.usmleBuild ? View.VISIBLE : View.GONE
        int ItemUsmleBuildViewVISIBLEViewGONE;
        // item.deFeedbackVisible ? View.VISIBLE : View.GONE
        int ItemDeFeedbackVisibleViewVISIBLEViewGONE = 0;

        // 0x5 means the item bit or the full bit. When the item is null, all three flags stay
        // false: the title, the hint and both feedback views become GONE, the text is null and the
        // size modifier is 0f.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean ItemHintVisible = false;
            boolean ItemUsmleBuild = false;
            boolean ItemDeFeedbackVisible = false;
            if (ItemJavaLangObjectNull) {
                ItemHintVisible = Item.isHintVisible();
                ItemUsmleBuild = Item.isUsmleBuild();
                ItemHintText = Item.hintText();
                ItemDeFeedbackVisible = Item.isDeFeedbackVisible();
                ItemTextSizeModifier = Item.getTextSizeModifier();
            }
            dirtyFlags |= ItemHintVisible ? 0x40L : 0x20L;
            dirtyFlags |= ItemUsmleBuild ? 0x10L : 0x8L;
            dirtyFlags |= ItemDeFeedbackVisible ? 0x100L : 0x80L;
            ItemHintVisibleViewVISIBLEViewGONE = ItemHintVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            ItemUsmleBuildViewVISIBLEViewGONE = ItemUsmleBuild ? android.view.View.VISIBLE : android.view.View.GONE;
            // The default 0 equals View.VISIBLE, so only the false case needs assigning. If
            // isDeFeedbackVisible() is true the value stays 0 and the view shows.
            if (!ItemDeFeedbackVisible) {
                ItemDeFeedbackVisibleViewVISIBLEViewGONE = android.view.View.GONE;
            }
        } else {
            // These zeros are never applied, because the 0x5 block below is skipped whenever this
            // branch runs.
            ItemHintVisibleViewVISIBLEViewGONE = 0;
            ItemUsmleBuildViewVISIBLEViewGONE = 0;
        }

        // Only a full rebind reaches this block, so the listeners and drawables are set once per
        // invalidateAll and not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            // android.widget.TextView, View.OnClickListener
            this.tvDeFeedback.setOnClickListener(this.mCallback29);

            // android.widget.TextView, Drawable, ColorInt
            HintItem.setDrawableLeft(this.tvDeFeedback, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvDeFeedback.getContext(), R.drawable.ic_arrow_double), this.getColorFromResource(this.tvDeFeedback, R.color.text_subtle));

            // android.widget.TextView, View.OnClickListener
            this.tvUsFeedback.setOnClickListener(this.mCallback30);

            // android.widget.TextView, Drawable, ColorInt
            HintItem.setDrawableLeft(this.tvUsFeedback, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvUsFeedback.getContext(), R.drawable.ic_arrow_double), this.getColorFromResource(this.tvUsFeedback, R.color.text_subtle));
        }

        // The title and hint share one visibility and one text-size modifier. The US feedback view
        // follows isUsmleBuild() rather than a feedback flag.
        if ((dirtyFlags & 0x5L) != 0) {
            // android.widget.TextView, int
            this.tvDeFeedback.setVisibility(ItemDeFeedbackVisibleViewVISIBLEViewGONE);

            // android.widget.TextView, CharSequence
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuestionHint, ItemHintText);
            // android.widget.TextView, int
            this.tvQuestionHint.setVisibility(ItemHintVisibleViewVISIBLEViewGONE);

            // android.widget.TextView, Float
            TextSizeViewModel.modifyTextSize(this.tvQuestionHint, ItemTextSizeModifier);

            // android.widget.TextView, int
            this.tvQuestionHintTitle.setVisibility(ItemHintVisibleViewVISIBLEViewGONE);

            // android.widget.TextView, Float
            TextSizeViewModel.modifyTextSize(this.tvQuestionHintTitle, ItemTextSizeModifier);

            // android.widget.TextView, int
            this.tvUsFeedback.setVisibility(ItemUsmleBuildViewVISIBLEViewGONE);
        }
    }
}
