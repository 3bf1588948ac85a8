/*
 * Exercises the session menu's bottom sheet on the anatomy collection, switching associative mode,
 * automatic reveal, exam mode and full screen in turn within one session. Each mode is chosen by
 * clicking its text in the sheet from SessionScreen.sessionMenu. closeMenu then cancels the sheet
 * so the question page can be checked. All steps run in the same session, so each one starts from
 * the state the previous step left. Effects are read from the shown views, from stored results and
 * the collection row through the content provider, and from shared preferences.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.session.SessionScreen.click;
import static de.selbevia.broccoli.session.SessionScreen.onPage;
import static de.selbevia.broccoli.session.SessionScreen.page;
import static de.selbevia.broccoli.session.SessionScreen.result;
import static de.selbevia.broccoli.session.SessionScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The session menu's modes and what they change on the questions. */
@RunWith(AppTestRunner.class)
public class SessionMenuTest extends SignedInTest {
    private static final String HEART = "anatomy-heart";
    @Test
    public void associativeAutoRevealExamModeAndFullscreen() {
        SessionActivity session = SessionScreen.open(user, HEART).get();
        QuestionFragment first = page(session);

        // Associative mode: the answers wait behind "Show answers".
        click(SessionScreen.sessionMenu(session), "Associative mode");
        // While associative mode is on, the answers wait behind "Show answers", so an answer's
        // text must not be found on the page.
        waitFor(() -> onPage(first, "Show answers") != null);
        assertNull(text(first.getView(), "Mitral valve"));
        // Clicking the same entry again turns associative mode off before the next mode is tried.
        click(SessionScreen.sessionMenu(session), "Associative mode");
        closeMenu(session);

        // Auto-reveal: a wrong first pick reveals the right answer at once, with no undo offered.
        click(SessionScreen.sessionMenu(session), "Reveal answers automatically");
        closeMenu(session);
        // With associative mode off the answers show again; the wait makes sure the row exists
        // before it is clicked.
        waitFor(() -> onPage(first, "Mitral valve") != null);
        answerRow(first, "Tricuspid valve").performClick();
        // result() returns null until the row is inserted, so the null check comes before reading
        // the answer id.
        waitFor(() -> result(HEART, "qa1") != null && "qa1-a".equals(result(HEART, "qa1").getAsString("result_answer_id")));
        assertBackground(session, R.color.answer_correct_bg, answerRow(first, "Mitral valve"));
        // An undo offer would be a snackbar in the coordinator. text() returns null when no shown
        // view carries that text.
        assertNull(text(session.findViewById(R.id.activity_session_coordinator), "Undo"));

        // Exam mode, stored with the collection: no right/wrong marks, no explanations, no menu to show them.
        click(SessionScreen.sessionMenu(session), "Exam mode");
        closeMenu(session);
        // Exam mode is written to the collection's row, and collectionMode reads 1 from it once
        // the change is stored.
        waitFor(() -> collectionMode() == 1);
        QuestionFragment third = SessionScreen.goTo(session, 3);
        answerRow(third, "Left atrium").performClick();
        waitFor(() -> result(HEART, "qa3") != null && "qa3-a".equals(result(HEART, "qa3").getAsString("result_answer_id")));
        // In exam mode the picked row keeps a transparent background instead of the right or wrong
        // colour.
        assertBackground(session, android.R.color.transparent, answerRow(third, "Left atrium"));
        assertNull(onPage(third, "The left atrium receives the pulmonary veins."));
        // The explanations item stays in the toolbar's menu but is hidden, so findItem succeeds
        // and isVisible is false.
        assertFalse(((androidx.appcompat.widget.Toolbar) session.findViewById(R.id.tb_session)).getMenu()
                .findItem(R.id.action_leporello).isVisible());

        // Full screen: the window hides the system bars, and the choice is kept for the other screens.
        click(SessionScreen.sessionMenu(session), "Full screen");
        assertEquals("Full screen is on.", ShadowToast.getTextOfLatestToast());
        // SYSTEM_UI_FLAG_FULLSCREEN is one bit of the decor view's visibility flags, so it is
        // tested by masking.
        assertTrue((session.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // The choice is stored under "immersive_mode" in the app's "shared_prefs" file rather than
        // in the session's state.
        assertTrue(session.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).getBoolean("immersive_mode", false));
    }

    /**
     * Cancelling the sheet's dialog closes it as a tap outside would. Waiting for the fragment's
     * removal matters because sessionMenu clicks the menu button only when no "session_menu"
     * fragment is found, so a lingering sheet would not reopen fresh.
     */
    private static void closeMenu(SessionActivity session) {
        // As a tap beside the sheet.
        ((DialogFragment) session.getSupportFragmentManager().findFragmentByTag("session_menu")).requireDialog().cancel();
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("session_menu") == null);
    }

    private static int collectionMode() {
        try (Cursor c = TestSupport.app().getContentResolver().query(BroccoliProviderContract.Collections.CONTENT_URI,
                new String[]{"mode"}, "collection_id=?", new String[]{HEART}, null)) {
            // Gives the mode column of the collection's row, or -1 when the query finds no row.
            // Try-with-resources closes the cursor on every path.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private static void assertBackground(SessionActivity session, int color, View row) {
        // Answer rows are expected to have a plain ColorDrawable background; the cast fails for
        // any other drawable.
        assertEquals(ContextCompat.getColor(session, color), ((ColorDrawable) row.getBackground()).getColor());
    }
}
