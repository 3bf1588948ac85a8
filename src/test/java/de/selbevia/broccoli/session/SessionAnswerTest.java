package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.session.SessionScreen.click;
import static de.selbevia.broccoli.session.SessionScreen.page;
import static de.selbevia.broccoli.session.SessionScreen.result;
import static de.selbevia.broccoli.session.SessionScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** Working through the questions of a downloaded collection. */
@RunWith(AppTestRunner.class)
public class SessionAnswerTest extends SignedInTest {
    private static final String HEART = "anatomy-heart";
    @Test
    public void answerUndoGiveUpHintAndHighlight() {
        SessionActivity session = SessionScreen.open(user, HEART).get();
        // Each question's permission check stays in force: the stand-in refuses it and the error screen is
        // started. Granted, the check does nothing more, so the session below is what a granted user works in.
        assertEquals(BaseImplPermissionErrorActivity.class.getName(),
                Shadows.shadowOf(session).getNextStartedActivity().getComponent().getClassName());
        QuestionFragment first = page(session);

        // The hint, before answering: shown, and its use stored.
        SessionScreen.menu(session, R.id.action_toggle_hint);
        waitFor(() -> text(first.getView(), "It has two cusps.") != null);
        waitFor(() -> stored("qa1", "used_hint_help") != null);

        // A wrong answer: marked wrong with its explanation, stored, and undone from the snackbar.
        answerRow(first, "Tricuspid valve").performClick();
        waitFor(() -> "qa1-a".equals(stored("qa1", "result_answer_id")));
        ContentValues wrong = result(HEART, "qa1");
        assertEquals(Integer.valueOf(0), wrong.getAsInteger("correct"));
        assertEquals(Integer.valueOf(0), wrong.getAsInteger("is_synced"));
        assertEquals(Integer.valueOf(1), wrong.getAsInteger("used_hint_help"));
        assertBackground(session, R.color.answer_wrong_bg, answerRow(first, "Tricuspid valve"));
        assertNotNull(SessionScreen.onPage(first, "The tricuspid valve lies between the right atrium and the right ventricle."));
        click(session.findViewById(R.id.activity_session_coordinator), "Undo");
        waitFor(() -> stored("qa1", "result_answer_id") == null);

        // The right answer: stored as correct, every answer marked; all explanations from the menu.
        answerRow(first, "Mitral valve").performClick();
        waitFor(() -> "qa1-b".equals(stored("qa1", "result_answer_id")));
        assertEquals(Integer.valueOf(1), result(HEART, "qa1").getAsInteger("correct"));
        assertBackground(session, R.color.answer_correct_bg, answerRow(first, "Mitral valve"));
        assertBackground(session, R.color.answer_wrong_bg, answerRow(first, "Aortic valve"));
        assertNull(SessionScreen.onPage(first, "The aortic valve lies between the left ventricle and the aorta."));
        SessionScreen.menu(session, R.id.action_leporello);
        waitFor(() -> SessionScreen.onPage(first, "The aortic valve lies between the left ventricle and the aorta.") != null);

        // The next question from the navigator: highlighting, then giving up from the session menu.
        QuestionFragment second = SessionScreen.goTo(session, 2);
        SessionScreen.menu(session, R.id.action_toggle_highlighting);
        // the page is bound again with highlighting on, which installs the question's page client
        waitFor(() -> stored("qa2", "highlight") != null
                && Shadows.shadowOf((WebView) second.getView().findViewById(R.id.wv_question)).getWebViewClient() != null);
        WebView question = second.getView().findViewById(R.id.wv_question);
        Shadows.shadowOf(question).getWebViewClient().onPageFinished(question, null);
        assertEquals("toggleHighlight(true)", Shadows.shadowOf(question).getLastEvaluatedJavascript());
        click(SessionScreen.sessionMenu(session), "Reveal answer");
        waitFor(() -> "1".equals(stored("qa2", "given_up")));
        assertNull(stored("qa2", "result_answer_id"));
        assertBackground(session, R.color.answer_correct_bg, answerRow(second, "Right coronary artery"));
    }

    private static String stored(String questionId, String column) {
        ContentValues row = result(HEART, questionId);
        return row == null ? null : row.getAsString(column);
    }

    private static void assertBackground(SessionActivity session, int color, View row) {
        assertEquals(ContextCompat.getColor(session, color), ((ColorDrawable) row.getBackground()).getColor());
    }
}
