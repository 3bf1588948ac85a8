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

/** H6: the question store behind the screens, through the app's own provider and schema. */
@RunWith(AppTestRunner.class)
public class BroccoliProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(BroccoliProvider.class, BroccoliProviderContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private void insertCollection(String id, String title) {
        ContentValues v = new ContentValues();
        v.put("collection_id", id);
        v.put("collection_title", title);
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
        assertEquals(1, resolver.delete(BroccoliProviderContract.Collections.CONTENT_URI,
                "collection_id = ?", new String[]{"c2"}));
        assertEquals(1, count(BroccoliProviderContract.Collections.CONTENT_URI));

        resolver.delete(BroccoliProviderContract.SIGN_OUT_CONTENT_URI, null, null);
        assertEquals(0, count(BroccoliProviderContract.Collections.CONTENT_URI));
    }
}
