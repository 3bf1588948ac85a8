package de.selbevia.broccoli.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import de.selbevia.broccoli.CollectionDownloadActivity;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.Constants;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.BackendTest;

/**
 * A learning-card link, in both forms the link screen parses, opens the app through the
 * splash for the signed-in user: the collections, then the card's new collection, created on the
 * stand-in, downloaded and opened as a session.
 */
@RunWith(AppTestRunner.class)
public class DeepLinkTest extends BackendTest {
    private static final String EMAIL = "erika@example.com";

    @Test
    public void learningCardLinkOpensItsCollection() {
        TestSupport.signIn(backend, EMAIL, "secret-123");
        // a new process: the splash restores the user from the account
        TestSupport.app().setUser(null);
        // web link, mode as query parameter: the card's two questions
        openLink("http://127.0.0.1/learningcard/lc-heart-valves?mode=question", "lc-heart-valves", "Heart valves (repeat)", 2);
        // app link, mode as path segment
        openLink("broccoli://app/learningcard/lc-anaemia/mode/question", "lc-anaemia", "Anaemia (repeat)", 2);
    }

    /** What the link screen hands the splash: card and mode only from a card link that names a mode. */
    @Test
    public void linksWithoutCardOrModeCarryNoCard() {
        assertHandsOn("broccoli://app/learningcard/lc-anaemia/mode", "lc-anaemia", null);
        assertHandsOn("broccoli://app/learningcard/lc-anaemia/mode/question_wrong", "lc-anaemia", "question_wrong");
        assertHandsOn("http://127.0.0.1/learningcard/lc-anaemia", null, null);
        assertHandsOn("http://127.0.0.1/learningcard?mode=question", null, null);
        assertHandsOn("http://127.0.0.1/library/lc-anaemia?mode=question", null, null);
    }

    private static void assertHandsOn(String link, String cardId, String mode) {
        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent start = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(link, cardId, start.getStringExtra(Constants.BUNDLE_LEARNING_CARD_ID));
        assertEquals(link, mode, start.getStringExtra(Constants.BUNDLE_LEARNING_CARD_COLLECTION_MODE));
    }

    private void openLink(String link, String cardId, String title, int questions) {
        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent start = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());

        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class, start).setup().get());
        TestSupport.waitFor(() -> splash.peekNextStartedActivity() != null);
        // the collections, with the link's target on top of them (Robolectric hands out the last one first)
        Intent download = splash.getNextStartedActivity();
        assertEquals(CollectionDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(CollectionsActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals(cardId, download.getStringExtra("x_id"));

        ShadowActivity progress = shadowOf(Robolectric.buildActivity(CollectionDownloadActivity.class, download).setup().get());
        // the progress bar runs on the main looper's clock until the collection is in
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (progress.peekNextStartedActivity() == null) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            sleep();
        }
        Intent session = progress.getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(questions, session.getIntExtra("number_of_questions", -1));

        String collectionId = session.getStringExtra("collection_id");
        JsonArray onServer = backend.store().collections(EMAIL);
        String serverTitle = null;
        for (JsonElement c : onServer) {
            if (collectionId.equals(c.getAsJsonObject().get("id").getAsString())) serverTitle = c.getAsJsonObject().get("title").getAsString();
        }
        assertEquals(title, serverTitle);
        try (Cursor local = TestSupport.app().getContentResolver().query(
                Uri.parse("content://de.selbevia.broccoli.questions/collection_question"),
                null, "collection_question.collection_id=?", new String[]{collectionId}, null)) {
            assertEquals(questions, local.getCount());
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
