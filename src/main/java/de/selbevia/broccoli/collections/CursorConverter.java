/*
 * Turns the remaining rows of a cursor into CollectionItems, one CollectionModel per row, in
 * cursor order. Integer state columns become booleans, and only the value 1 counts as true.
 * moveToNext starts from the cursor's current position, so a fresh cursor yields every row, while
 * one already moved yields only the rows after it. An empty cursor gives an empty list, never
 * null.
 */
package de.selbevia.broccoli.collections;

import android.database.Cursor;

import de.selbevia.broccoli.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CursorConverter {

    public static List<CollectionItem> convertCursor(Cursor cursor) {
        List<CollectionItem> collectionList = new ArrayList<>();
        while (cursor.moveToNext()) {
            CollectionModel collectionModel = new CollectionModel();
            // Only the title column is looked up with getColumnIndexOrThrow, so a missing title
            // throws IllegalArgumentException. The other columns use getColumnIndex, which returns
            // -1 for a missing name instead of throwing.
            String title = cursor.getString(cursor.getColumnIndexOrThrow("collection_title"));
            int questions = cursor.getInt(cursor.getColumnIndex("number_of_questions"));
            int completedQuestions = cursor.getInt(cursor.getColumnIndex("number_completed_questions"));
            int questionDownloadState = cursor.getInt(cursor.getColumnIndex("downloaded_state"));
            // A downloaded_state of 1 means true, while 0, 2 or any other value means false.
            boolean questionState = questionDownloadState == 1;
            int pictureDownloadState = cursor.getInt(cursor.getColumnIndex("downloaded_picture_state"));
            boolean pictureState = pictureDownloadState == 1;
            int redownloadNeeded = cursor.getInt(cursor.getColumnIndex("redownload"));
            double totalPoints = cursor.getDouble(cursor.getColumnIndex("total_points"));
            String collectionId = cursor.getString(cursor.getColumnIndex("collection_id"));
            String modifiedAt = cursor.getString(cursor.getColumnIndex("modified_at"));
            boolean needsRedownload = redownloadNeeded == 1;
            collectionModel.setTitle(title);
            collectionModel.setNumberOfQuestions(questions);
            collectionModel.setNumberOfCompletedQuestions(completedQuestions);
            collectionModel.setQuestionsDownloaded(questionState);
            collectionModel.setPicturesDownloaded(pictureState);
            // This also sets the rounded correct-answer count; 4.6 points gives 5.
            collectionModel.setTotalPoints(totalPoints);
            collectionModel.setId(collectionId);
            // The model stores what Utils.getSecondsFromDateString returns for the column, not the
            // raw text.
            collectionModel.setModifiedAt(Utils.getSecondsFromDateString(modifiedAt));
            collectionModel.setRedownloadNeeded(needsRedownload);
            CollectionItem item = new CollectionItem(collectionModel);
            collectionList.add(item);
        }
        return collectionList;
    }
}
