/*
 * Records a learner's per-question progress (completion, time spent, hint, highlight and
 * case-highlight use) in the question results table through the content resolver, and also writes
 * feedback rows and collection modification times. Each public write first queries the row
 * matching a collection id and question id on an io scheduler. A null cursor is wrapped as an
 * empty Maybe; otherwise the cursor goes to a private apply method that inserts a row when none
 * exists, or updates it, mostly skipping rows already answered or given up. updateTimeSpent chains
 * into writeTimeToDatabase, so a time write takes two query rounds. The shared date formatter is
 * locked because these callbacks run on background threads.
 */
package de.selbevia.broccoli.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QuestionResultsDbWriter implements DbWriter {
    private static final String TAG = "QuestionResultsDbWriter";

    /**
     * Every row-level query and update here targets this URI; the insert paths use the same
     * content URI.
     */
    private Uri uri = BroccoliProviderContract.QuestionResults.CONTENT_URI;
    /**
     * The placeholders bind whereValues[0] as the collection id and whereValues[1] as the question
     * id, so every whereValues passed in needs those two entries in that order.
     */
    private String selection = "result_collection_id=? AND result_question_id=?";

    /**
     * One formatter instance is shared by all writes, and all access goes through
     * formatServerDate, which locks it.
     */
    private SimpleDateFormat serverDateFormat;
    private Context context;
    private IPermissionsHelper permissionsHelper;

    public QuestionResultsDbWriter(Context context, IPermissionsHelper permissionsHelper) {
        this.context = context;
        this.permissionsHelper = permissionsHelper;
        // Locale.US keeps month abbreviations in English whatever the device locale, and Z appends
        // a numeric zone offset.
        serverDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.US);
    }

    @Override
    public Disposable completeQuestion(final String[] whereValues, final ContentValues values,
                              final int elapsedTime, final boolean answerChecked) {
        // The query is deferred so it runs on the io thread at subscription, not on the caller's
        // thread. A null cursor becomes an empty Maybe, the consumer is then not called, and
        // nothing is written. answerChecked lands in the slot applyQuestionCompletion names
        // test_results.
        return Maybe
            .defer(() -> queryCompletionRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((Cursor cursor) -> applyQuestionCompletion(whereValues, values, answerChecked, elapsedTime, cursor));
    }

    @Override
    public Observable<Boolean> isQuestionDone(String[] whereValues) {
        // fromCallable delays the query until subscription and runs it on whichever thread
        // subscribes, since no scheduler is set here.
        return Observable.fromCallable(() -> queryIsQuestionDone(whereValues));
    }

    @Override
    public Disposable persistCaseHighlightUsage(String[] whereValues, ContentValues values) {
        // Same query-then-apply pattern as completeQuestion, with a projection that includes the
        // case_highlight flag.
        return Maybe
            .defer(() -> queryCaseHighlightRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((cursor) -> applyCaseHighlightUsage(values, whereValues, cursor));
    }

    @Override
    public Disposable persistHighlightUsage(String[] whereValues, ContentValues values) {
        return Maybe
            .defer(() -> queryHighlightRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((cursor) -> applyHighlightUsage(values, whereValues, cursor));
    }

    @Override
    public Disposable persistHintUsage(final String[] whereValues, final ContentValues values) {
        return Maybe
            .defer(() -> queryHintRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((cursor) -> applyHintUsage(values, whereValues, cursor));
    }

    @Override
    public void saveFeedback(String feedback) {
        // Unlike the Maybe-based writes, this insert runs synchronously on the caller's thread.
        ContentValues values = new ContentValues();
        values.put("feedback_json", feedback);

        insertNewRow(BroccoliProviderContract.Feedback.CONTENT_URI, values);
    }

    @Override
    public Observable<Integer> updateTable(Uri uri, ContentValues values) {
        // Observable.just receives an already computed value, so the update runs at once on the
        // caller's thread when this method is called, and subscribers only receive the row count.
        return Observable.just(context.getContentResolver().update(uri, values, null, null));
    }

    @Override
    public Disposable updateTimeSpent(final String[] whereValues, final int elapsedTime, final boolean test_results) {
        // Stored time is read and summed in applyTimeSpent, which then starts a second
        // query-and-write chain through writeTimeToDatabase; the Disposable returned here covers
        // only the first chain.
        return Maybe
            .defer(() -> queryTimeSpentRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((Cursor cursor) -> applyTimeSpent(test_results, elapsedTime, whereValues, cursor));
    }

    @Override
    public Disposable writeTimeToDatabase(final String[] whereValues, final ContentValues values,
                                 final boolean test_results) {
        return Maybe
            .defer(() -> queryAnswerRow(whereValues))
            .subscribeOn(Schedulers.io())
            .subscribe((Cursor cursor) -> applyTimeWrite(test_results, values, whereValues, cursor));
    }

    // Wraps a possibly null query result: empty source for null, otherwise a source emitting the cursor.
    private MaybeSource<Cursor> getCursorMaybeSource(Cursor nullableCursor) {
        if (nullableCursor == null) {
            return Maybe.empty();
        } else {
            return Maybe.just(nullableCursor);
        }
    }

    /**
     * Records that case highlight was used, at most once per question and never after it is
     * answered or given up.
     */
    private void applyCaseHighlightUsage(ContentValues values, String[] whereValues, Cursor cursor) throws Exception {
        // time_updated is stamped before branching so that both the insert and the update carry
        // it.
        values.put("time_updated", formatServerDate(new Date(System.currentTimeMillis())));
        boolean wasCaseHighlighted = false;
        boolean wasAnswered = false;

        // With no matching row, a new one is inserted, keyed by the two ids and carrying the
        // caller's values.
        if (cursor == null || !cursor.moveToFirst()) {
            values.put("result_collection_id", whereValues[0]);
            values.put("result_question_id", whereValues[1]);
            insertNewRow(uri, values);
        } else {
            if (cursor.getInt(cursor.getColumnIndex("case_highlight")) == 1) {
                wasCaseHighlighted = true;
            }

            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id")))
                || cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                wasAnswered = true;
            }

            // The row is left unchanged once case highlight is recorded or the question is
            // finished; for example, given_up = 1 with case_highlight = 0 still returns here.
            if (wasCaseHighlighted || wasAnswered) {
                cursor.close();
                return;
            }

            updateRow(uri, values, selection, whereValues);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Mirrors applyCaseHighlightUsage but checks the highlight column instead.
     */
    private void applyHighlightUsage(ContentValues values, String[] whereValues, Cursor cursor) throws Exception {
        values.put("time_updated", formatServerDate(new Date(System.currentTimeMillis())));
        boolean wasHighlighted = false;
        boolean wasAnswered = false;

        if (cursor == null || !cursor.moveToFirst()) {
            values.put("result_collection_id", whereValues[0]);
            values.put("result_question_id", whereValues[1]);
            insertNewRow(uri, values);
        } else {
            if (cursor.getInt(cursor.getColumnIndex("highlight")) == 1) {
                wasHighlighted = true;
            }

            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id")))
                || cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                wasAnswered = true;
            }

            if (wasHighlighted || wasAnswered) {
                cursor.close();
                return;
            }

            updateRow(uri, values, selection, whereValues);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The update is skipped when either hint column is already 1 or the question is answered or
     * given up, so the first recorded hint use sticks.
     */
    private void applyHintUsage(ContentValues values,
                                String[] whereValues,
                                Cursor cursor) throws Exception {
        values.put("time_updated", formatServerDate(new Date(System.currentTimeMillis())));
        boolean wasHintOpened = false;
        boolean wasNonsenseHintOpened = false;
        boolean wasAnswered = false;

        if (cursor == null || !cursor.moveToFirst()) {
            values.put("result_collection_id", whereValues[0]);
            values.put("result_question_id", whereValues[1]);
            insertNewRow(uri, values);
        } else {
            if (cursor.getInt(cursor.getColumnIndex("used_hint_help")) == 1) {
                wasHintOpened = true;
            }
            if (cursor.getInt(cursor.getColumnIndex("used_hint_nonsense")) == 1) {
                wasNonsenseHintOpened = true;
            }
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id")))
                || cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                wasAnswered = true;
            }

            if (wasAnswered || wasHintOpened || wasNonsenseHintOpened) {
                cursor.close();
                return;
            }

            updateRow(uri, values, selection, whereValues);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Computes the new total time_spent and hands it to writeTimeToDatabase, which re-reads the
     * row before writing.
     */
    private void applyTimeSpent(final boolean test_results,
                                final int elapsedTime,
                                final String[] whereValues,
                                Cursor cursor) throws Exception {
        int newTotalTime = 0;
        boolean questionDone = false;

        // A missing or empty row contributes 0, so the total then equals elapsedTime alone.
        if (cursor != null && cursor.moveToFirst()) {
            newTotalTime += cursor.getInt(cursor.getColumnIndex("time_spent"));
        }

        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                questionDone = true;
            }
        }

        if (cursor != null && cursor.moveToFirst()) {
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id")))) {
                questionDone = true;
            }
        }

        // The cursor is closed before the write because writeTimeToDatabase opens its own.
        if (cursor != null) {
            cursor.close();
        }

        // A finished question keeps its time unless test_results is set, and an elapsedTime below
        // 1 adds nothing. Example: stored 30, elapsed 12, not finished gives 42; the same with
        // given_up = 1 and test_results false writes nothing.
        if (questionDone && !test_results) {
            return;
        } else if (elapsedTime < 1) {
            return;
        } else {
            newTotalTime += elapsedTime;
        }

        ContentValues values = new ContentValues();
        values.put("time_spent", newTotalTime);
        values.put("is_synced", 0);
        values.put("time_updated", formatServerDate(new Date(System.currentTimeMillis())));

        writeTimeToDatabase(whereValues, values, test_results);
    }

    private Uri insertNewRow(Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    private String formatServerDate(Date date) {
        // SimpleDateFormat keeps mutable state, and callbacks on several io threads can format at
        // once, so calls are serialized on the instance.
        synchronized (serverDateFormat) {
            return serverDateFormat.format(date);
        }
    }

    /**
     * The collection id is appended to the collections URI to address one row, and
     * last_user_modified is set to epoch milliseconds; no selection is passed because the URI
     * names the row.
     */
    private int updateCollectionModifiedTime(String collectionId, long time) {
        Uri uri = Uri.withAppendedPath(BroccoliProviderContract.Collections.CONTENT_URI, collectionId);
        ContentValues values = new ContentValues();
        values.put("last_user_modified", time);

        return updateRow(uri, values, null, null);
    }

    private int updateRow(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return context.getContentResolver().update(uri, values, selection, selectionArgs);
    }

    /**
     * time_spent is left out of the projection because applyTimeWrite only needs the answered
     * state.
     */
    private MaybeSource<Cursor> queryAnswerRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "given_up"
                },
                selection,
                whereValues,
                null
            ));
    }

    /**
     * Updates the existing row unless it is answered or given up while test_results is false; with
     * no row, inserts one.
     */
    private void applyTimeWrite(final boolean test_results,
                                final ContentValues values,
                                final String[] whereValues,
                                Cursor cursor) throws Exception {
        if (cursor != null && cursor.moveToFirst()) {
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id"))) || cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                if (!test_results) {
                    cursor.close();
                    return;
                }
            }

            updateRow(uri, values, selection, whereValues);
        } else {
            // An empty collection id is left out of the inserted row instead of being stored.
            if (!TextUtils.isEmpty(whereValues[0])) {
                values.put("result_collection_id", whereValues[0]);
            }
            values.put("result_question_id", whereValues[1]);

            // When the caller supplies no time_spent, the inserted row defaults it to 1.
            if (!values.containsKey("time_spent")) {
                values.put("time_spent", 1);
            }
            insertNewRow(BroccoliProviderContract.QuestionResults.CONTENT_URI, values);
        }

        if (cursor != null)
            cursor.close();
    }

    private void applyQuestionCompletion(String[] whereValues, ContentValues values, boolean test_results, int elapsedTime, Cursor cursor)
        throws Exception {
        // The collection's last_user_modified is updated first, even when the completion itself is
        // skipped below.
        long now = System.currentTimeMillis();
        updateCollectionModifiedTime(whereValues[0], now);
        values.put("time_updated", formatServerDate(new Date(now)));
        if (cursor != null && cursor.moveToFirst()) {
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id")))
                || cursor.getInt(cursor.getColumnIndex("given_up")) == 1) {
                // test_results here carries the answerChecked value from completeQuestion.
                if (!test_results) {
                    cursor.close();
                    return;
                }
            }
            // The elapsed time is added to the stored time, so 40 stored plus 15 elapsed gives 55;
            // the insert branch stores elapsedTime alone.
            values.put("time_spent", cursor.getInt(cursor.getColumnIndex("time_spent")) + elapsedTime);
            updateRow(uri, values, selection, whereValues);
        } else {
            values.put("result_collection_id", whereValues[0]);
            values.put("result_question_id", whereValues[1]);
            values.put("time_spent", elapsedTime);
            insertNewRow(BroccoliProviderContract.QuestionResults.CONTENT_URI, values);
        }

        if (cursor != null)
            cursor.close();
    }

    /**
     * time_spent is included because applyQuestionCompletion adds to the stored value.
     */
    private MaybeSource<Cursor> queryCompletionRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(uri, new String[]{
                "result_question_id",
                "result_answer_id",
                "time_spent",
                "given_up"
            }, selection, whereValues, null));
    }

    /**
     * A question counts as done when given_up = 1 or result_answer_id is non-empty; no row, or a
     * null cursor, yields false.
     */
    private Boolean queryIsQuestionDone(String[] whereValues) throws Exception {
        Cursor cursor = context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "given_up"
                },
                selection, whereValues,
                null
            );

        boolean result = cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("given_up")) == 1;
        // && binds tighter than ||, so this reads as (row has an answer id) || the given-up
        // result.
        result = cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("result_answer_id"))) || result;

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    private MaybeSource<Cursor> queryCaseHighlightRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "given_up",
                    "case_highlight",
                    "time_spent"
                },
                selection, whereValues,
                null
            ));
    }

    private MaybeSource<Cursor> queryHighlightRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "given_up",
                    "highlight",
                    "time_spent"
                },
                selection,
                whereValues,
                null
            ));
    }

    private MaybeSource<Cursor> queryHintRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "used_hint_help",
                    "used_hint_nonsense",
                    "given_up",
                    "time_spent"
                },
                selection,
                whereValues,
                null
            ));
    }

    private MaybeSource<Cursor> queryTimeSpentRow(String[] whereValues) throws Exception {
        return getCursorMaybeSource(context.getContentResolver()
            .query(
                uri,
                new String[]{
                    "result_question_id",
                    "result_answer_id",
                    "given_up",
                    "time_spent"
                },
                selection,
                whereValues,
                null
            ));
    }
}
