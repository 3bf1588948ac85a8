package de.selbevia.broccoli.session.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.feedback.Model;
import de.selbevia.broccoli.session.adapter.AnswerUIState;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.adapter.QuestionMultiSelector;
import de.selbevia.broccoli.session.models.AnswerModel;
import de.selbevia.broccoli.session.models.QuestionModel;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.utils.TextViewLinkHandler;
import de.selbevia.broccoli.utils.Utils;

import java.util.List;

/**
 * this class implements the data which is delivered to the layout for the recyclerView
 */
public class AnswerItem extends Item {

    /**
     * Equality and hash code depend only on answerModel. Two items wrapping equal answer models
     * count as the same item whatever their UI state.
     */
    private static final String TAG = "AnswerItem";
    private final AnswerModel answerModel;
    /**
     * This stays null until setStateSaver runs; almost every accessor below needs it set first.
     */
    private AnswerUIState answerUIState;

    /**
     * basic constructor
     *
     * @param questionModel  QuestionModel given question
     * @param answerModel    AnswerModel given answer which should be represented by this answerItem.
     */
    public AnswerItem(QuestionModel questionModel, AnswerModel answerModel) {
        this.questionModel = questionModel;
        this.answerModel = answerModel;
    }

    /**
     * Returns true if all explanations are opened
     *
     * @return boolean
     */
    public boolean allExplanationsVisible() {
        return stateSaver.allExplanationsVisible();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AnswerItem)) {
            return false;
        }

        AnswerItem answerItem = (AnswerItem) obj;
        return this.answerModel.equals(answerItem.answerModel);
    }

    /**
     * Returns true if explanation image view should be visible for this explanation
     *
     * @return boolean
     */
    public boolean explanationImageViewVisible() {
        return answerUIState.isExplanationVisible() && answerModel.getExplanationThumbnail() != null;
    }

    /**
     * get the background color for the item ui
     *
     * @return int
     */
    public int getAnswerBackground() {
        // Exam mode always stays transparent. Otherwise colour appears once the question is done,
        // this answer is activated, or the user gave up.
        if (isInExamMode() || !(answerModel.isQuestionDone() || answerUIState.isAnswerActivated() || questionModel.hasGivenUp())) {
            return android.R.color.transparent;
        }

        return isCorrectAnswer() ? R.color.answer_correct_bg : R.color.answer_wrong_bg;
    }

    /**
     * get the id from the current answer
     *
     * @return String
     */
    public String getAnswerId() {
        return answerModel.getAnswerId();
    }

    /**
     * Get the answer text
     *
     * @return SpannableString
     */
    public SpannableString getAnswerText() {
        SpannableString spannableString = new SpannableString(trim(Utils.getSpannedTextFromHtml(answerModel.getAnswerText())));

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

        if (answerUIState.isAnswerExcluded()) {
            spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString.removeSpan(strikethroughSpan);
        }

        return spannableString;
    }

    /**
     * Get the thumbnail url of the given answer
     *
     * @return String url
     */
    public String getAnswerThumbnail() {
        return answerModel.getAnswerThumbnail();
    }

    /**
     * get the BUT explanation from the explanation. If the explanation is not expanded, it only returns the toggle text
     *
     * @param context Context
     * @return CharSequence
     */
    public CharSequence getButExplanation(Context context) {
        if (isButExplanationExpanded()) {
            Spanned explanation;
            // The newer BUT explanation object is preferred; the older plain-string field is used
            // only when it is absent.
            if(answerModel.getExplanationBut() != null) {
                explanation = Utils.getSpannedTextFromHtml(answerModel.getExplanationBut().getExplanation());
            } else {
                explanation = Utils.getSpannedTextFromHtml(answerModel.getExplanationButOld());
            }

            // An explanation identical to the answer text is reported to Crashlytics as a
            // non-fatal exception with answer and explanation ids. The text is still returned.
            if(explanation.toString().equals(Utils.getSpannedTextFromHtml(answerModel.getAnswerText()).toString())) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("answerId", answerModel.getAnswerId());
                crashlytics.setCustomKey("explanationId", answerModel.getExplanationBut() != null
                        ? answerModel.getExplanationBut().getExplanationId() : null);
                crashlytics.setCustomKey("hasNewBut", answerModel.getExplanationBut() != null);
                crashlytics.recordException(new Exception("Answertext and explanation are the same"));
            }

            return trim(explanation);
        }
        // While collapsed, only the toggle label is shown, never the explanation.
        return context.getString(R.string.toggle_but_comment);
    }

    public String getCollectionId() {
        return questionModel.getCollectionId();
    }

    /**
     * get the WHY explanation from this current answer
     *
     * @return CharSequence explanation
     */
    public CharSequence getExplanation() {
        // This needs a non-null WHY explanation; there is no fallback here as there is for BUT.
        return trim(Utils.getSpannedTextFromHtml(answerModel.getExplanationWhy().getExplanation()));
    }

    /**
     * Get the explanation thumbnail
     *
     * @return String url
     */
    public String getExplanationThumbnail() {
        return answerModel.getExplanationThumbnail();
    }

    @Override
    public String getFeedbackContext() {
        // The feedback context is a chain explanation → answer → question. The explanation node
        // reuses the answer id, because the explanation has no id of its own here.
        Gson gson = new Gson();

        Model question = new Model(this.getQuestionId(), "question", 0, null);
        Model answer = new Model(this.getAnswerId(), "answer", 0, question);
        Model explanation = new Model(this.getAnswerId(), "explanation", 0, answer);

        return gson.toJson(explanation);
    }

    @Override
    public String getId() {
        return answerModel.getAnswerId();
    }

    /**
     * Get LearningCard Anchor.
     *
     * @return String anchor
     */
    public String getLearningCardAnchor() {
        return answerModel.getLearningCardAnchor();
    }

    public String getLearningCardId() {
        return answerModel.getLearningCardId();
    }

    /**
     * get learningcard title
     *
     * @return String title of the given learning card
     */
    public String getLearningCardTitle() {
        return answerModel.getLearningCardTitle();
    }

    /**
     * get the letter of the given answer
     *
     * @return String
     */
    public String getLetter() {
        return answerModel.getLetter().toUpperCase();
    }

    /**
     * Get number of answers to question
     *
     * @return int number of answers
     */
    public int getNumberOfAnswers() {
        return questionModel.getNumberAnswers();
    }

    public String getPermissionTarget() {
        return questionModel.getPermissionTarget();
    }

    public String getQuestionId() {
        return questionModel.getQuestionId();
    }

    /**
     * get the snippetModels for the explanationBut
     *
     * @return List with snippetModels
     */
    public List<SnippetModel> getSnippetModelsBut() {
        // Can be null in old explanations
        if(answerModel.getExplanationBut() != null) {
            // Callers must handle null, for example setUpLinkHandling checks the list before
            // searching it.
            return answerModel.getExplanationBut().getSnippets();
        } else {
            return null;
        }
    }

    /**
     * get the snippetModels for the explanationWhy
     *
     * @return List with snippetModels
     */
    public List<SnippetModel> getSnippetModelsWhy() {
        return answerModel.getExplanationWhy().getSnippets();
    }

    /**
     * get the title of the given learningCard as a spannableString
     *
     * @return SpannableString with some formatting. At the moment, its underlined
     */
    public SpannableString getStyledLearningCardTitle() {
        String learningCardTitle = answerModel.getLearningCardTitle();
        if (learningCardTitle == null) {
            // Null means the answer has no learning card title; callers must handle it.
            return null;
        }

        SpannableString spannableString = new SpannableString(learningCardTitle);
        return Utils.addUnderlineSpan(spannableString);
    }

    @Override
    public int hashCode() {
        return answerModel.hashCode();
    }

    /**
     * Check if question or answer is activated
     *
     * @return boolean If question is active or not
     */
    public boolean isActivated() {
        String userAnswerId = questionModel.getUserAnswerId();
        // && binds tighter than ||: a non-empty stored answer id, giving up, or local activation
        // each make this true on its own.
        return userAnswerId != null && !userAnswerId.isEmpty()
                || questionModel.hasGivenUp()
                || answerUIState.isAnswerActivated();
    }

    public boolean isAnswerExcluded() {
        return answerUIState.isAnswerExcluded();
    }

    /**
     * Returns true if BUT Explanation should be expanded
     *
     * @return boolean
     */
    public boolean isButExplanationExpanded() {
        return answerUIState.isButExpanded();
    }

    /**
     * Get boolean to decide if the BUT explanation can be toggled
     *
     * @return boolean
     */
    public boolean isButExplanationVisible() {
        // The BUT toggle is offered only where explanations are visible at all, and only if the
        // chosen BUT text is non-empty.
        if (!isExplanationVisible()) {
            return false;
        }
        if(answerModel.getExplanationBut() != null) {
            return !answerModel.getExplanationBut().getExplanation().isEmpty();
        } else {
            return !TextUtils.isEmpty(answerModel.getExplanationButOld());
        }
    }

    /**
     * check if this answer was selected
     *
     * @return true if this answer was already selected
     */
    public boolean isChosenAnswer() {
        // A selection held in the state saver wins over the one stored on the question model. An
        // empty id counts as no selection, and ids are compared case-insensitively.
        String userAnsweredId = stateSaver.getUserAnswerId();
        if (userAnsweredId == null) {
            userAnsweredId = questionModel.getUserAnswerId();
        }

        return userAnsweredId != null && !userAnsweredId.isEmpty()
                && userAnsweredId.equalsIgnoreCase(answerModel.getAnswerId());
    }

    /**
     * Check if this answer is correct
     *
     * @return boolean
     */
    public boolean isCorrectAnswer() {
        return answerModel.isCorrectAnswer();
    }

    /**
     * Get boolean to decide if the explanations can be opened for this question and answer
     *
     * @return boolean
     */
    public boolean isExplanationVisible() {
        // Exam mode hides explanations even when leporello mode is on.
        return !isInExamMode()
                && (stateSaver.isLeporelloOn() || answerUIState.isExplanationVisible());
    }

    /**
     * @return true if Hint is shown, false otherwise
     */
    public boolean isHintShown() {
        return stateSaver.isHintShown();
    }

    /**
     * Check if exam mode is active
     *
     * @return boolean
     */
    public boolean isInExamMode() {
        // Either the question itself or the session state can switch exam mode on.
        return questionModel.isExamMode() || stateSaver.isInExamMode();
    }

    /**
     * Check if question is done
     *
     * @return boolean
     */
    public boolean isQuestionDone() {
        return answerModel.isQuestionDone();
    }

    /**
     * Check if question highlighting is on
     *
     * @return boolean
     */
    public boolean isQuestionHighlightingOn() {
        return stateSaver.isQuestionHighlightOn();
    }

    /**
     * Set all answers selected
     */
    public void setAllAnswersChosen() {
        stateSaver.setAllAnswersChosen();
    }

    /**
     * Set all answers not selected
     */
    public void setAllAnswersNotChosen() {
        stateSaver.setAllAnswersNotChosen();
    }

    /**
     * Set answer activated or not
     *
     * @param answerActivated boolean
     */
    public void setAnswerActivated(boolean answerActivated) {
        answerUIState.setAnswerActivated(answerActivated);
    }

    /**
     * Set if BUT Explanation should be expanded or not
     *
     * @param isButExplanationExpanded boolean
     */
    public void setButExplanationExpanded(boolean isButExplanationExpanded) {
        answerUIState.setButExpanded(isButExplanationExpanded);
    }

    /**
     * set this answer as chosen
     *
     * @param isChosen boolean
     */
    public void setChosen(boolean isChosen) {
        // Choosing an answer and activating it share the same flag.
        answerUIState.setAnswerActivated(isChosen);
    }

    /**
     * Set Leporello on/off
     *
     * @param isOn boolean
     */
    public void setLeporello(boolean isOn) {
        stateSaver.setLeporelloOn(isOn);
    }

    /**
     * save if this question was answered
     *
     * @param answeredNow true if question was answered
     */
    public void setQuestionAnsweredNow(boolean answeredNow) {
        stateSaver.setQuestionAnsweredNow(answeredNow);
    }

    public void setRevealAnswerAvailable(boolean revealAnswerAvailable){
        stateSaver.setRevealAnswerAvailable(revealAnswerAvailable);
    }

    @Override
    public void setStateSaver(QuestionMultiSelector stateSaver) {
        super.setStateSaver(stateSaver);
        // UI state is kept in the state saver per answer id. An item rebuilt for the same answer
        // picks up the existing state instead of starting fresh.
        answerUIState = stateSaver.getAnswerUIState(answerModel.getAnswerId());

        if (answerUIState == null) {
            answerUIState = new AnswerUIState();
            stateSaver.setAnswerUIState(answerModel.getAnswerId(), answerUIState);
        }
    }

    /**
     * Set answer id for potential undo
     *
     * @param answerId String
     */
    public void setUndoAnswerId(String answerId) {
        stateSaver.setUndoAnswerId(answerId);
    }

    /**
     * save which answer is selected
     *
     * @param id String id of the given answer
     */
    public void setUserAnsweredId(String id) {
        stateSaver.setUserAnswerId(id);
    }

    /**
     * Toggle BUT explanation
     *
     * @param view View
     */
    public void toggleButExplanation(View view) {
        // The view must be a TextView. The state is flipped first, and both text and icon are then
        // rebuilt from the new state.
        TextView tv = (TextView) view;
        setButExplanationExpanded(!answerUIState.isButExpanded());
        tv.setText(getButExplanation(view.getContext()));
        tv.setCompoundDrawablesWithIntrinsicBounds(
                Utils.getButDrawable(tv.getContext(), answerUIState.isButExpanded()), null, null, null);
    }

    /**
     * toggle answer excluded or not
     *
     * @return boolean
     */
    public boolean toggleExcludeAnswer() {
        // An activated answer cannot be excluded, but an already excluded one can always be
        // un-excluded. false tells the caller nothing changed.
        if (answerUIState.isAnswerActivated() && !answerUIState.isAnswerExcluded()) {
            return false;
        }

        answerUIState.setAnswerExcluded(!answerUIState.isAnswerExcluded());

        return true;
    }

    /**
     * toggle the explanation visibility
     */
    public void toggleExplanationVisibility() {
        // In exam mode this always hides the explanation instead of toggling it.
        answerUIState.setExplanationVisible(!isInExamMode() && !answerUIState.isExplanationVisible());
    }

    @Override
    public int getLayout() {
        return R.layout.item_answer;
    }

    /**
     * Set Indicator for a right or wrong answer
     * @param textView - TextView for the indicator
     * @param isCorrect - is the answer correct
     * @param isAnswered - is this answer already answered
     * @param isExcluded - is this answer already excluded
     * @param isHighlighted - is this question highlighted
     */
    public static void setAccessibilityIndicator(TextView textView, boolean isCorrect, boolean isAnswered, boolean isExcluded, boolean isHighlighted) {
        // Text is cleared so only the right-hand icon carries the indicator.
        textView.setText("");
        // A check or minus appears only for answered, non-excluded answers. Everything else gets a
        // cross, darker when the question is highlighted.
        if (isAnswered && !isExcluded) {
            if (isCorrect) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getColoredDrawable(textView.getContext(), R.drawable.ic_check, R.color.progress_green), null);

            } else if (!isCorrect) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getColoredDrawable(textView.getContext(), R.drawable.ic_minus, R.color.progress_red), null);
            }
        } else {
            int crossColor = isHighlighted ? R.color.text_primary : R.color.colorPrimaryAnthrazit35;
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getColoredDrawable(textView.getContext(), R.drawable.ic_cross, crossColor), null);
        }
    }

    /**
     * Set Drawable left side of the textview. Adjust colors of the drawable
     * @param textView - TextView that will get the drawable
     * @param input - the drawable
     * @param color - color for the drawable
     */
    public static void setDrawableLeft(TextView textView, Drawable input, int color) {
        Drawable drawable = Utils.getColoredDrawable(input, color);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Set Image View with Picasso
     *
     * @param view ImageView view
     * @param url  String value, that will serve as a source of the image view
     */
    public static void setExplanationThumbnail(ImageView view, String url) {
        // A null or empty url clears the image, so a recycled view does not keep a previous
        // thumbnail.
        if (!TextUtils.isEmpty(url)) {
            RequestCreator builder = Picasso.with(view.getContext()).load(url);
            builder.placeholder(Utils.getColoredDrawable(view.getContext(), R.drawable.load_img_plchdr, R.color.difficulty_neutral));
            builder.error(Utils.getColoredDrawable(view.getContext(), R.drawable.bg_img_plchdr_thumb_ntf, R.color.difficulty_neutral));
            builder.into(view);
        } else {
            view.setImageBitmap(null);
        }
    }

    /**
     * Set drawable to the left of the textview.
     * @param textView - textview with the drawable
     */
    public static void setIndicatorDrawable (TextView textView, boolean visible, boolean isChosen, boolean isCorrect) {
        // When hidden, all compound drawables are cleared.
        if(visible) {
            textView.setText("");
            textView.setBackground(null);
            Drawable drawable = Utils.getChosenDrawable(textView.getContext(), isChosen, isCorrect);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void setUpLinkHandling(TextView textView, List<SnippetModel> snippetModels, IActionCallback callback, AnswerItem answerItem) {
        textView.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                // Only the first snippet with an exactly matching url goes to the callback.
                // Unmatched urls, or a null snippet list, open the url with an ACTION_VIEW intent.
                if (snippetModels != null) {
                    for (SnippetModel sn : snippetModels) {
                        if (sn.getUrl().equals(url)) {
                            callback.onLinkClick(sn);
                            return;
                        }
                    }
                }

                // Open the url via an intent
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                textView.getContext().startActivity(intent);
            }

            @Override
            public void onTextClick() {
                // Plain text clicks are forwarded only when an answer item was supplied.
                if (answerItem != null) {
                    callback.onButExplanationClick(answerItem, textView);
                }
            }
        });
    }
}
