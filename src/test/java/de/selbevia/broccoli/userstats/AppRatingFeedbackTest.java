/*
 * Tests the feedback screen that the rating prompt's negative button opens. Each test first meets
 * the prompt's usage conditions and signs in, so the collections screen shows the prompt. It then
 * follows the started intent into AppRatingFeedbackActivity. The tests check the support requests
 * the support SDK's request provider reports as sent, the flags in the user_stats preferences and
 * the analytics events counted through SettingsTest.
 */
package de.selbevia.broccoli.userstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.settings.SettingsTest;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import zendesk.support.Request;
import zendesk.support.Support;
import de.selbevia.broccoli.BackendTest;

@RunWith(AppTestRunner.class)
public class AppRatingFeedbackTest extends BackendTest {

    /** The feedback screen as the prompt's negative button opens it. */
    private AppRatingFeedbackActivity openFeedbackFromPrompt() {
        // The usage counters must be written before the collections screen starts, because that
        // start is when the prompt is decided.
        AppRatingTest.meetDefaultConditions();
        CollectionsActivity collections = SettingsTest.startSignedIn(backend);
        AppRatingTest.prompt(collections).requireDialog().findViewById(R.id.dialog_fragment_negative).performClick();
        // The negative button starts the feedback screen; taking the intent here also checks that
        // it is the one started.
        Intent intent = shadowOf(collections).getNextStartedActivity();
        assertEquals(AppRatingFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppRatingFeedbackActivity.class, intent).setup().get();
    }

    private static List<Request> sentRequests() {
        // These are the requests the support SDK's request provider reports as sent, in the order
        // they were sent.
        return Support.INSTANCE.provider().requestProvider().getSentRequests();
    }

    /** A negative rating leads to the feedback screen, whose send creates a support request. */
    @Test
    public void negativeRatingSendsFeedbackAsSupportRequest() {
        // The event count is taken before the prompt opens, so the negative click on it is among
        // the events checked at the end.
        int events = SettingsTest.eventCount();
        AppRatingFeedbackActivity feedback = openFeedbackFromPrompt();

        ((EditText) feedback.findViewById(R.id.activity_app_rating_feedback_editText)).setText("The timer is too fast.");
        shadowOf(feedback).clickMenuItem(R.id.menu_item_send);
        // Sending finishes the screen after the request is made, so the test polls rather than
        // idling once.
        TestSupport.waitFor(feedback::isFinishing);

        assertEquals(1, sentRequests().size());
        Request request = sentRequests().get(0);
        assertEquals("The timer is too fast.", request.getDescription());
        assertEquals("Support request from the Android app", request.getSubject());
        assertEquals("erika@example.com", request.getRequesterEmail());
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // A sent feedback turns the prompt off for good.
        assertTrue(AppRatingTest.stats().getBoolean("app_rating_never_show", false));
        assertTrue(SettingsTest.eventsSince(events).containsAll(Arrays.asList("rating_negative_click", "rating_feedback_send")));
    }

    /** An empty message is not sent; the screen closes as a cancelled feedback. */
    @Test
    public void emptyMessageIsNotSent() {
        AppRatingFeedbackActivity feedback = openFeedbackFromPrompt();
        // The count is taken after the prompt was used, so only events of the empty send are
        // checked.
        int events = SettingsTest.eventCount();

        shadowOf(feedback).clickMenuItem(R.id.menu_item_send);
        // An empty message is handled as a cancel: nothing is sent, and the screen closes.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(feedback.isFinishing());
        assertEquals(0, sentRequests().size());
        // A cancel does not set never-show. The last-shown time is within the last minute, so the
        // prompt is only postponed.
        assertFalse(AppRatingTest.stats().getBoolean("app_rating_never_show", false));
        assertTrue(System.currentTimeMillis() - AppRatingTest.stats().getLong("app_rating_last_shown", 0) < 60_000);
        assertEquals(Arrays.asList("rating_feedback_cancel"), SettingsTest.eventsSince(events));
    }

    /** Leaving with a message asks first; "discard" cancels without a request. */
    @Test
    public void leavingWithMessageAsksAndDiscardCancels() {
        AppRatingFeedbackActivity feedback = openFeedbackFromPrompt();
        ((EditText) feedback.findViewById(R.id.activity_app_rating_feedback_editText)).setText("Too many ads.");

        // Pressing home while the message has text opens the cancel dialog instead of closing the
        // screen.
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        CancelFeedbackDialog ask = (CancelFeedbackDialog) feedback.getSupportFragmentManager().findFragmentByTag("cancel_dialog");
        ((android.app.AlertDialog) ask.requireDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(feedback.isFinishing());
        assertEquals(0, sentRequests().size());
    }
}
