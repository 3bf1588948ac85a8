/*
 * Tests the app's content provider directly: before each test the provider is registered under its
 * authority and reached through the application's ContentResolver. One test checks that inserting
 * an existing collection_id replaces its row, that delete counts removed rows, and that the
 * sign-out URI empties the collections. The other builds two collections that share a question. It
 * marks one as downloaded and deletes its question links. This must clear its downloaded state and
 * remove only the questions no other collection still links, while both collections remain.
 */
package de.selbevia.broccoli.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import de.selbevia.broccoli.testing.AppTestRunner;

/** The question store behind the screens, through the app's own provider and schema. */
@RunWith(AppTestRunner.class)
public class BroccoliProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Creates and registers the provider so that resolver calls with this authority reach it;
        // without this the resolver finds no provider for the URIs.
        Robolectric.setupContentProvider(BroccoliProvider.class, BroccoliProviderContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private void insertCollection(String id, String title) {
        ContentValues v = new ContentValues();
        v.put("collection_id", id);
        v.put("collection_title", title);
        // The question count is fixed at 3 and never asserted; it only fills the column.
        v.put("number_of_questions", 3);
        resolver.insert(BroccoliProviderContract.Collections.CONTENT_URI, v);
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryReplaceAndLogoutWipe() {
        insertCollection("c1", "Cardiology");
        insertCollection("c2", "Neurology");
        insertCollection("c1", "Cardiology II"); // same collection_id replaces the row
        assertEquals(2, count(BroccoliProviderContract.Collections.CONTENT_URI));
        try (Cursor c = resolver.query(BroccoliProviderContract.Collections.CONTENT_URI,
                new String[]{"collection_title"}, "collection_id = ?", new String[]{"c1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Cardiology II", c.getString(0));
        }
        // Delete returns the number of removed rows: one for c2, leaving only c1.
        assertEquals(1, resolver.delete(BroccoliProviderContract.Collections.CONTENT_URI,
                "collection_id = ?", new String[]{"c2"}));
        assertEquals(1, count(BroccoliProviderContract.Collections.CONTENT_URI));

        // Deleting the sign-out URI wipes the stored data; its return value is not checked, only
        // the empty collections table afterwards.
        resolver.delete(BroccoliProviderContract.SIGN_OUT_CONTENT_URI, null, null);
        assertEquals(0, count(BroccoliProviderContract.Collections.CONTENT_URI));
    }

    /**
     * The question row is inserted before its link, so each link points at a stored question.
     */
    private void link(String collectionId, String questionId) {
        ContentValues q = new ContentValues();
        q.put("question_id", questionId);
        resolver.insert(BroccoliProviderContract.Questions.CONTENT_URI, q);
        ContentValues l = new ContentValues();
        l.put("collection_id", collectionId);
        l.put("question_id", questionId);
        resolver.insert(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI, l);
    }

    /**
     * Reads a collection's downloaded_state through the collections-state view, with the column
     * qualified by the collections table. moveToFirst must succeed because the collection row
     * itself still exists. A SQL NULL comes back as null instead of 0, which is how a cleared
     * state shows.
     */
    private Integer downloadedState(String collectionId) {
        try (Cursor c = resolver.query(BroccoliProviderContract.CollectionsState.CONTENT_URI,
                new String[]{"downloaded_state"}, "collections.collection_id = ?", new String[]{collectionId}, null)) {
            assertTrue(c.moveToFirst());
            return c.isNull(0) ? null : c.getInt(0);
        }
    }

    /** What the list's swipe-delete rests on: deleting a collection's question links. */
    @Test
    public void deletingACollectionsQuestionsClearsItsDownloadedStateAndOnlyTheQuestionsNoOtherCollectionHas() {
        insertCollection("c1", "Cardiology");
        insertCollection("c2", "Neurology");
        link("c1", "q1");
        link("c1", "shared");
        link("c2", "shared");
        ContentValues downloaded = new ContentValues();
        downloaded.put("collection_id", "c1");
        downloaded.put("downloaded_state", 1);
        // Marks c1 as downloaded with state 1, so its later clearing is visible.
        resolver.insert(BroccoliProviderContract.DownloadedCollections.CONTENT_URI, downloaded);
        assertEquals(Integer.valueOf(1), downloadedState("c1"));

        // c1 has two links, q1 and shared, so two rows are removed.
        assertEquals(2, resolver.delete(BroccoliProviderContract.RelationsCollectionQuestions.CONTENT_URI,
                "collection_id=?", new String[]{"c1"}));

        // Deleting the links also cleared c1's downloaded state, which now reads as null.
        assertEquals(null, downloadedState("c1"));
        // Only "shared" remains, because c2 still links it; q1 belonged to c1 alone and was
        // removed with its link.
        try (Cursor c = resolver.query(BroccoliProviderContract.Questions.CONTENT_URI,
                new String[]{"question_id"}, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("shared", c.getString(0));
        }
        // The collections themselves survive; only their question links and c1's downloaded state
        // went.
        assertEquals(2, count(BroccoliProviderContract.Collections.CONTENT_URI));
    }
}
