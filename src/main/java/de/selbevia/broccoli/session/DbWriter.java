package de.selbevia.broccoli.session;

import android.content.ContentValues;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Persists question progress within a collection. Most methods take selectionArgs as a two-element
 * String array, so the order given in each method's doc must be kept; a swap compiles and matches
 * the wrong row. isQuestionDone takes the same array under a different parameter name. Writes
 * return a handle for cancelling, and updateTable and isQuestionDone return the result stream.
 * saveFeedback returns nothing, so callers get neither a result nor a way to cancel it.
 */
public interface DbWriter {
    /**
     * Updates the table behind the given {@link Uri}.
     *
     * @param notifyUri The {@link Uri} of the table.
     * @param values    The {@link ContentValues} to update the table with.
     * @return An {@link Observable} emitting the result.
     */
    Observable<Integer> updateTable(Uri notifyUri, ContentValues values);

    /**
     * Updates the time spent on a question.
     *
     * @param selectionArgs The question's id and the collection's id.
     * @param timeSpent     The time the user spent on this question.
     * @param setDirty      {@code true} if the referring collection should be marked dirty.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable updateTimeSpent(String[] selectionArgs, int timeSpent, boolean setDirty);

    /**
     * Stores the highlight usage for the current question.
     *
     * @param selectionArgs The question's id and the collection's id.
     * @param contentValues The content values to update with.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable persistHighlightUsage(String[] selectionArgs, ContentValues contentValues);

    /**
     * Stores the case highlight usage for the current question.
     *
     * @param selectionArgs The question's id and the collection's id.
     * @param contentValues The content values to update with.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable persistCaseHighlightUsage(String[] selectionArgs, ContentValues contentValues);

    /**
     * Stores the hint usage for the current question.
     *
     * @param selectionArgs The question's id and the collection's id.
     * @param contentValues The content values to update with.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable persistHintUsage(String[] selectionArgs, ContentValues contentValues);

    /**
     * Saves all values of the current question.
     *
     * @param selectionArgs The question's id and the collection's id.
     * @param contentValues The content values to save.
     * @param timeSpent     The time the user spent on this question.
     * @param givenUp       {@code true} if the question was given up.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable completeQuestion(String[] selectionArgs, ContentValues contentValues, int timeSpent, boolean givenUp);

    /**
     * Writes the time values of the current question to the database.
     *
     * @param selectionArgs          The question's id and the collection's id.
     * @param contentValues          The content values to save.
     * @param completeCollectionDone {@code true} if the collection is complete.
     * @return A {@link Disposable} for cancelling the operation.
     */
    Disposable writeTimeToDatabase(String[] selectionArgs, ContentValues contentValues, boolean completeCollectionDone);

    /**
     * Checks whether the question is done.
     *
     * @param collectionQuestionId The question's id and the collection's id.
     * @return An {@link Observable} emitting the result.
     */
    Observable<Boolean> isQuestionDone(String[] collectionQuestionId);

    /**
     * Stores user feedback about the app.
     *
     * @param message The user's feedback message.
     */
    void saveFeedback(String message);
}
