/*
 * Turns the rows of a joined question query into a QuestionModel with its answers, explanations,
 * snippets, link destinations and exam info, and separately collects carousel image URLs. getData
 * reads question-level columns from the first row. getAnswerModel then walks every row and builds
 * the nested model tree by noticing where ids change. getData finally moves back to the first row
 * for the exam columns. Each method positions the cursor itself with moveToFirst, so the caller's
 * cursor position before the call is never relied on.
 */
package de.selbevia.broccoli.session.adapter;

import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.session.SequenceHelper;
import de.selbevia.broccoli.session.models.AnswerModel;
import de.selbevia.broccoli.session.models.ExamInfoModel;
import de.selbevia.broccoli.session.models.ExplanationModel;
import de.selbevia.broccoli.session.models.QuestionModel;
import de.selbevia.broccoli.session.models.SnippetModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CursorConverter {

	private static final String TAG = CursorConverter.class.getSimpleName();


	/**
	 * Question fields are read only when the cursor has a row. For an empty cursor the result
	 * holds just an empty answer list, a count of 0 and no exam info, and the id is not set.
	 */
	public static QuestionModel getData(Cursor cursor, String id) {

		QuestionModel questionModel = new QuestionModel();
		if (cursor.moveToFirst()) {
			questionModel.setCollectionId(cursor.getString(cursor.getColumnIndex("collection_id")));

			questionModel.setQuestionId(id);
			questionModel.setOutdated(cursor.getInt(cursor.getColumnIndex("question_outdated")) == 1);
			questionModel.setHasGivenUp(cursor.getInt(cursor.getColumnIndex("given_up")) == 1);
			questionModel.setCollectionMode(cursor.getInt(cursor.getColumnIndex("mode")));
			questionModel.setUserAnswerId(cursor.getString(cursor.getColumnIndex("result_answer_id")));
			questionModel.setPermissionTarget(cursor.getString(cursor.getColumnIndex("question_permission_target")));
			questionModel.setLabValues(cursor.getString(cursor.getColumnIndex("lab_values")));
			questionModel.setQuestionCaseId(cursor.getString(cursor.getColumnIndex("question_case_id")));
			// The case story is read only for questions that belong to a case. It is stripped of
			// HTML, trimmed and cut to at most 500 characters, so a 1200-character story keeps its
			// first 500 and a 300-character one is kept whole.
			if (questionModel.getQuestionCaseId() != null) {
				String preview = cursor.getString(cursor.getColumnIndex("case_story"));
				preview = Html.fromHtml(preview).toString().trim();
				preview = preview.substring(0, Math.min(500, preview.length()));
				questionModel.setQuestionCaseText(preview);
				questionModel.setHasQuestionCaseHighlight(cursor.getInt(cursor.getColumnIndex("question_case_highlight")) == 1);
			}
			questionModel.setQuestionText(cursor.getString(cursor.getColumnIndex("question")));
			questionModel.setHasQuestionHighlight(cursor.getInt(cursor.getColumnIndex("question_highlight")) == 1);
			questionModel.setHint(cursor.getString(cursor.getColumnIndex("question_hint")));
			questionModel.setHintNonsense(cursor.getInt(cursor.getColumnIndex("question_nonsense_hint")) == 1);
			// The preceding question id is kept only when the required flag is 1; otherwise no
			// prerequisite is set, even if an id is stored.
			questionModel.setRequiredQuestionId(cursor.getInt(cursor.getColumnIndex("question_preceding_required")) == 1 ? cursor.getString(cursor.getColumnIndex("question_preceding_id")) : null);
			String sequences = cursor.getString(cursor.getColumnIndex("sequences"));
			// Null or empty sequences leave the sequence unset; otherwise SequenceHelper picks the
			// entry for this question id.
			if (!TextUtils.isEmpty(sequences)) {
				questionModel.setSequence(SequenceHelper.getSequenceForQuestion(sequences, id));
			}
			questionModel.setHasReferencedAnswers(cursor.getInt(cursor.getColumnIndex("references_answers")) == 1);
		}
		// Building the answers walks every row and leaves the cursor past the last one, which is
		// why it is moved back to the first row before the exam columns are read.
		List<AnswerModel> answerModelList = getAnswerModel(cursor, questionModel.isQuestionDone());
		questionModel.setAnswerModelList(answerModelList);
		questionModel.setNumberAnswers(answerModelList.size());

		if (cursor.moveToFirst()) {
			ExamInfoModel examInfoModel = new ExamInfoModel();
			examInfoModel.setExamTitle(cursor.getString(cursor.getColumnIndex("exam_name")));
			examInfoModel.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			examInfoModel.setDifficultyIndex(cursor.getInt(cursor.getColumnIndex("difficulty_index")));
			examInfoModel.setAnswerRates(getAnswerRates(answerModelList));
			questionModel.setExamInfoModel(examInfoModel);
		}

		return questionModel;
	}

	/**
	 * Maps each answer letter to its rate with a percent sign, so letter B with rate 37 becomes B
	 * -> 37%. A later answer with the same letter replaces the earlier entry.
	 */
	@NonNull
	private static HashMap<String, String> getAnswerRates(@NonNull List<AnswerModel> answerModelList) {
		HashMap<String, String> answerRates = new HashMap<>();
		for (AnswerModel model : answerModelList) {
			answerRates.put(model.getLetter(), model.getRate() + "%");
		}
		return answerRates;
	}

	/**
	 * Each row is one combination of answer, explanation, snippet and link destination. A new
	 * model starts only when a row's id differs from the previous row's, so the query must return
	 * rows grouped by answer, then explanation, snippet and URL. Snippets attach to the latest
	 * explanation, destinations to the latest snippet, and explanations to the latest answer.
	 */
	@NonNull
	private static List<AnswerModel> getAnswerModel(Cursor cursor, boolean isDone) {
		List<AnswerModel> answerModelList = new ArrayList<>();

		AnswerModel answerModel = new AnswerModel();
		ExplanationModel explanationModel = new ExplanationModel();
		SnippetModel snippetModel = new SnippetModel();

		// Ids seen on the previous row, used to detect where a new group begins.
		String currentAnswerId = "";
		String currentExplanationId = "";
		String currentSnippetId = "";
		String currentUrl = "";

		if (cursor.moveToFirst()) {
			do {
				String answerId = cursor.getString(cursor.getColumnIndex("answer_id"));
				if (!answerId.equals(currentAnswerId)) {
					currentAnswerId = answerId;
					answerModel = new AnswerModel();
					answerModel.setAnswerId(answerId);
					answerModel.setLetter(cursor.getString(cursor.getColumnIndex("letter")));
					answerModel.setCorrectAnswer(cursor.getInt(cursor.getColumnIndex("answer_correct")) == 1);
					answerModel.setAnswerText(cursor.getString(cursor.getColumnIndex("answer")));
					answerModel.setExplanationButOld(cursor.getString(cursor.getColumnIndex("but")));
					answerModel.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
					answerModel.setLearningCardTitle(cursor.getString(cursor.getColumnIndex("learningcard_title")));
					// A missing anchor is stored as "0", so the model's anchor is never null.
					@Nullable String anchor = cursor.getString(cursor.getColumnIndex("learningcard_anchor"));
					if (anchor == null) {
						anchor = "0";
					}
					answerModel.setLearningCardAnchor(anchor);
					answerModel.setLearningCardId(cursor.getString(cursor.getColumnIndex("learningcard_id")));
					String imageSource = cursor.getString(cursor.getColumnIndex("image_data_source"));
					int imageType = cursor.getInt(cursor.getColumnIndex("image_resource_type"));
					// Image type 1 becomes the answer thumbnail and type 2 the explanation
					// thumbnail; type 0 images are collected by getCarouselModelUrls instead.
					if (!TextUtils.isEmpty(imageSource) && imageType == 1) {
						answerModel.setAnswerThumbnail(imageSource);
					}
					if (!TextUtils.isEmpty(imageSource) && imageType == 2) {
						answerModel.setExplanationThumbnail(imageSource);
					}
					// The contains check depends on AnswerModel equality and skips adding an
					// answer that is already in the list.
					if (!answerModelList.contains(answerModel)) {
						answerModel.setQuestionDone(isDone);
						answerModelList.add(answerModel);
					}
				}

				String explanationId = cursor.getString(cursor.getColumnIndex("explanation_id"));
				if (!explanationId.equals(currentExplanationId)) {
					currentExplanationId = explanationId;
					explanationModel = new ExplanationModel();
					explanationModel.setExplanationId(explanationId);
					getExplanationModel(cursor, explanationModel);
					// An explanation whose id equals the answer id becomes the answer's
					// why-explanation; any other id is set as its but-explanation.
					if (answerId.equals(explanationId)) {
						answerModel.setExplanationWhy(explanationModel);
					} else {
						answerModel.setExplanationBut(explanationModel);
					}
				}

				String snipId = cursor.getString(cursor.getColumnIndex("snippet_id"));
				// Rows without a snippet id or without a URL add nothing at that level.
				if (snipId != null && !snipId.equals(currentSnippetId)) {
					currentSnippetId = snipId;
					snippetModel = new SnippetModel();
					snippetModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					snippetModel.setEtymology(cursor.getString(cursor.getColumnIndex("etymology")));
					snippetModel.setSynonyms(cursor.getString(cursor.getColumnIndex("synonyms")));
					snippetModel.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					snippetModel.setUrl(cursor.getString(cursor.getColumnIndex("snippet_url")));
					explanationModel.addSnippet(snippetModel);
				}

				String url = cursor.getString(cursor.getColumnIndex("url"));
				if (url != null && !url.equals(currentUrl)) {
					currentUrl = url;
					Collection.Question.SnippetDestination destination = new Collection.Question.SnippetDestination();
					destination.setUrl(url);
					destination.setLabel(cursor.getString(cursor.getColumnIndex("label")));
					snippetModel.addDestination(destination);
				}

				// When the but-explanation text equals the answer text, a non-fatal report with
				// the answer and explanation ids is sent to Crashlytics. The check runs on every
				// row, so the same answer can be reported more than once.
				if (answerModel.getExplanationBut() != null && answerModel.getAnswerText().equals(answerModel.getExplanationBut().getExplanation())) {
					FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
					crashlytics.setCustomKey("answerId", answerModel.getAnswerId());
					crashlytics.setCustomKey("hasNewBut", answerModel.getExplanationBut() != null);
					if (answerModel.getExplanationBut() != null) {
						crashlytics.setCustomKey("explanationId", answerModel.getExplanationBut().getExplanationId());
					}
					crashlytics.recordException(new Exception("Answertext and explanation are the same in CursorConvert"));
				}
			}
			while (cursor.moveToNext());
		}

		return answerModelList;
	}


	/**
	 * Copies the current row's answer id and explanation text onto the given explanation.
	 */
	private static void getExplanationModel(Cursor cursor, ExplanationModel explanationModel) {
		explanationModel.setAnswerId(cursor.getString(cursor.getColumnIndex("answer_id")));
		explanationModel.setExplanation(cursor.getString(cursor.getColumnIndex("explanation")));
	}


	/**
	 * Collects non-empty image sources of type 0 in first-seen order and drops duplicates; an
	 * empty cursor yields an empty list.
	 */
	@NonNull
	public static List<String> getCarouselModelUrls(Cursor cursor) {
		List<String> urls = new ArrayList<>();
		String url;
		if (cursor.moveToFirst()) {
			do {
				url = cursor.getString(cursor.getColumnIndex("image_data_source"));
				int imageType = cursor.getInt(cursor.getColumnIndex("image_resource_type"));
				if (!TextUtils.isEmpty(url) && imageType == 0 && !urls.contains(url)) {
					urls.add(url);
				}
			}
			while (cursor.moveToNext());
		}

		return urls;
	}


}
