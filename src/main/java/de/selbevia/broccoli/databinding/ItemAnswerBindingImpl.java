/*
 * Binds one answer row to an AnswerItem and an IActionCallback. It turns the item's state into
 * text, colors, drawables, visibility and text size on the row's views, and sends five click
 * targets back to the callback. The item and action setters each set a bit in a shared dirty mask
 * and request a rebind. executeBindings later takes and clears that mask under the instance lock,
 * then updates only the groups of views those bits cover: 0x1 marks a new item, 0x2 a new action
 * and 0x4 a full refresh. Click listeners read the current item and action when clicked, not when
 * bound.
 */
package de.selbevia.broccoli.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.HintItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.settings.TextSizeViewModel;

import java.util.List;

/**
 * The class is also the target of its click wrappers: each wrapper carries a source id, and its
 * clicks arrive in _internalCallbackOnClick with that id.
 */
public class ItemAnswerBindingImpl extends ItemAnswerBinding implements de.selbevia.broccoli.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so mapBindings gets no include mapping.
        sIncludes = null;
        // Only the divider is found by its resource id, and it lands in slot 11 of the bindings
        // array; executeBindings never touches it, and its tag is not cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 11);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * There is one click wrapper per clickable view; the number in a field's name means nothing,
     * and the source id given in the constructor decides which callback runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ItemAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 12-slot array; the private constructor casts
        // each slot to a fixed view type, so the slot order must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; with none, onFieldChange never has a
        // change to report.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing each bound view's tag removes the marker used to find it during mapping.
        this.ivExplanation.setTag(null);
        this.llAnswercontainer.setTag(null);
        this.llContainer.setTag(null);
        this.rlExpandableContent.setTag(null);
        this.tvAnswer.setTag(null);
        this.tvExplanation.setTag(null);
        this.tvExplanationBut.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvIndicator.setTag(null);
        this.tvIndicatorAccessibility.setTag(null);
        this.tvLearningCard.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback6 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 2);
        // Source ids are 1 for the answer container, 2 for the accessibility indicator, 3 for the
        // explanation image, 4 for the learning card title and 5 for the feedback view; they must
        // match the cases in _internalCallbackOnClick.
        mCallback9 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 5);
        mCallback5 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 1);
        mCallback8 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 4);
        mCallback7 = new de.selbevia.broccoli.generated.callback.OnClickListener(this, 3);
        // Makes the first binding pass attach the listeners and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces whatever was pending, including the all-ones
                // starting value of mDirtyFlags. 0x4 alone is enough, because every mask tested in
                // executeBindings (0x4, 0x5, 0x7) contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from invalidateAll, means a binding pass is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored; a value of the wrong type for id 12 or 1 fails in the cast.
        boolean variableSet = true;
        // item
        if (12 == variableId) {
            setItem((de.selbevia.broccoli.session.viewmodels.AnswerItem) variable);
        }
        // action
        else if (1 == variableId) {
            setAction((de.selbevia.broccoli.session.adapter.IActionCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable de.selbevia.broccoli.session.viewmodels.AnswerItem Item) {
        // The field is written before the bit is set, so the pass triggered by the bit sees the
        // new item; notifyPropertyChanged tells observers of the binding itself that variable 12
        // changed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // requestRebind schedules executeBindings; several setter calls before it runs merge into
        // one pass through the OR-ed bits.
        super.requestRebind();
    }
    @Override
    public void setAction(@Nullable de.selbevia.broccoli.session.adapter.IActionCallback Action) {
        // A new action only sets bit 0x2, which in executeBindings reruns just the link handling
        // of the two explanation texts; click listeners pick up the new action by themselves,
        // because they read mAction at click time.
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change that needs a
        // rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mItem and mAction into locals first, so a setter running at the same
        // time cannot swap them between the null check and the call. With a null action the click
        // does nothing; a null item is passed on as it is.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                de.selbevia.broccoli.session.viewmodels.AnswerItem item = mItem;
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // action != null
                boolean actionJavaLangObjectNull = false;
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    // The clicked container view goes along with the item, so the callback can
                    // tell which view fired.
                    action.onAnswerClick(item, callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                de.selbevia.broccoli.session.viewmodels.AnswerItem item = mItem;
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // action != null
                boolean actionJavaLangObjectNull = false;
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    action.onExcludeAnswerClick(item, callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                de.selbevia.broccoli.session.viewmodels.AnswerItem item = mItem;
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // action != null
                boolean actionJavaLangObjectNull = false;
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    action.onExplanationImageClick(item, callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                de.selbevia.broccoli.session.viewmodels.AnswerItem item = mItem;
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // action != null
                boolean actionJavaLangObjectNull = false;
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    action.onOpenLearningCardClick(item, callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // action
                de.selbevia.broccoli.session.adapter.IActionCallback action = mAction;
                // item
                de.selbevia.broccoli.session.viewmodels.AnswerItem item = mItem;
                // action != null
                boolean actionJavaLangObjectNull = false;
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {


                    // The feedback callback gets only the item, not the clicked view, unlike the
                    // other four cases.
                    action.onFeedbackClick(item);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the mask inside the lock means a setter called during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field ViewModel viewModel
        AnswerItem viewModel = mItem;
        // The item and action are read once into locals, and every view update below uses these
        // snapshots.
        IActionCallback viewModelAction = mAction;
        // These defaults (false, 0, null) stay in place when the item is null, and the views then
        // receive them.
        boolean viewModelAnswerExcluded = false;
        boolean viewModelButExplanationExpanded = false;
        boolean viewModelCorrectAnswer = false;
        boolean viewModelUsmleBuild = false;
        int viewModelAnswerBackground = 0;
        boolean viewModelButExplanationVisible = false;
        boolean viewModelActivated = false;
        String viewModelLearningCardTitle = null;
        boolean viewModelChosenAnswer = false;
        String viewModelLetter = null;
        CharSequence viewModelExplanation = null;
        String viewModelExplanationThumbnail = null;
        boolean viewModelExplanationImageViewVisible = false;
        boolean viewModelExplanationVisible = false;
        boolean viewModelInExamMode = false;
        CharSequence viewModelButExplanation = null;
        SpannableString viewModelStyledLearningCardTitle = null;
        float viewModelTextSizeModifier = 0.0f;
        SpannableString viewModelAnswerText = null;
        List<SnippetModel> viewModelSnippetModelsBut = null;
        List<SnippetModel> viewModelSnippetModelsWhy = null;
        int tvExplanationButColor = 0;
        Drawable tvIndicatorBackground = null;
        int answerBackgroundColor = 0;
        int tvExplanationButVisibility = 0;
        int tvLearningCardVisibility = 0;
        int ivExplanationVisibility = 0;
        int rlExpandableContentVisibility = 0;

        // Example: setAction alone leaves 0x2. That passes this 0x7 test but fails the 0x5 test,
        // so only the snippet lists are read again and only link handling runs. setItem leaves
        // 0x1, and both paths run.
        if ((dirtyFlags & 0x7L) != 0) {

            // Item properties and the values derived from them are recomputed only for a new item
            // (0x1) or a full refresh (0x4).
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.answerExcluded
                        viewModelAnswerExcluded = viewModel.isAnswerExcluded();
                        // read viewModel.butExplanationExpanded
                        viewModelButExplanationExpanded = viewModel.isButExplanationExpanded();
                        // read viewModel.correctAnswer
                        viewModelCorrectAnswer = viewModel.isCorrectAnswer();
                        // read viewModel.usmleBuild
                        viewModelUsmleBuild = viewModel.isUsmleBuild();
                        // read viewModel.answerBackground
                        viewModelAnswerBackground = viewModel.getAnswerBackground();
                        // read viewModel.butExplanationVisible
                        viewModelButExplanationVisible = viewModel.isButExplanationVisible();
                        // read viewModel.activated
                        viewModelActivated = viewModel.isActivated();
                        // read viewModel.learningCardTitle
                        viewModelLearningCardTitle = viewModel.getLearningCardTitle();
                        // read viewModel.chosenAnswer
                        viewModelChosenAnswer = viewModel.isChosenAnswer();
                        // read viewModel.letter
                        viewModelLetter = viewModel.getLetter();
                        // read viewModel.explanation
                        viewModelExplanation = viewModel.getExplanation();
                        // read viewModel.explanationThumbnail
                        viewModelExplanationThumbnail = viewModel.getExplanationThumbnail();
                        // read viewModel.explanationImageViewVisible
                        viewModelExplanationImageViewVisible = viewModel.explanationImageViewVisible();
                        // read viewModel.explanationVisible
                        viewModelExplanationVisible = viewModel.isExplanationVisible();
                        // read viewModel.inExamMode
                        viewModelInExamMode = viewModel.isInExamMode();
                        // read viewModel.getButExplanation(context)
                        viewModelButExplanation = viewModel.getButExplanation(getRoot().getContext());
                        // read viewModel.styledLearningCardTitle
                        viewModelStyledLearningCardTitle = viewModel.getStyledLearningCardTitle();
                        // read viewModel.textSizeModifier
                        viewModelTextSizeModifier = viewModel.getTextSizeModifier();
                        // read viewModel.answerText
                        viewModelAnswerText = viewModel.getAnswerText();
                    }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelButExplanationExpanded) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelUsmleBuild) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelButExplanationVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelExplanationImageViewVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelExplanationVisible) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.butExplanationExpanded ? @color/colorPrimary : @color/text_primary
                    tvExplanationButColor = getColorFromResource(this.tvExplanationBut, viewModelButExplanationExpanded ? R.color.colorPrimary : R.color.text_primary);
                    // read viewModel.usmleBuild ? @drawable/usmle_answer_ring : null
                    tvIndicatorBackground = viewModelUsmleBuild ? AppCompatResources.getDrawable(this.tvIndicator.getContext(), R.drawable.usmle_answer_ring) : null;
                    // read ContextCompat.getColor(context, viewModel.answerBackground)
                    answerBackgroundColor = ContextCompat.getColor(getRoot().getContext(), viewModelAnswerBackground);
                    // read viewModel.butExplanationVisible ? View.VISIBLE : View.GONE
                    tvExplanationButVisibility = viewModelButExplanationVisible ? View.VISIBLE : View.GONE;
                    // read viewModel.learningCardTitle == null
                    boolean viewModelLearningCardTitleNull = viewModelLearningCardTitle == null;
                    // read viewModel.explanationImageViewVisible ? View.VISIBLE : View.GONE
                    ivExplanationVisibility = viewModelExplanationImageViewVisible ? View.VISIBLE : View.GONE;
                    // read viewModel.explanationVisible ? View.VISIBLE : View.GONE
                    rlExpandableContentVisibility = viewModelExplanationVisible ? View.VISIBLE : View.GONE;
                // The learning card's visibility tests the plain learningCardTitle, but the text
                // it shows is styledLearningCardTitle: a non-null title shows the view with
                // whatever styled text the item returns.
                if ((dirtyFlags & 0x5L) != 0) {
                    if(viewModelLearningCardTitleNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.learningCardTitle == null ? View.GONE : View.VISIBLE
                    tvLearningCardVisibility = viewModelLearningCardTitleNull ? View.GONE : View.VISIBLE;
            }

                    // Snippet lists are read under the 0x7 test rather than 0x5, because link
                    // handling depends on the action too and must rerun when only the action
                    // changes.
                    if (viewModel != null) {
                        // read viewModel.snippetModelsBut
                        viewModelSnippetModelsBut = viewModel.getSnippetModelsBut();
                        // read viewModel.snippetModelsWhy
                        viewModelSnippetModelsWhy = viewModel.getSnippetModelsWhy();
                    }
        }

            // This runs only on a full refresh, so listeners and the fixed feedback and learning
            // card icons are set once per invalidateAll, not on every item change.
            if ((dirtyFlags & 0x4L) != 0) {

                this.ivExplanation.setOnClickListener(mCallback7);
                this.llAnswercontainer.setOnClickListener(mCallback5);
                this.tvFeedback.setOnClickListener(mCallback9);
                HintItem.setDrawableLeft(this.tvFeedback, AppCompatResources.getDrawable(this.tvFeedback.getContext(), R.drawable.ic_arrow_double), getColorFromResource(this.tvFeedback, R.color.text_subtle));
                this.tvIndicatorAccessibility.setOnClickListener(mCallback6);
                this.tvLearningCard.setOnClickListener(mCallback8);
                HintItem.setDrawableLeft(this.tvLearningCard, AppCompatResources.getDrawable(this.tvLearningCard.getContext(), R.drawable.ic_lc_article), getColorFromResource(this.tvLearningCard, R.color.colorPrimary));
            }
            if ((dirtyFlags & 0x5L) != 0) {

                // Hidden views are set to GONE, not INVISIBLE, so they take no space in the row.
                this.ivExplanation.setVisibility(ivExplanationVisibility);
                // The thumbnail value is passed on even when the image view has just been hidden.
                AnswerItem.setExplanationThumbnail(this.ivExplanation, viewModelExplanationThumbnail);
                // answerBackground is a color resource id, resolved against the root view's
                // context; the resulting color int is wrapped as a Drawable because setBackground
                // takes one.
                ViewBindingAdapter.setBackground(this.llAnswercontainer, Converters.convertColorToDrawable(answerBackgroundColor));
                this.rlExpandableContent.setVisibility(rlExpandableContentVisibility);
                // tvAnswer gets its answer text only through Item.modifyTextSize, since this
                // method has no setText call for it; the shared size modifier is applied
                // afterwards, as for the other text views.
                Item.modifyTextSize(this.tvAnswer, viewModelAnswerText);
                TextSizeViewModel.modifyTextSize(this.tvAnswer, viewModelTextSizeModifier);
                TextViewBindingAdapter.setText(this.tvExplanation, viewModelExplanation);
                TextSizeViewModel.modifyTextSize(this.tvExplanation, viewModelTextSizeModifier);
                TextViewBindingAdapter.setText(this.tvExplanationBut, viewModelButExplanation);
                this.tvExplanationBut.setVisibility(tvExplanationButVisibility);
                TextSizeViewModel.modifyTextSize(this.tvExplanationBut, viewModelTextSizeModifier);
                // The left icon of the but-explanation is bound again on every item change,
                // because its tint switches between colorPrimary when butExplanationExpanded is
                // true and text_primary otherwise.
                HintItem.setDrawableLeft(this.tvExplanationBut, AppCompatResources.getDrawable(this.tvExplanationBut.getContext(), R.drawable.ic_but), tvExplanationButColor);
                // The indicator gets the usmle_answer_ring drawable only when usmleBuild is true;
                // otherwise its background is set to null.
                ViewBindingAdapter.setBackground(this.tvIndicator, tvIndicatorBackground);
                TextViewBindingAdapter.setText(this.tvIndicator, viewModelLetter);
                // The indicator's drawable depends on the chosen, correct and exam-mode flags
                // together, and is applied after the ring background and the letter.
                AnswerItem.setIndicatorDrawable(this.tvIndicator, viewModelChosenAnswer, viewModelCorrectAnswer, viewModelInExamMode);
                // The accessibility indicator combines the correct, activated, exam-mode and
                // excluded flags; a click on this view reports onExcludeAnswerClick.
                AnswerItem.setAccessibilityIndicator(this.tvIndicatorAccessibility, viewModelCorrectAnswer, viewModelActivated, viewModelInExamMode, viewModelAnswerExcluded);
                TextViewBindingAdapter.setText(this.tvLearningCard, viewModelStyledLearningCardTitle);
                this.tvLearningCard.setVisibility(tvLearningCardVisibility);
                TextSizeViewModel.modifyTextSize(this.tvLearningCard, viewModelTextSizeModifier);
            }
            if ((dirtyFlags & 0x7L) != 0) {

                // The why-explanation passes null as the last argument, while the but-explanation
                // passes the item; both use the current action for link clicks.
                AnswerItem.setUpLinkHandling(this.tvExplanation, viewModelSnippetModelsWhy, viewModelAction, null);
                AnswerItem.setUpLinkHandling(this.tvExplanationBut, viewModelSnippetModelsBut, viewModelAction, viewModel);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
