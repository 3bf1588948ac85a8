/*
 * Drives the create-collection flow from the collections screen to an opened session. The add menu
 * item shows a beta notice dialog, whose positive button starts the creation screen, which loads
 * the builder page into a WebView with a token in its query. The test then calls the page's
 * JavaScript bridge directly. An error status must leave the screen open in its error state. A
 * success status naming a collection made on the backend must finish the screen and start the
 * download screen. Following that download to the session shows that the collection's questions
 * and title arrived locally.
 */
package de.selbevia.broccoli.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import de.selbevia.broccoli.CollectionDownloadActivity;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.SignedInTest;

/** A session built in the web builder page is downloaded and opened. */
@RunWith(AppTestRunner.class)
public class CollectionCreationTest extends SignedInTest {

    private static final String EMAIL = "erika@example.com";

    @Test
    public void theBuilderPageLoadsWithItsTokenAndItsBridgeOpensTheNewCollection() {
        ActivityController<CollectionsActivity> home = Robolectric.buildActivity(CollectionsActivity.class).setup();
        CollectionsActivity collections = home.get();
        shadowOf(collections).clickMenuItem(R.id.action_add_collection);
        // The click only schedules the dialog fragment's transaction; idling the main looper
        // commits it so the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment beta = (DialogFragment) collections.getSupportFragmentManager().findFragmentByTag("tag_collection_creation_beta");
        beta.requireView().findViewById(R.id.dialog_fragment_positive).performClick();
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(CollectionCreationActivity.class.getName(), open.getComponent().getClassName());
        // Moves the collections screen through pause and stop, as happens when the creation screen
        // covers it.
        home.pause().stop();

        CollectionCreationActivity creation = Robolectric.buildActivity(CollectionCreationActivity.class, open).setup().get();
        WebView page = TestSupport.first(creation.getWindow().getDecorView(), WebView.class);
        // The page URL is loaded asynchronously, so this polls until the WebView has been told to
        // load something; before that getLastLoadedUrl is null and Uri.parse would fail.
        TestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Clearing the query compares only scheme, host, port and path; the token is checked on
        // its own because its value changes between runs.
        assertEquals("http://127.0.0.1:8085/createCustomSession", url.buildUpon().clearQuery().build().toString());
        assertFalse(url.getQueryParameter("token").isEmpty());

        // the page reports a failure: the screen shows its error state and stays
        CollectionCreationViewModel bridge = (CollectionCreationViewModel) shadowOf(page).getJavascriptInterface("android");
        bridge.createCustomSession("{\"status\":\"error\"}");
        assertTrue(bridge.isError());
        assertFalse(creation.isFinishing());

        // the page made a session of the user's blood collection and hands its id over
        String id = backend.store().createCollection(EMAIL, "My blood session", "physiology-blood");
        // The JSON is the success message the page sends: a status and the new collection's id
        // under "eid".
        bridge.createCustomSession("{\"status\":\"success\",\"eid\":\"" + id + "\"}");
        assertTrue(creation.isFinishing());
        Intent download = shadowOf(creation).getNextStartedActivity();
        assertEquals(CollectionDownloadActivity.class.getName(), download.getComponent().getClassName());

        CollectionDownloadActivity progress = Robolectric.buildActivity(CollectionDownloadActivity.class, download).setup().get();
        Intent session = TestSupport.followToSession(progress);
        // The session must open the collection created above, not some other one of the user's.
        assertEquals(id, session.getStringExtra("collection_id"));
        assertEquals(4, session.getIntExtra("number_of_questions", -1));
        // The locally stored title must equal the one given on the backend, which shows the
        // collection row came from the server.
        try (Cursor c = creation.getContentResolver().query(BroccoliProviderContract.Collections.CONTENT_URI,
                new String[]{"collection_title"}, "collection_id=?", new String[]{id}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("My blood session", c.getString(0));
        }
    }
}
