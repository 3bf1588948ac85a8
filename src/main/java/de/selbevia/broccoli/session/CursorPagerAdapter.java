package de.selbevia.broccoli.session;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.selbevia.broccoli.session.results.CollectionResultsFragment;

/**
 * Provides question, result or image {@link Fragment}s for the rows of a {@link Cursor}.
 */
public class CursorPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "CursorPagerAdapter";

    /**
     * Only these two types build fragments. Any other value makes getItem return null for every
     * position.
     */
    public static final int TYPE_QUESTION = 0;
    public static final int TYPE_IMAGE = 1;
    /**
     * The rows backing the pages.
     */
    private Cursor cursor;
    /**
     * Decides which kind of {@link Fragment} is built from {@link #cursor}.
     */
    private int type;

    /**
     * Constructs a CursorPagerAdapter, subclass of {@link FragmentStatePagerAdapter}.<br>
     * Initializes {@link #cursor}.<br>
     * Initializes {@link #type}.
     *
     * @param fm     is the FragmentManager
     * @param cursor contains the cursor-object to pass on to {@link #cursor}
     * @param type   contains an int to pass on to {@link #type}
     */
    public CursorPagerAdapter(FragmentManager fm, Cursor cursor, int type) {
        super(fm);

        this.cursor = cursor;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null cursor gives zero pages.
        if (cursor != null) {
            if (type == TYPE_QUESTION) {
                /*
                 * Add one so we can show the results for the last question
                 * we answered
                 */
                return cursor.getCount() > 0 ? cursor.getCount() + 1 : 0;
            } else {
                return cursor.getCount();
            }
        } else {
            return 0;
        }
    }

    // SUPPRESS CHECKSTYLE:OFF
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // Example: 3 rows in question mode give 4 pages. Page 3 is the results page and reads
        // collection_id from row 2. With 0 rows there are no pages, because no row holds a
        // collection_id for the results page.
        int collectionResultsViewPosition = getCount() - 1;

        if (type == TYPE_QUESTION && position == collectionResultsViewPosition && cursor.moveToPosition(position - 1)) {
            // The last page shows the results of the collection

            Bundle bundle = new Bundle();
            bundle.putString("collection_id", cursor.getString(cursor.getColumnIndex("collection_id")));
            bundle.putBoolean("in_collection", false);
            fragment = CollectionResultsFragment.createInstance(bundle);
        } else if (cursor.moveToPosition(position)) {
            // The cursor must hold collection_id and question_id columns here, and
            // image_resource_id for images.
            if (type == TYPE_QUESTION) {
                fragment = QuestionFragment.createInstance(position,
                        cursor.getString(cursor.getColumnIndex("collection_id")),
                        cursor.getString(cursor.getColumnIndex("question_id")));
            } else if (type == TYPE_IMAGE) {
                fragment = ImageFragment.createInstance(
                        cursor.getString(cursor.getColumnIndex("image_resource_id"))
                );
            } else {
                fragment = null;
            }
        } else {
            fragment = null;
        }

        return fragment;
    }
    // SUPPRESS CHECKSTYLE:ON

    @Override
    public int getItemPosition(Object object) {
        // Question fragments restart their loader on every call. Every object, of any type, gets
        // -1.
        if (object instanceof QuestionFragment) {
            ((QuestionFragment) object).restartLoader();
        }

        return -1;
    }

    /**
     * Swaps the {@link #cursor}.
     * @param cursor is the Cursor object to pass on to {@link #cursor}
     */
    public void swapCursor(Cursor cursor) {
        // Only the reference changes. The previous cursor is not closed here, so its owner must
        // close it.
        this.cursor = cursor;
    }
}
