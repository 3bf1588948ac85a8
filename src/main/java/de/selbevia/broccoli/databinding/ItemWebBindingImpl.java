/*
 * Renders a QuestionItem into the WebView that is also the layout's root. setItem marks the item
 * bit and requests a rebind. executeBindings then reads the question text, the highlight flag and
 * the text-size modifier and hands all three to QuestionItem.loadHtml. The action is stored for
 * getAction but sets no bit, so it never causes a rebind.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.QuestionItem;

public class ItemWebBindingImpl extends ItemWebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Only bit 0x1 (the item) and 0x4 (full rebind) are ever set. The start value -1 keeps
     * hasPendingBindings true until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1;

    public ItemWebBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // One slot is enough because the only bound view, the WebView, is the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemWebBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[0]);
        this.wvQuestion.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 12 routes to setItem and id 1 to setAction. Any other id returns false.
        if (12 == variableId) {
            this.setItem((QuestionItem) variable);
        } else if (1 == variableId) {
            this.setAction((IActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(final QuestionItem Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAction(final IActionCallback Action) {
        // No bit is set and no rebind is requested, so the WebView is not reloaded when the action
        // changes.
        this.mAction = Action;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x5 test, so a full rebind reloads the page.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the mask under the lock means a setItem call during this pass
            // schedules another load rather than being lost.
            this.mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // item
        final QuestionItem Item = this.mItem;
        // item != null
        final boolean ItemJavaLangObjectNull = Item != null;
        // item.questionText
        String ItemQuestionText = null;
        // item.textSizeModifier
        float ItemTextSizeModifier = 0f;
        // item.questionHighlight
        boolean ItemQuestionHighlight = false;

        // With a null item, loadHtml receives null text, false for the highlight and 0f for the
        // size modifier.
        if ((dirtyFlags & 0x5L) != 0) {
            if (ItemJavaLangObjectNull) {
                // read item.questionText
                ItemQuestionText = Item.questionText();
                // read item.questionHighlight
                ItemQuestionHighlight = Item.hasQuestionHighlight();
                // read item.textSizeModifier
                ItemTextSizeModifier = Item.getTextSizeModifier();
            }
        }

        // This is the same 0x5 test as above, so the page loads once per item change or full
        // rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // android.webkit.WebView, String, boolean, Float
            QuestionItem.loadHtml(this.wvQuestion, ItemQuestionText, ItemQuestionHighlight, ItemTextSizeModifier);
        }
    }
}
