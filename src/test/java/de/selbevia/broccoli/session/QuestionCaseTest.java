/*
 * Opens the patient case of the blood collection's first question both as QuestionCaseActivity
 * and, on a wide screen, as QuestionCaseFragment in the session's side pane. Each path waits for
 * the case text to load in the web view, toggles the highlight through the toolbar menu, and
 * checks the JavaScript sent to the page. The screen path also checks the stored result row and
 * the result handed back to the session. The pane path checks that closing removes the fragment
 * and hides the pane.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.page;
import static de.selbevia.broccoli.session.SessionScreen.result;
import static de.selbevia.broccoli.session.SessionScreen.starting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The patient case of a question, as its own screen and as the side pane. */
@RunWith(AppTestRunner.class)
public class QuestionCaseTest extends SignedInTest {
    private static final String BLOOD = "physiology-blood";
    /**
     * The opening words of the case text, used both to find the view to tap and to check the
     * loaded HTML.
     */
    private static final String STORY = "A 34-year-old woman reports tiredness";
    @Test
    public void caseOpensAsItsOwnScreenAndReturnsItsHighlight() {
        SessionActivity session = SessionScreen.open(user, BLOOD).get();
        // Taps the view that starting finds for the case's opening words on the current page.
        starting(page(session).getView(), STORY).performClick();
        Intent opened = SessionScreen.started(session, QuestionCaseActivity.class);

        ActivityController<QuestionCaseActivity> controller = Robolectric.buildActivity(QuestionCaseActivity.class, opened).setup();
        QuestionCaseActivity caseScreen = controller.get();
        WebView story = caseScreen.findViewById(R.id.wv_fragment_question_case);
        waitFor(() -> Shadows.shadowOf(story).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(story).getLastLoadDataWithBaseURL().data.contains(STORY));

        SessionScreen.menu(caseScreen.findViewById(R.id.tb_question_case), R.id.action_toggle_case_highlight);
        // The page's toggle is called with the question id and the new state, true.
        assertEquals("toggleHighlight('qp1',true)", Shadows.shadowOf(story).getLastEvaluatedJavascript());
        // A "case_highlight" of "1" in the stored result for "qp1" shows the highlight was saved,
        // not only drawn on the page.
        waitFor(() -> result(BLOOD, "qp1") != null && "1".equals(result(BLOOD, "qp1").getAsString("case_highlight")));

        // The toolbar's navigation finishes the screen with RESULT_OK and an "is_highlighted"
        // extra for the session.
        SessionScreen.navigate(caseScreen.findViewById(R.id.tb_question_case));
        assertTrue(caseScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(caseScreen).getResultCode());
        Intent data = Shadows.shadowOf(caseScreen).getResultIntent();
        assertTrue(data.getBooleanExtra("is_highlighted", false));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void caseOpensInTheSidePaneOfAWideScreen() {
        SessionActivity session = SessionScreen.open(user, BLOOD).get();
        starting(page(session).getView(), STORY).performClick();
        View pane = session.findViewById(R.id.activity_session_detail_container);
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("tag_detail_fragment") instanceof QuestionCaseFragment
                && pane.findViewById(R.id.wv_fragment_question_case) != null);
        // No separate case screen is started on a wide screen.
        assertNull(SessionScreen.started(session, QuestionCaseActivity.class));
        assertEquals(View.VISIBLE, pane.getVisibility());
        WebView story = pane.findViewById(R.id.wv_fragment_question_case);
        waitFor(() -> Shadows.shadowOf(story).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(story).getLastLoadDataWithBaseURL().data.contains(STORY));

        // The pane's own toolbar highlights the case, and its close button hides the pane.
        SessionScreen.menu(pane.findViewById(R.id.tb_question_case_fragment), R.id.action_toggle_case_highlight);
        assertEquals("toggleHighlight('qp1',true)", Shadows.shadowOf(story).getLastEvaluatedJavascript());
        SessionScreen.navigate(pane.findViewById(R.id.tb_question_case_fragment));
        // The close first removes the tagged detail fragment, and the pane is hidden once that has
        // happened.
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("tag_detail_fragment") == null);
        assertEquals(View.GONE, pane.getVisibility());
    }
}
