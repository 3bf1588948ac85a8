package de.selbevia.broccoli.net.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.session.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the collection–question relations in the content provider in line with a server response.
 */
public class ApiHelper implements IApiHelper {
    private static final String TAG = "ApiHelper";
    private final Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /**
     * RemoteException and OperationApplicationException are rethrown wrapped in a RuntimeException,
     * so callers do not proceed as if the rows were deleted.
     */
    private void applyBatch(ArrayList<ContentProviderOperation> operations) {
        try {
            context.getContentResolver().applyBatch("de.selbevia.broccoli.questions", operations);
        } catch (RemoteException | OperationApplicationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Issues one delete per id, all sent as a single batch. A null or empty list does nothing.
     */
    private void deleteQuestions(List<String> questionsToRemove, String collectionId) {
        if (questionsToRemove != null && !questionsToRemove.isEmpty()) {
            ArrayList<ContentProviderOperation> deleteOps = new ArrayList<>();

            for (String questionId : questionsToRemove) {
                String selection = "collection_id=? AND question_id=?";
                String[] selectionArgs = new String[]{collectionId, questionId};

                deleteOps.add(ContentProviderOperation
                        .newDelete(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI).withSelection(selection, selectionArgs).build());
            }

            if (!deleteOps.isEmpty()) {
                applyBatch(deleteOps);
            }
        }
    }

    @Override
    public void deleteQuestionsMissingFromResponse(Collection collection) {
        List<String> questionsInDatabase = getQuestionsInDatabase(collection.getId());

        // Deletes whenever the database holds any ids. Every id that is absent from the response
        // is deleted.
        if (!questionsInDatabase.isEmpty()) {
            // questionsInDatabase is changed in place. Afterwards it holds only the ids that are
            // absent from the response.
            removeQuestionsInResponseFromQuestionIdList(collection.getQuestions(), questionsInDatabase);
            deleteQuestions(questionsInDatabase, collection.getId());
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public List<String> getQuestionsInDatabase(String collectionId) {
        ArrayList<String> existingQuestions = new ArrayList<>();

        Uri uri = BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI;
        String selection = "collection_question.collection_id=?";
        String[] selectionParams = {collectionId};
        String[] projection = {"collection_question.question_id"};

        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionParams, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The column is looked up by its bare name, while the projection uses the
                // qualified name.
                existingQuestions.add(cursor.getString(cursor.getColumnIndex("question_id")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return existingQuestions;
    }

    @Override
    public ArrayList<ArrayList<String>> getSequencesInQuestions(List<Collection.Question> questions) {
        ArrayList<ArrayList<String>> result = new ArrayList<>();
        ArrayList<String> currentSequence = new ArrayList<>();
        Collection.Question.PrecedingQuestion previousQuestion;
        Collection.Question question;

        for (int i = 0; i < questions.size(); i++) {
            question = questions.get(i);
            previousQuestion = question.getPrecedingQuestion();
            if (previousQuestion == null || previousQuestion.getId() == null) {
                // question either has no predecessor on the same slide,
                // or does not yet have the `precedingQuestion` property,
                // so terminate current sequence and add back into
                // results if there is a current sequence
                if (!currentSequence.isEmpty()) {
                    result.add(currentSequence);
                    currentSequence = new ArrayList<>();
                }
                continue;
            }
            if (currentSequence.isEmpty()) {
                // currently not building a sequence, so we
                // add the first question of this sequence to be
                // the preceding question of the question we're currently processing
                currentSequence.add(previousQuestion.getId());
            }
            currentSequence.add(question.getId());
            // A run that reaches the end of the list would otherwise never be added, because only
            // a question without a predecessor closes a run.
            if (i == questions.size() - 1) {
                // when processing the last question in the list,
                // add current sequence to results
                result.add(currentSequence);
            }
        }
        return result;
    }

    public void removeQuestionsInResponseFromQuestionIdList(List<Collection.Question> questionsInResponse, List<String> questionIds) {
        int index;
        for (Collection.Question question : questionsInResponse) {
            if (question.getId() == null || question.getId().isEmpty()) {
                continue;
            }

            // Only the first occurrence is removed, so an id stored twice keeps one copy per
            // match.
            index = questionIds.indexOf(question.getId());
            if (index != -1) {
                // remove question not to be deleted to not have them accidentally deleted
                // we are only interested is removing questions missing from the response
                questionIds.remove(index);
            }
        }
    }

    @Override
    public void stripEmptyIds(Collection collection) {
        List<Collection.Question> questions = new ArrayList<>();

        for (Collection.Question question : collection.getQuestions()) {
            if (question.getQuestion() != null && !question.getQuestion().isEmpty()) {
                questions.add(question);
            }
        }
        collection.setQuestions(questions);
    }
}
