/*
 * Checks that two first-use tutorials in the session, for hints and for "but" comments, each
 * appear once and not again after "Got it", which is recorded as a boolean in the "user_stats"
 * preferences. The test triggers each tutorial, confirms it through gotIt, and then triggers the
 * same action again and checks that no "tutorial" fragment is added. Both tutorials share one
 * fragment tag, so each must be dismissed before the next one is awaited.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.session.SessionScreen.onPage;
import static de.selbevia.broccoli.session.SessionScreen.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The first-use hints of the session, each shown once until "Got it". */
@RunWith(AppTestRunner.class)
public class SessionHintsTest extends SignedInTest {
    @Test
    public void hintAndCommentTutorialsShowOnce() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        // This is the same preferences file the app writes, read from the activity's context, so
        // it shows what "Got it" stored.
        SharedPreferences stats = session.getSharedPreferences("user_stats", Context.MODE_PRIVATE);

        // The first hint brings the hint tutorial; "Got it" stores it, and the next hint comes without it.
        SessionScreen.menu(session, R.id.action_toggle_hint);
        gotIt(session, "Hints");
        assertTrue(stats.getBoolean("hint_info", false));
        // Toggling twice turns the hint off and on again, so the hint is shown a second time, now
        // without the tutorial.
        SessionScreen.menu(session, R.id.action_toggle_hint);
        SessionScreen.menu(session, R.id.action_toggle_hint);
        // Running all pending main-looper tasks first lets any tutorial that would be shown get
        // added before its absence is checked. waitFor cannot wait for something not to appear.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(session.getSupportFragmentManager().findFragmentByTag("tutorial"));

        // The first "but" comment of an answer brings the comment tutorial, once.
        QuestionFragment second = SessionScreen.goTo(session, 2);
        answerRow(second, "Left anterior descending artery").performClick();
        waitFor(() -> onPage(second, "Comment") != null);
        // The comment entry is text whose movement method handles touches, so it gets a down and
        // up touch pair rather than performClick.
        tap(onPage(second, "Comment"));
        gotIt(session, "Comment");
        assertTrue(stats.getBoolean("but_comment_info", false));
        assertNotNull(onPage(second, "But: in rare cases the LAD gives off an atrial branch."));
        // The comment is tapped again to reopen it. After idling the looper, no tutorial may
        // appear, because "but_comment_info" is already stored.
        tap(onPage(second, "But: in rare cases the LAD gives off an atrial branch."));
        waitFor(() -> onPage(second, "Comment") != null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(session.getSupportFragmentManager().findFragmentByTag("tutorial"));
    }

    private static void tap(View text) {
        // One pixel inside the top-left padding puts the touch on the first character of the text.
        SessionScreen.tap(text, text.getPaddingLeft() + 1, text.getPaddingTop() + 1);
    }

    /** Waits for the tutorial with that title and taps its "Got it". */
    private static View gotIt(SessionActivity session, String title) {
        // Both the fragment and its inflated view are awaited before the view is read. After "Got
        // it", the wait for removal makes sure that later lookups of the shared "tutorial" tag
        // find nothing left over.
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("tutorial") != null
                && session.getSupportFragmentManager().findFragmentByTag("tutorial").getView() != null);
        View tutorial = session.getSupportFragmentManager().findFragmentByTag("tutorial").getView();
        assertNotNull(text(tutorial, title));
        tutorial.findViewById(R.id.fragment_dialog_info_GotItButton).performClick();
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("tutorial") == null);
        return tutorial;
    }
}
