/*
 * Sends feedback on an answer's explanation from the session screen of the downloaded heart
 * collection. Selecting answer qa1-b reveals its feedback link, which opens a dialog whose send
 * button is enabled only once there is text. After a negative rating is sent, a toast appears and
 * one entry is stored locally. The test then waits for the sync to deliver it to the backend and
 * remove the local copy, and checks the sent payload. That payload nests its context three levels
 * deep: the explanation, its answer, and the answer's question.
 */
package de.selbevia.broccoli.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static de.selbevia.broccoli.session.SessionScreen.answer;
import static de.selbevia.broccoli.session.SessionScreen.storedFeedback;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.SignedInTest;

/**
 * Feedback on an answer's explanation, from the session screen. The session starts behind its
 * access check (the stand-in refuses it; the no-access screen the app asks for is not opened).
 */
@RunWith(AppTestRunner.class)
public class FeedbackTest extends SignedInTest {
    private static final String EMAIL = "erika@example.com";
    @Test
    public void feedbackIsStoredThenSentBySyncAndEmptyIsRefused() {
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class,
                TestSupport.downloadCollection(user, "anatomy-heart")).setup().get();
        // The answer views appear only after the session has loaded its questions asynchronously.
        TestSupport.waitFor(() -> answer(session, "qa1-b") != null);
        answer(session, "qa1-b").llAnswercontainer.performClick();
        // The feedback link is shown only after the answer has been selected.
        TestSupport.waitFor(() -> answer(session, "qa1-b").tvFeedback.isShown());
        answer(session, "qa1-b").tvFeedback.performClick();
        // Idling commits the feedback dialog's fragment transaction so the lookup by tag finds it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View dialog = session.getSupportFragmentManager().findFragmentByTag("feedback_dialog").requireView();
        View send = dialog.findViewById(R.id.feedback_sendBtn);
        assertFalse("no rating and no text: nothing to send", send.isEnabled());
        ((EditText) dialog.findViewById(R.id.feedback_editText)).setText("Name the two cusps.");
        assertTrue(send.isEnabled());
        // The negative rating is chosen before sending, which is why the sent type below is
        // "negative".
        dialog.findViewById(R.id.feedback_negative).performClick();
        send.performClick();

        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // Right after sending, the feedback sits in local storage and has not yet been sent.
        assertEquals("stored before the sync runs", 1, storedFeedback());
        // Both conditions must hold together: the backend has exactly one entry and the local copy
        // is gone, so the wait ends only once the sync has finished.
        TestSupport.waitFor(() -> backend.store().feedback(EMAIL).size() == 1 && storedFeedback() == 0);
        JsonObject sent = backend.store().feedback(EMAIL).get(0).getAsJsonObject();
        assertEquals("negative", sent.get("type").getAsString());
        assertEquals("Name the two cusps.", sent.get("message").getAsString());
        JsonObject explanation = sent.getAsJsonObject("context");
        // Each context level carries a model_type and a model_id. The explanation and the answer
        // share the answer id qa1-b, and the innermost level is question qa1.
        assertEquals("explanation qa1-b", explanation.get("model_type").getAsString() + " " + explanation.get("model_id").getAsString());
        JsonObject answer = explanation.getAsJsonObject("context");
        assertEquals("answer qa1-b", answer.get("model_type").getAsString() + " " + answer.get("model_id").getAsString());
        JsonObject question = answer.getAsJsonObject("context");
        assertEquals("question qa1", question.get("model_type").getAsString() + " " + question.get("model_id").getAsString());
    }
}
