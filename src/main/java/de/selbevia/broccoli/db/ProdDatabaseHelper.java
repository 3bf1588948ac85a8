/*
 * Turns a downloaded collection of questions into content provider writes, and reads or updates
 * the provider's collection, download-state, license, feedback, lab-value and question-result
 * tables. insertOrUpdateCollection walks each question, its exam, case, answers, explanations,
 * snippets, learning cards and image resources. For each item it calls a create or handle helper
 * that adds an operation to one of two instance lists, then applies everything as a single batch
 * with the image operations last. Those two lists exist only during that call, so every helper
 * that writes to them must be reached from it. The remaining public methods each issue their own
 * direct queries, inserts, updates or deletes through the ContentResolver.
 */
package de.selbevia.broccoli.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.selbevia.broccoli.collections.CollectionMetaData;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.net.util.IApiHelper;
import de.selbevia.broccoli.permissions.License;
import de.selbevia.broccoli.session.CaseQuestionRelation;
import de.selbevia.broccoli.session.Collection;
import de.selbevia.broccoli.session.CollectionQuestion;
import de.selbevia.broccoli.session.ExamQuestionRelation;
import de.selbevia.broccoli.session.ImageData;
import de.selbevia.broccoli.session.ImageResourceRelation;
import de.selbevia.broccoli.session.LearningCardAnswerRelation;
import de.selbevia.broccoli.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ProdDatabaseHelper implements IDatabaseHelper {
  public static final  int    INSERT = 1;
  public static final  int    UPDATE = 2;
  private static final String TAG    = "ProdDatabaseHelper";
  /**
   * Every read and write in this class goes through this resolver.
   */
  private final ContentResolver contentResolver;
  /**
   * Used only to derive the question sequences that createSequenceOperation stores on the
   * collection row.
   */
  private final IApiHelper      apiHelper;
  /**
   * Shared buffer for the non-image operations of one insertOrUpdateCollection call; it is null
   * before and after that call, so a helper that adds to it at any other time throws
   * NullPointerException.
   */
  private       ArrayList<ContentProviderOperation> operations;
  /**
   * Holds image resource, image relation and image data operations. They are appended after all
   * other operations, so they sit at the end of the combined batch.
   */
  private       ArrayList<ContentProviderOperation> imageOperations;

  public ProdDatabaseHelper(ContentResolver contentResolver, IApiHelper apiHelper) {
    this.contentResolver = contentResolver;
    this.apiHelper       = apiHelper;
  }

  /**
   * RemoteException and OperationApplicationException are rethrown wrapped in a RuntimeException,
   * so callers do not proceed as if the batch was applied.
   */
  private void applyBatch(ArrayList<ContentProviderOperation> operations) {
    try {
      // The authority string selects which provider receives the batch, and
      // ContentResolver.applyBatch runs the operations in list order.
      contentResolver.applyBatch("de.selbevia.broccoli.questions", operations);
    } catch (RemoteException | OperationApplicationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * On INSERT, answer_id is written as a column. On UPDATE, it becomes the selection instead, and
   * every other column is overwritten. The question id is read from the answer, so the caller must
   * set it first.
   */
  private void createAnswerOperations(
    Collection.Question.Answer answer, @OperationType int operationType)
  {
    final ContentValues values = new ContentValues();
    values.put("answer_question_id", answer.getQuestionId());
    values.put("answer", answer.getAnswer());
    values.put("answer_correct", answer.isCorrect());
    values.put("letter", answer.getLetter());
    values.put("but", answer.getBut());
    values.put("rate", answer.getRate());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        // Only the insert carries the id in its values; the update matches on it and leaves it
        // unchanged.
        values.put("answer_id", answer.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.Answers.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.Answers.CONTENT_URI)
          .withSelection("answer_id=?", new String[] {
            answer.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Link rows are insert-only; insertOrUpdateCollection builds them only when the operation type
   * is INSERT.
   */
  private void createCollectionQuestionRelationsOperation(CollectionQuestion collectionQuestion) {
    final ContentValues values = new ContentValues();
    values.put("collection_id", collectionQuestion.getCollectionId());
    values.put("question_id", collectionQuestion.getQuestionId());
    operations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * Exam rows are keyed by exam_id. The caller skips this builder when the exam name is empty, but
   * it still adds the exam-question link on INSERT.
   */
  private void createExamOperation(Collection.Question.Exam exam, @OperationType int operationType) {
    final ContentValues values = new ContentValues();
    values.put("year", exam.getYear());
    values.put("month", exam.getMonth());
    values.put("type", exam.getType());
    values.put("exam_name", exam.getName());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        values.put("exam_id", exam.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.Exam.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.Exam.CONTENT_URI)
          .withSelection("exam_id=?", new String[] {
            exam.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Serves both the regular and the "but" explanation of an answer. answerId and explanation_id
   * are written only on insert; an update touches just the explanation text, selected by
   * explanation_id.
   */
  private void createExplanationOperations(
    Collection.Question.Answer.Explanation explanation, String answerId, @OperationType int operationType)
  {
    final ContentValues values = new ContentValues();
    values.put("explanation", explanation.getExplanation());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        values.put("answer_id", answerId);
        values.put("explanation_id", explanation.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.Explanations.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.Explanations.CONTENT_URI)
          .withSelection("explanation_id=?", new String[] {
            explanation.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * The list to append to is a parameter, and every caller passes imageOperations. Each image
   * source in the list is also added to backgroundDownloadUrls so the caller can fetch the files.
   */
  private void createImageDataOperations(
    ImageData imageData, ArrayList<ContentProviderOperation> operations,
    @OperationType int operationType, List<String> backgroundDownloadUrls)
  {
    final ContentValues values = new ContentValues();
    values.put("image_data_resources_id", imageData.getImageResourcesId());
    // values is reused across passes, so each key ends up holding what the final pass put for it.
    for (int i = 0; i < imageData.getImageList().size(); i++) {
      values.put("image_data_type", imageData.getType());
      values.put("image_data_source", imageData.getImageList().get(i).getSource());
      backgroundDownloadUrls.add(imageData.getImageList().get(i).getSource());
      values.put("image_data_width", imageData.getImageList().get(i).getWidth());
      values.put("image_data_height", imageData.getImageList().get(i).getHeight());
    }
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.ImageData.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.ImageData.CONTENT_URI)
          .withSelection("image_data_source=?", new String[] {
            (String) values.get("image_data_source")
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Unlike the question-level builders, this one adds to imageOperations, so its result runs after
   * all question, answer and explanation writes in the batch.
   */
  private void createImageResourceOperation(
    Collection.Question.Answer.ImageResource imageResource, @OperationType int operationType)
  {
    final ContentValues values = new ContentValues();
    values.put("image_resources_title", imageResource.getTitle());
    values.put("image_resources_description", imageResource.getDescription());
    values.put("image_resources_copyright", imageResource.getCopyright());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        values.put("image_resources_id", imageResource.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.ImageResources.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.ImageResources.CONTENT_URI)
          .withSelection("image_resources_id=?", new String[] {
            imageResource.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    imageOperations.add(operation);
  }

  /**
   * Links an image resource to its owner id. The caller passes the type as 0 for a question, 1 for
   * an answer, 2 for an explanation and 3 for a question case.
   */
  private void createImageResourceRelationsOperation(ImageResourceRelation imageResourceRelation) {
    final ContentValues values = new ContentValues();
    values.put("id", imageResourceRelation.getId());
    values.put("image_resource_id", imageResourceRelation.getImageResourceId());
    values.put("image_resource_type", imageResourceRelation.getType());
    imageOperations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.RelationsImageResources.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * Chooses INSERT or UPDATE per item by querying the provider before the batch runs. An insert
   * writes collection_id into the values; an update targets the collection URI with the id
   * appended and sets no selection.
   */
  private ContentProviderOperation createInsertOrUpdateCollectionMetaDataContentProviderOperation(
    CollectionMetaData data)
  {
    int operationType;
    if (isCollectionMetaDataInDatabase(data.getId())) {
      operationType = UPDATE;
    } else {
      operationType = INSERT;
    }
    final ContentValues values = new ContentValues();
    values.put(
      "collection_title",
      removeAllHtml(data.getTitle()));
    values.put(
      "created_at",
      data.getCreatedAt());
    values.put(
      "number_of_questions",
      data.getNumberOfQuestions());
    values.put(
      "number_completed_questions",
      data.getNumberOfCompletedQuestions());
    values.put(
      "total_points",
      data.getTotalPoints());
    // last_user_modified is taken from the created_at string, parsed with the "yyyy-MM-dd
    // HH:mm:ss" pattern, not from a separate field.
    values.put("last_user_modified",
               Utils.getTimeFromDateString(data.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
    switch (operationType) {
      case INSERT:
        values.put("collection_id", data.getId());
        return ContentProviderOperation
          .newInsert(BroccoliProviderContract.Collections.CONTENT_URI)
          .withValues(values)
          .build();
      case UPDATE:
        return ContentProviderOperation
          .newUpdate(Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, data.getId()))
          .withValues(values)
          .build();
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
  }

  /**
   * Learning card rows have no id column of their own here. The pair of learningcard_id and anchor
   * identifies a row, and the update selects by both.
   */
  private void createLearningCardOperation(
    Collection.Question.Answer.LearningCardReference learningCardReference, @OperationType int operationType)
  {
    final ContentValues values = new ContentValues();
    values.put("learningcard_id",
               learningCardReference.getLearningCardId());
    values.put("learningcard_anchor",
               learningCardReference.getAnchor());
    values.put("learningcard_title",
               learningCardReference.getTitle());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.LearningCards.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.LearningCards.CONTENT_URI)
          .withSelection(
            "learningcard_id=? AND learningcard_anchor=?",
            new String[] {
              learningCardReference.getLearningCardId(), learningCardReference.getAnchor()
            })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Insert-only link from an answer to a learning card and anchor pair; handleLearningCard adds it
   * only for INSERT.
   */
  private void createLearningCardRelationsOperation(
    LearningCardAnswerRelation learningCardAnswerRelation)
  {
    final ContentValues values = new ContentValues();
    values.put(
      "learningcard_id",
      learningCardAnswerRelation.getLearningCardId());
    values.put(
      "learningcard_anchor",
      learningCardAnswerRelation.getLearningCardAnchor());
    values.put(
      "answer_id",
      learningCardAnswerRelation.getAnswerId());
    operations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.LearningCardAnswerRelations.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * The caller builds this only when the case story is non-empty; the case-question link is still
   * added on INSERT regardless.
   */
  private void createQuestionCaseOperation(Collection.Question.QuestionCase questionCase, @OperationType int operationType) {
    final ContentValues values = new ContentValues();
    values.put("case_story", questionCase.getStory());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        values.put("question_case_id", questionCase.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.QuestionCases.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.QuestionCases.CONTENT_URI)
          .withSelection("question_case_id=?", new String[] {
            questionCase.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Insert-only link between a case and a question.
   */
  private void createQuestionCaseRelationsOperation(CaseQuestionRelation questionCaseRelation) {
    final ContentValues values = new ContentValues();
    values.put("case_id", questionCaseRelation.getCaseId());
    values.put("question_id", questionCaseRelation.getQuestionId());
    operations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.RelationsQuestionCase.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * Insert-only link between a question and an exam.
   */
  private void createQuestionExamRelationsOperation(ExamQuestionRelation examQuestionRelation) {
    final ContentValues values = new ContentValues();
    values.put("question_id", examQuestionRelation.getQuestionId());
    values.put("exam_id", examQuestionRelation.getExamId());
    operations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.RelationsExams.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * Builds the question row. On INSERT it also writes question_id; on UPDATE it selects by
   * question_id and leaves the id column unchanged.
   */
  private void createQuestionOperation(Collection.Question question, @OperationType int operationType) {
    final ContentValues values = new ContentValues();
    values.put("question", question.getQuestion());
    // With no hint object, both hint columns are put as explicit nulls, so an update also writes
    // null into them.
    if (question.getHint() != null) {
      values.put("question_hint", question.getHint().getHint());
      values.put("question_nonsense_hint", question.getHint().isNonsense());
    } else {
      values.putNull("question_hint");
      values.putNull("question_nonsense_hint");
    }
    values.put("question_highlight", question.isHasHighlight());
    values.put("question_case_highlight", question.isHasCaseHighlight());
    values.put("question_meta_info", question.getMetaInformation());
    values.put("subject", question.getSubject());
    values.put("difficulty_index", question.getDifficultyIndex());
    // The permission target and preceding id are put only when present. Unlike the hint columns,
    // they are never explicitly nulled.
    if (question.getPermissionTarget() != null) {
      values.put("question_permission_target", question.getPermissionTarget());
    }
    values.put("question_outdated", question.isOutdated());
    values.put("lab_values", question.getLabValues());
    if (question.getPrecedingQuestion() != null) {
      values.put("question_preceding_id", question.getPrecedingQuestion().getId());
    }
    values.put("question_preceding_required", question.isPrecedingQuestionRequired());
    values.put("references_answers", question.isHasReferencedAnswers());
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        values.put("question_id", question.getId());
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.Questions.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.Questions.CONTENT_URI)
          .withSelection("question_id=?", new String[] {
            question.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Sequences come from apiHelper over all questions of the collection. They are serialized with
   * Gson into the collection row's "sequences" column, addressed by the collection URI with the id
   * appended. insertOrUpdateCollection adds this only for INSERT.
   */
  private void createSequenceOperation(Collection collection) {
    final Uri uri = Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, collection.getId());
    ArrayList<ArrayList<String>> sequences = apiHelper.getSequencesInQuestions(collection.getQuestions());
    operations.add(
      ContentProviderOperation
        .newUpdate(uri)
        .withValue("sequences", new Gson().toJson(sequences))
        .build());
  }

  /**
   * The destination url acts as the key: an update selects rows by url, and
   * handleSnippetDestinations never passes an empty url.
   */
  private void createSnippetDestinationOperation(
    Collection.Question.SnippetDestination destination, String snippetId, @OperationType int operationType)
  {
    final ContentValues values = new ContentValues();
    values.put("url", destination.getUrl());
    values.put("label", destination.getLabel());
    values.put("snippet_id", snippetId);
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.SnippetDestination.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.SnippetDestination.CONTENT_URI)
          .withSelection("url=?", new String[] {
            destination.getUrl()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * Insert-only link between a snippet and the explanation it appears in.
   */
  private void createSnippetExplanationRelation(String snippetId, String explanationId) {
    final ContentValues values = new ContentValues();
    values.put(" snippet_id", snippetId);
    values.put(" explanation_id", explanationId);
    operations.add(
      ContentProviderOperation
        .newInsert(BroccoliProviderContract.SnippetExplanationRelation.CONTENT_URI)
        .withValues(values)
        .build());
  }

  /**
   * snippet_id is written for both insert and update. When the title is empty, only the id is put,
   * and etymology, description, url and synonyms are left out.
   */
  private void createSnippetsOperation(Collection.Question.Snippet snippet, @OperationType int operationType) {
    final ContentValues values = new ContentValues();
    values.put("snippet_id", snippet.getId());
    if (!TextUtils.isEmpty(snippet.getTitle())) {
      values.put("title", snippet.getTitle());
      // Synonyms are joined with ", ", so ["a", "b", "c"] becomes "a, b, c". A null or empty list
      // leaves the synonyms column out.
      if (snippet.getSynonyms() != null && !snippet.getSynonyms().isEmpty()) {
        Iterator<String> iterator = snippet.getSynonyms().iterator();
        StringBuilder    builder  = new StringBuilder();
        while (iterator.hasNext()) {
          builder.append(iterator.next());
          if (iterator.hasNext()) {
            builder.append(", ");
          }
        }
        values.put("synonyms", builder.toString());
      }
      values.put("etymology", snippet.getEtymology());
      values.put("description", snippet.getDescription());
      values.put("url", snippet.getUrl());
    }
    ContentProviderOperation operation;
    switch (operationType) {
      case INSERT:
        operation = ContentProviderOperation
          .newInsert(BroccoliProviderContract.Snippet.CONTENT_URI)
          .withValues(values)
          .build();
        break;
      case UPDATE:
        operation = ContentProviderOperation
          .newUpdate(BroccoliProviderContract.Snippet.CONTENT_URI)
          .withSelection("snippet_id=?", new String[] {
            snippet.getId()
          })
          .withValues(values)
          .build();
        break;
      default:
        throw new IllegalArgumentException("Unsupported Operation: " + operationType);
    }
    operations.add(operation);
  }

  /**
   * A null or empty list returns without touching the provider. Otherwise one delete per id is
   * applied as its own batch, right away and separate from any other batch.
   */
  private void deleteCollectionMetaData(List<String> collectionsToDelete) {
    if (collectionsToDelete == null || collectionsToDelete.isEmpty()) {
      return;
    }
    ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();
    for (String collectionToDelete : collectionsToDelete) {
      deleteOperations.add(
        ContentProviderOperation
          .newDelete(BroccoliProviderContract.Collections.CONTENT_URI)
          .withSelection("collection_id=?", new String[] {
            collectionToDelete
          })
          .build());
    }
    if (!deleteOperations.isEmpty()) {
      applyBatch(deleteOperations);
    }
  }

  /**
   * Returns every collection_id stored locally. A null cursor or an empty table yields an empty
   * list.
   */
  private ArrayList<String> getCollectionMetaDataListFromDatabase() {
    ArrayList<String> collectionsFromDatabase = new ArrayList<>();
    String            projection[]            = {
      "collection_id"
    };
    final Cursor      cursor                  = contentResolver.query(
      BroccoliProviderContract.Collections.CONTENT_URI,
      projection,
      null,
      null,
      null);
    if (cursor != null && cursor.moveToFirst()) {
      do {
        collectionsFromDatabase.add(
          cursor.getString(
            cursor.getColumnIndex("collection_id")));
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    return collectionsFromDatabase;
  }

  /**
   * Null entries are skipped. For each resource, this adds its own row, a relation to the owner on
   * INSERT, and one image data operation for each of its thumbnail, original and overlay lists
   * that is non-empty.
   */
  private void handleImageResourceList(
    List<Collection.Question.Answer.ImageResource> imageResourceList, String id, int type,
    @OperationType int operationType, List<String> backgroundDownloadUrls)
  {
    for (int i = 0; i < imageResourceList.size(); i++) {
      Collection.Question.Answer.ImageResource imageResource = imageResourceList.get(i);
      if (imageResource != null) {
        createImageResourceOperation(imageResource, operationType);
        if (operationType == INSERT) {
          createImageResourceRelationsOperation(new ImageResourceRelation(
            id, imageResource.getId(), type));
        }
        Collection.Question.Answer.ImageResource.Image image = imageResource.getImage();
        if (image != null) {
          // The three image lists are read without a null check, so a non-null image is expected
          // to carry non-null lists.
          if (image.getThumbnail().size() > 0) {
            createImageDataOperations(
              new ImageData(
                image.getThumbnail(),
                imageResource.getId(),
                "thumbnail"),
              imageOperations,
              operationType,
              backgroundDownloadUrls);
          }
          if (image.getOriginal().size() > 0) {
            createImageDataOperations(
              new ImageData(
                image.getOriginal(),
                imageResource.getId(),
                "original"),
              imageOperations,
              operationType,
              backgroundDownloadUrls);
          }
          if (image.getOverlay().size() > 0) {
            createImageDataOperations(
              new ImageData(
                image.getOverlay(),
                imageResource.getId(),
                "overlay"),
              imageOperations,
              operationType,
              backgroundDownloadUrls);
          }
        }
      }
    }
  }

  /**
   * A null reference adds nothing. Otherwise the card row is always written, and the answer link
   * only on INSERT.
   */
  private void handleLearningCard(
    Collection.Question.Answer.LearningCardReference learningCardReference, String answerId,
    @OperationType int operationType)
  {
    if (learningCardReference != null) {
      createLearningCardOperation(learningCardReference, operationType);
      if (operationType == INSERT) {
        createLearningCardRelationsOperation(new LearningCardAnswerRelation(
          answerId,
          learningCardReference.getLearningCardId(),
          learningCardReference.getAnchor()));
      }
    }
  }

  /**
   * A null list returns at once, and destinations with an empty url are skipped one by one.
   */
  private void handleSnippetDestinations(
    List<Collection.Question.SnippetDestination> destinations, String snippetId,
    @OperationType int operationType)
  {
    if (destinations == null) {
      return;
    }
    for (Collection.Question.SnippetDestination destination : destinations) {
      if (TextUtils.isEmpty(destination.getUrl())) {
        continue;
      }
      createSnippetDestinationOperation(destination, snippetId, operationType);
    }
  }

  /**
   * The list must not be null; both callers check before calling. Each snippet adds its own row,
   * its explanation link on INSERT, and its destinations.
   */
  private void handleSnippets(
    List<Collection.Question.Snippet> snippets, String explanationId, @OperationType int operationType)
  {
    for (Collection.Question.Snippet snippet : snippets) {
      createSnippetsOperation(snippet, operationType);
      if (operationType == INSERT) {
        createSnippetExplanationRelation(snippet.getId(), explanationId);
      }
      handleSnippetDestinations(snippet.getDestinations(), snippet.getId(), operationType);
    }
  }

  /**
   * Queries the collection URI with the id appended and reports true if at least one row comes
   * back. A null cursor counts as not found.
   */
  private boolean isCollectionMetaDataInDatabase(String collectionId) {
    final Uri     uri    = Uri.withAppendedPath(
      BroccoliProviderContract.Collections.CONTENT_URI, collectionId);
    final Cursor  cursor = contentResolver.query(uri, null, null, null, null);
    final boolean found  = cursor != null && cursor.moveToFirst();
    if (cursor != null) {
      cursor.close();
    }
    return found;
  }

  /**
   * Null passes through unchanged. Html.fromHtml drops tags and decodes entities, and trim removes
   * surrounding whitespace, including whitespace left by block tags.
   */
  private String removeAllHtml(String html) {
    if (html == null) {
      return null;
    }
    return Html.fromHtml(html).toString().trim();
  }

  /**
   * Mutates collectionsOnClient in place, leaving only ids the server did not list. For example,
   * client [a, b, c] and server [b] leave [a, c]. Server entries with a null or empty id are
   * ignored, and indexOf removes only the first match of each id.
   */
  private void removeCollectionsInResponseFromCollectionIds(
    List<CollectionMetaData> collectionsOnServer, List<String> collectionsOnClient)
  {
    for (CollectionMetaData collectionMetaData : collectionsOnServer) {
      if (collectionMetaData.getId() == null || collectionMetaData.getId().isEmpty()) {
        continue;
      }
      final int foundIndex = collectionsOnClient.indexOf(
        collectionMetaData.getId());
      if (foundIndex != -1) {
        collectionsOnClient.remove(foundIndex);
      }
    }
  }

  @Override
  public void bulkInsertQuestionResults(List<Collection.QuestionResult> questionResults) {
    final ArrayList<ContentProviderOperation> operations    = new ArrayList<>();
    // One ContentValues instance is reused for all rows. Every key is put on each pass, including
    // an explicit null for result_answer_id, so any key added later should also be set on every
    // pass or it would carry over to later rows.
    final ContentValues                       contentValues = new ContentValues();
    for (Collection.QuestionResult questionResult : questionResults) {
      contentValues.put("result_id", questionResult.getId());
      contentValues.put("result_question_id", questionResult.getQuestionId());
      if (questionResult.getAnswerId() != null) {
        contentValues.put("result_answer_id", questionResult.getAnswerId());
      } else {
        contentValues.putNull("result_answer_id");
      }
      contentValues.put("result_collection_id", questionResult.getCollectionId());
      contentValues.put("used_hint_help", questionResult.usedHintAsHelp());
      contentValues.put("used_hint_nonsense", questionResult.usedHintAsNonsense());
      contentValues.put("highlight", questionResult.usedHighlight());
      contentValues.put("case_highlight", questionResult.usedCaseHighlight());
      contentValues.put("time_spent", questionResult.getTimeSpent());
      contentValues.put("correct", questionResult.wasAnswerCorrect());
      contentValues.put("given_up", questionResult.hasGivenUp());
      contentValues.put("time_updated", questionResult.getUpdatedAt());
      contentValues.put("is_synced", true);
      operations.add(
        ContentProviderOperation
          .newInsert(BroccoliProviderContract.QuestionResults.CONTENT_URI)
          .withValues(contentValues)
          .build());
    }
    applyBatch(operations);
  }

  @Override
  public int deleteFeedback(List<Integer> idList) {
    int rowsDeleted = 0;
    for (Integer id : idList) {
      String[] args = new String[] {
        Integer.toString(id)
      };
      rowsDeleted += contentResolver.delete(
        BroccoliProviderContract.Feedback.CONTENT_URI, "_id=?", args);
    }
    return rowsDeleted;
  }

  @Override
  public void deleteMissingCollectionMetaData(List<CollectionMetaData> collectionMetaDaList) {
    List<String> collectionsToDelete = getCollectionMetaDataListFromDatabase();
    removeCollectionsInResponseFromCollectionIds(collectionMetaDaList, collectionsToDelete);
    deleteCollectionMetaData(collectionsToDelete);
  }

  @Override
  public void deleteQuestionResults(List<Collection.QuestionResult> questionResults) {
    for (Collection.QuestionResult result : questionResults) {
      String[] args = new String[] {
        result.getCollectionId(), result.getQuestionId()
      };
      contentResolver.delete(BroccoliProviderContract.QuestionResults.CONTENT_URI,
                             "result_collection_id=? AND result_question_id=?",
                             args);
    }
  }

  @Override
  public int getDownloadedCollectionCount() {
    int    count = 0;
    String selection     = "downloaded_state=?";
    String[] selectionArgs = new String[] {
      "1"
    };
    Cursor cursor = contentResolver.query(
      BroccoliProviderContract.DownloadedCollections.CONTENT_URI,
      null,
      selection,
      selectionArgs,
      null);
    //noinspection TryFinallyCanBeTryWithResources
    try {
      if (cursor != null) {
        count = cursor.getCount();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  @Override
  public List<String> getLabValuesUrls() {
    final Cursor cursor = contentResolver.query(
      BroccoliProviderContract.LabValues.CONTENT_URI,
      new String[] {"url"},
      null,
      null,
      null);
    List<String> labValuesUrls = new ArrayList<>();
    //noinspection TryFinallyCanBeTryWithResources
    try {
      if (cursor != null && cursor.moveToFirst()) {
        do {
          final String url = cursor.getString(cursor.getColumnIndex("url"));
          if (!TextUtils.isEmpty(url)) {
            labValuesUrls.add(url);
          }
        } while (cursor.moveToNext());
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return labValuesUrls;
  }

  @Override
  public List<License> getLicenses(String userId) {
    List<License> licenses = new ArrayList<>();
    String        selection   = "user_id=?";
    String[]      selectArgs  = new String[] {userId};
    Cursor cursor = contentResolver.query(
      BroccoliProviderContract.Licenses.CONTENT_URI, null, selection, selectArgs, null);
    //noinspection TryFinallyCanBeTryWithResources
    try {
      while (cursor != null && cursor.moveToNext()) {
        final int    titleIndex  = cursor.getColumnIndex("title");
        final int    statusIndex = cursor.getColumnIndex("status");
        final String title       = cursor.getString(titleIndex);
        final String status      = cursor.getString(statusIndex);
        licenses.add(new License(title, status));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return licenses;
  }

  @Override
  public int getNumberOfQuestions(String collectionId) {
    int   numberOfQuestions   = 0;
    Uri    uri                = Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, collectionId);
    String[] needValues        = new String[] {"number_of_questions"};
    Cursor cursor             = contentResolver.query(uri, needValues, null, null, null);
    //noinspection TryFinallyCanBeTryWithResources
    try {
      if (cursor != null && cursor.moveToFirst()) {
        numberOfQuestions = cursor.getInt(
          cursor.getColumnIndex("number_of_questions"));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return numberOfQuestions;
  }

  @Override
  public void insertLicenses(List<License> licenses, String userId) {
    contentResolver.delete(BroccoliProviderContract.Licenses.CONTENT_URI, null, null);
    ContentValues values = new ContentValues();
    for (License license : licenses) {
      values.put("user_id", userId);
      values.put("title", license.getTitle());
      values.put("status", license.getStatusText());
      contentResolver.insert(BroccoliProviderContract.Licenses.CONTENT_URI, values);
    }
  }

  @Override
  public List<String> insertOrUpdateCollection(Collection collection, @OperationType int operationType) {
    // Fresh lists for each call; the helpers below rely on both being non-null.
    operations      = new ArrayList<>();
    imageOperations = new ArrayList<>();
    List<String> backgroundDownloadUrls = new ArrayList<>();
    final String collectionId = collection.getId();
    for (Collection.Question question : collection.getQuestions()) {
      createQuestionOperation(question, operationType);
      if (operationType == INSERT) {
        createCollectionQuestionRelationsOperation(new CollectionQuestion(
          collectionId, question.getId()));
      }
      List<Collection.Question.Answer.ImageResource> imageResourceList = question.getImageResources();
      if (imageResourceList != null) {
        // image resource type 0: question
        handleImageResourceList(imageResourceList, question.getId(), 0, operationType, backgroundDownloadUrls);
      }
      Collection.Question.Exam exam = question.getExam();
      if (exam != null) {
        // The exam row is written only when the exam has a name, but on INSERT the exam-question
        // link is created whenever an exam object exists.
        if (!TextUtils.isEmpty(exam.getName())) {
          createExamOperation(exam, operationType);
        }
        if (operationType == INSERT) {
          createQuestionExamRelationsOperation(new ExamQuestionRelation(
            exam.getId(), question.getId()));
        }
      }
      Collection.Question.QuestionCase questionCase = question.getQuestionCase();
      if (questionCase != null) {
        if (!TextUtils.isEmpty(questionCase.getStory())) {
          createQuestionCaseOperation(question.getQuestionCase(), operationType);
        }
        if (operationType == INSERT) {
          createQuestionCaseRelationsOperation(new CaseQuestionRelation(
            question.getQuestionCase().getId(), question.getId()));
        }
        if (question.getQuestionCase().getImageResources() != null) {
          // image resource type 3: question case
          handleImageResourceList(
            question.getQuestionCase().getImageResources(),
            question.getQuestionCase().getId(),
            3,
            operationType,
            backgroundDownloadUrls);
        }
      }
      for (Collection.Question.Answer answer : question.getAnswers()) {
        // Sets the owning question id on the answer before the builder reads it, since
        // createAnswerOperations writes getQuestionId().
        answer.setQuestionId(question.getId());
        createAnswerOperations(answer, operationType);
        List<Collection.Question.Answer.ImageResource> answerImageResources = answer.getImageResources();
        // Answer images are processed only when the list is non-empty and its first element is
        // non-null. Explanation and question lists are passed on whenever they are non-null.
        if (answerImageResources != null && !answerImageResources.isEmpty() && answerImageResources.get(0) != null) {
          // image resource type 1: answer
          handleImageResourceList(answerImageResources, answer.getId(), 1, operationType, backgroundDownloadUrls);
        }
        Collection.Question.Answer.Explanation explanation = answer.getExplanation();
        if (explanation != null) {
          createExplanationOperations(explanation, answer.getId(), operationType);
          if (explanation.getSnippets() != null) {
            handleSnippets(explanation.getSnippets(), explanation.getId(), operationType);
          }
          List<Collection.Question.Answer.ImageResource> explanationImageResources = explanation.getImageResources();
          if (explanationImageResources != null) {
            // image resource type 2: explanation
            handleImageResourceList(
              explanationImageResources,
              explanation.getId(),
              2,
              operationType,
              backgroundDownloadUrls);
          }
        }
        Collection.Question.Answer.Explanation butExplanation = answer.getButExplanation();
        if (butExplanation != null) {
          createExplanationOperations(butExplanation, answer.getId(), operationType);
          if (butExplanation.getSnippets() != null) {
            handleSnippets(butExplanation.getSnippets(), butExplanation.getId(), operationType);
          }
          List<Collection.Question.Answer.ImageResource> butExplanationImageResources = butExplanation.getImageResources();
          if (butExplanationImageResources != null) {
            handleImageResourceList(
              butExplanationImageResources,
              butExplanation.getId(),
              2,
              operationType,
              backgroundDownloadUrls);
          }
        }
        handleLearningCard(answer.getLearningCardReference(), answer.getId(), operationType);
      }
    }
    // Sequences are stored only when inserting, so an update keeps the previously stored value.
    if (operationType == INSERT) {
      createSequenceOperation(collection);
    }
    // Image operations go after every other operation, so the single batch writes content and
    // relation rows first.
    operations.addAll(imageOperations);
    applyBatch(operations);
    // Both lists are cleared once the batch is applied. If applyBatch throws, the lists are left
    // set until the next call replaces them.
    operations      = null;
    imageOperations = null;
    // URLs are collected in visiting order and may contain duplicates when resources share a
    // source.
    return backgroundDownloadUrls;
  }

  @Override
  public void insertOrUpdateCollectionMetaData(CollectionMetaData collectionMetaData) {
    // Delegates to the list method, so a single item also goes through one batch.
    insertOrUpdateCollectionMetaDataList(Collections.singletonList(collectionMetaData));
  }

  @Override
  public void insertOrUpdateCollectionMetaDataList(List<CollectionMetaData> collectionMetaDaList) {
    final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    for (CollectionMetaData collectionMetaData : collectionMetaDaList) {
      operations.add(
        createInsertOrUpdateCollectionMetaDataContentProviderOperation(collectionMetaData));
    }
    applyBatch(operations);
  }

  @Override
  public boolean isCollectionInDatabase(String collectionId) {
    final Uri    downloadedCollectionsUri = Uri.withAppendedPath(
      BroccoliProviderContract.DownloadedCollections.CONTENT_URI, collectionId);
    final String      collectionSelection      = "collection_id=?";
    final String[]    collectionSelectionArgs  = new String[] {collectionId};
    final String[]    collectionProjection     = new String[] {
      "downloaded_state"
    };
    final Cursor      downloadedCollectionCursor = contentResolver
      .query(downloadedCollectionsUri, collectionProjection, collectionSelection,
             collectionSelectionArgs, null);
    boolean downloaded = (downloadedCollectionCursor != null &&
                          downloadedCollectionCursor.moveToFirst() &&
                          downloadedCollectionCursor.getInt(
                            downloadedCollectionCursor.getColumnIndex(
                              "downloaded_state")) ==
                          1);
    if (downloadedCollectionCursor != null) {
      downloadedCollectionCursor.close();
    }
    return downloaded;
  }

  @Override
  public boolean isPictureDownloadForCollectionComplete(String collectionId) {
    final Uri    downloadedCollectionsUri = Uri.withAppendedPath(
      BroccoliProviderContract.DownloadedCollections.CONTENT_URI, collectionId);
    final String      collectionSelection      = "collection_id=?";
    final String[]    collectionSelectionArgs  = new String[] {collectionId};
    final String[]    collectionProjection     = new String[] {
      "downloaded_picture_state"
    };
    final Cursor      downloadedCollectionCursor = contentResolver
      .query(downloadedCollectionsUri, collectionProjection, collectionSelection,
             collectionSelectionArgs, null);
    boolean downloaded = (downloadedCollectionCursor != null &&
                          downloadedCollectionCursor.moveToFirst() &&
                          downloadedCollectionCursor.getInt(
                            downloadedCollectionCursor.getColumnIndex(
                              "downloaded_picture_state")) ==
                          1);
    if (downloadedCollectionCursor != null) {
      downloadedCollectionCursor.close();
    }
    return downloaded;
  }

  @Override
  public void setPicturesForCollectionDownloaded(String collectionId) {
    final Uri       downloadedCollectionsUri = BroccoliProviderContract.DownloadedCollections.CONTENT_URI;
    final String      collectionSelection      = "collection_id=?";
    final String[]    collectionSelectionArgs  = new String[] {collectionId};
    final ContentValues contentValues            = new ContentValues();
    contentValues.put("downloaded_picture_state", 1);
    contentResolver.update(downloadedCollectionsUri, contentValues, collectionSelection, collectionSelectionArgs);
  }

  @Override
  public void setSessionQuestionsDownloaded(String collectionId) {
    final Uri       downloadedCollectionsUri = BroccoliProviderContract.DownloadedCollections.CONTENT_URI;
    final ContentValues valuesCollection         = new ContentValues();
    valuesCollection.put("collection_id", collectionId);
    valuesCollection.put("downloaded_state", 1);
    valuesCollection.put("redownload", 0);
    contentResolver.insert(downloadedCollectionsUri, valuesCollection);
  }

  @Override
  public int updateCollectionCurrentPosition(Collection collection) {
    Uri          uri     = Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, collection.getId());
    ContentValues values  = new ContentValues();
    values.put("current_position", collection.getCurrentPosition());
    int updatedRow = contentResolver.update(uri, values, null, null);
    return updatedRow;
  }

  @Override
  public int updateCollectionMode(String collectionId, int collectionMode) {
    final ContentValues values = new ContentValues();
    values.put("mode", collectionMode);
    final Uri uri = Uri.withAppendedPath(
      BroccoliProviderContract.Collections.CONTENT_URI, collectionId);
    return contentResolver.update(uri, values, null, null);
  }

  @Override
  public void updateModifiedAt(String modifiedAt, String collectionId) {
    final Uri          downloadedCollectionsUri = BroccoliProviderContract.DownloadedCollections.CONTENT_URI;
    final ContentValues values                    = new ContentValues();
    values.put("modified_at", modifiedAt);
    contentResolver.update(
      downloadedCollectionsUri, values, "collection_id=?",
      new String[] {collectionId});
  }

  private void logResultError(Collection.QuestionResult firstResult, String error) {}

  /**
   * With SOURCE retention the annotation exists only for source-level checking; at run time, only
   * the switches in the builders reject values other than INSERT and UPDATE.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OperationType {}
}
