/*
 * Declares the click and navigation events that question screen items can raise. Each method
 * receives the item's view model and, in most cases, the clicked view. QuestionAdapter binds one
 * implementation into every item layout as a data-binding variable, so layouts can call these
 * methods.
 */
package de.selbevia.broccoli.session.adapter;

import android.view.View;

import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.AssociativeModeItem;
import de.selbevia.broccoli.session.viewmodels.CaseItem;
import de.selbevia.broccoli.session.viewmodels.ExamInfoItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.OutdatedItem;
import de.selbevia.broccoli.session.viewmodels.SequentialViewModel;

public interface IActionCallback {

	void onAnswerClick(AnswerItem answerItem, View view);

	void onExcludeAnswerClick(AnswerItem answerItem, View view);

	void onButExplanationClick(AnswerItem answerItem, View view);

	void onExplanationImageClick(AnswerItem answerItem, View view);
	
	void onQuestionCaseClick(CaseItem caseItem, View view);

	/**
	 * Sequence events receive only the sequential view model, and onLinkClick only the snippet,
	 * with no view.
	 */
	void onSequenceSkipClick(SequentialViewModel model);

	void onSequenceBackClick(SequentialViewModel model);

	void onLinkClick(SnippetModel snippet);

	void onCloseOutdatedInfo(OutdatedItem item, View view);

	void onOpenOutDatedInfoDialog(OutdatedItem item, View view);

	void onOpenLearningCardClick(AnswerItem answerItem, View view);

	void onAssociativeModeItemClick(AssociativeModeItem associativeModeItem, View view);

	void onExamInfoClick(ExamInfoItem examInfoItem, View view);

	void onFeedbackClick(Item item);

}
