/*
 * Handles clicks from the question list's items: answer taps, exclusion, explanation images,
 * learning cards, sequence navigation, links, cases, exam info, outdated notices and feedback.
 * Most handlers forward straight to IQuestionHelper or the QuestionAdapter. The answer tap is the
 * involved path: it asks the helper on an io thread whether the question is done, then on the main
 * thread turns on hints and highlighting when needed and records either a first or a later answer.
 * It then refreshes the affected adapter rows, scrolls, and updates the toolbar icons. Answer
 * state lives on the AnswerItem and in the adapter; this class holds only those two references.
 */
package de.selbevia.broccoli.session.adapter;

import android.view.View;

import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.AssociativeModeItem;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.ExamInfoItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.OutdatedItem;
import de.selbevia.broccoli.session.viewmodels.SequentialViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActionCallback implements IActionCallback {

    private final QuestionAdapter adapter;
    private final IQuestionHelper helper;

    public ActionCallback(QuestionAdapter adapter, final IQuestionHelper helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onAnswerClick(final AnswerItem item, View v) {
        // excluded answers can't be selected unless they are already activated
        if (item.isAnswerExcluded() && !item.isActivated()) {
            return;
        }

        // Identifies the question as collection id, then question id; the helper calls here take
        // this two-element order.
        final String[] question = {
                item.getCollectionId(),
                item.getQuestionId()
        };
        // Captured at click time and handed to the asynchronous callback.
        final boolean isInExamMode = item.isInExamMode();
        // The done check runs on an io thread, and the handling that touches the adapter and views
        // runs on the main thread.
        helper.isQuestionDone(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isQuestionDone -> handleAnswerSelection(isInExamMode, item, isQuestionDone), throwable -> {
                });
    }

    private void handleAnswerSelection(boolean isInExamMode, AnswerItem item, Boolean isQuestionDone) throws Exception {
        // Help is switched on only outside exam mode, for an answer not yet activated, when the
        // question is not done or the tapped answer is correct. Example: in practice mode with the
        // question already done, tapping a wrong answer gives no help, while tapping the correct
        // one does.
        boolean isAnswerChosenInNonExamModeAndQuestionIsNotSolvedOrNotCorrect = !isInExamMode && !item.isActivated() && (!isQuestionDone || item.isCorrectAnswer());
        if (isAnswerChosenInNonExamModeAndQuestionIsNotSolvedOrNotCorrect) {
            turnOnQuestionHelp(item);
        }

        // Exam mode always takes the first-answer path, even for a done question; practice mode
        // takes it only until the question is done.
        if (isQuestionDone && !isInExamMode) {
            onSubsequentAnswersSelected(item);
        } else {
            onFirstAnswerSelected(item);
        }

        updateAnswerUI(isQuestionDone, item);
    }

    private void turnOnQuestionHelp(AnswerItem item) {
        // Both adapter calls toggle, so each one is guarded to switch help on and never off.
        if (!item.isHintShown()) {
            adapter.toggleHint(false);
        }

        if (!item.isQuestionHighlightingOn()) {
            adapter.toggleHighLight();
        }
    }

    private void onFirstAnswerSelected(AnswerItem item) {
        final boolean isInExamMode = item.isInExamMode();
        // Exam mode allows one chosen answer at a time, so the other answers are cleared before
        // this one is marked.
        if (isInExamMode) {
            item.setAllAnswersNotChosen();
            item.setChosen(true);
        }

        helper.saveCurrentPosition(item.getCollectionId());

        item.setUserAnsweredId(item.getAnswerId());
        helper.answerQuestion(item);

        item.setQuestionAnsweredNow(true);

        boolean isAutoReveal = helper.isAutoRevealEnabled();
        boolean isCorrectAnswerClicked = item.isCorrectAnswer();
        // Auto-reveal, or a correct answer outside exam mode, marks every answer chosen and
        // withdraws the reveal option. A wrong practice answer instead stores an undo id and
        // offers undo. In exam mode without auto-reveal, nothing further happens.
        if (isAutoReveal || (isCorrectAnswerClicked && !isInExamMode)) {
            item.setRevealAnswerAvailable(false);
            item.setAllAnswersChosen();
        } else if (!isCorrectAnswerClicked && !isInExamMode) {
            item.setUndoAnswerId(item.getAnswerId());
            helper.showUndoSnackBar();
        }
    }

    private void onSubsequentAnswersSelected(AnswerItem item) {
        // A later answer cancels any pending undo and the reveal option.
        item.setUndoAnswerId(null);
        helper.removeUndo();
        item.setRevealAnswerAvailable(false);

        boolean isAutoReveal = helper.isAutoRevealEnabled();
        boolean isCorrectAnswerClicked = item.isCorrectAnswer();
        // With auto-reveal on, the first answer already marked all answers chosen, so only the
        // correct answer without auto-reveal needs it here.
        if (!isAutoReveal && isCorrectAnswerClicked) {
            item.setAllAnswersChosen();
            adapter.notifyAllAnswersChanged(item.getNumberOfAnswers());
        }
    }

    private void updateAnswerUI(Boolean isQuestionDone, AnswerItem item) {
        int position = adapter.getPositionForId(item.getId());
        boolean isInExamMode = item.isInExamMode();
        boolean isFirstCorrectSolution = !isQuestionDone && item.isCorrectAnswer();
        boolean isAutoRevealEnabled = !isQuestionDone && helper.isAutoRevealEnabled();
        // All answer rows are redrawn when the tap affects other answers: a first correct answer
        // or auto-reveal on a first answer reveals them all, and exam mode clears the others.
        // Otherwise only the tapped row is redrawn.
        if (isFirstCorrectSolution || isAutoRevealEnabled || isInExamMode) {
            adapter.notifyAllAnswersChanged(item.getNumberOfAnswers());
        } else {
            adapter.notifyItemChanged(position);
        }
        adapter.scrollToVisibility(position);

        item.setAnswerActivated(true);
        item.toggleExplanationVisibility();

        handleToolBarIcons(item);
    }

    private void handleToolBarIcons(AnswerItem item) {
        // The leporello flag follows whether all explanations are visible, and the menu is
        // invalidated so the toolbar icons are rebuilt from it.
        item.setLeporello(item.allExplanationsVisible());
        helper.callInvalidateOptionsMenu();
    }

    @Override
    public void onAssociativeModeItemClick(AssociativeModeItem item, View v) {
        helper.overrideAssociativeMode();
    }

    @Override
    public void onExcludeAnswerClick(AnswerItem item, View v) {
        // Only a switch to excluded redraws the row here.
        boolean isExcludedNow = item.toggleExcludeAnswer();
        if (isExcludedNow) {
            adapter.notifyItemChanged(adapter.getPositionForId(item.getId()));
        }
    }

    @Override
    public void onExplanationImageClick(AnswerItem item, View view) {
        String[] q = {
                item.getCollectionId(),
                item.getQuestionId()
        };
        helper.showImageDetail(q, item.getAnswerId(), adapter.getPositionForId(item.getId()), view);
    }

    @Override
    public void onOpenLearningCardClick(AnswerItem item, View v) {
        helper.openLearningCard(item.getLearningCardAnchor(), item.getLearningCardId(), item.getQuestionId());
    }

    @Override
    public void onButExplanationClick(AnswerItem item, View v) {
        item.toggleButExplanation(v);
        helper.showButInfo();
    }

    @Override
    public void onSequenceBackClick(SequentialViewModel item) {
        int currentPos = item.getPosition();
        // Targets the list position just before this item, for example 7 becomes 6.
        int prevPos = currentPos - 1;
        helper.scrollToPosition(prevPos);
    }

    @Override
    public void onSequenceSkipClick(SequentialViewModel item) {
        int currentPos = item.getPosition();
        int idx = item.getIndex();
        int toSkip = item.getSequence().size();
        // currentPos minus idx gives the sequence start, and adding the sequence size gives the
        // first position after it. Example: position 12 at index 2 of a 4-item sequence gives 12 -
        // 2 + 4 = 14.
        int nextPos = currentPos - idx + toSkip;
        helper.scrollToPosition(nextPos);
    }

    @Override
    public void onLinkClick(SnippetModel snippetModel) {
        helper.showSnippetDialog(snippetModel);
    }

    @Override
    public void onQuestionCaseClick(CaseItem item, View v) {
        helper.startQuestionCase(item);
    }

    @Override
    public void onExamInfoClick(ExamInfoItem item, View v) {
        helper.showExamInfoDialog(item.getExamInfoModel());
    }

    @Override
    public void onCloseOutdatedInfo(OutdatedItem item, View v) {
        // The outdated notice is removed at its current adapter position, looked up from the item
        // id.
        adapter.removeOutdatedInfo(adapter.getPositionForId(item.getId()));
    }

    @Override
    public void onOpenOutDatedInfoDialog(OutdatedItem item, View v) {
        helper.showOutdatedDialog();
    }

    @Override
    public void onFeedbackClick(Item item) {
        helper.showFeedbackDialog(item);
    }


}
