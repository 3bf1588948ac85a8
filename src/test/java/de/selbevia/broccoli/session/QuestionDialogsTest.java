/*
 * Drives the session screen on downloaded collections and checks three dialogs opened from a
 * question page: the exam statistics dialog, the term snippet sheet opened from a link in an
 * explanation, and the outdated-question alert. Each test opens the session through SessionScreen
 * and acts on views found by their shown text. It then waits for fragments by their tag in the
 * activity's fragment manager, and dialogView is the shared wait for a tagged dialog's view. The
 * statistics test relies on order: the exam entry is tapped before and after answering, and only
 * the second tap may open the dialog.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.session.SessionScreen.click;
import static de.selbevia.broccoli.session.SessionScreen.onPage;
import static de.selbevia.broccoli.session.SessionScreen.page;
import static de.selbevia.broccoli.session.SessionScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The exam statistics dialog, the term snippet sheet and the outdated-question dialog. */
@RunWith(AppTestRunner.class)
public class QuestionDialogsTest extends SignedInTest {
    @Test
    public void examStatisticsShowOnceAnswered() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        QuestionFragment first = page(session);
        onPage(first, "M1 August 2019");
        click(first.getView(), "M1 August 2019");
        // Before any answer, tapping the exam entry only shows a toast. waitFor polls until the
        // latest toast carries that text, and the next assert checks that no dialog fragment was
        // added.
        waitFor(() -> "Please answer the question first.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(session.getSupportFragmentManager().findFragmentByTag("exam_info_dialog"));

        answerRow(first, "Mitral valve").performClick();
        // The stored result row for qa1 appears through the content provider after the click
        // returns. Waiting for it makes sure the question counts as answered before the second
        // tap.
        waitFor(() -> SessionScreen.result("anatomy-heart", "qa1") != null);
        // onPage is called again so the list is scrolled to the entry before clicking, because
        // click only finds views that are shown.
        onPage(first, "M1 August 2019");
        click(first.getView(), "M1 August 2019");
        View dialog = dialogView(session, "exam_info_dialog");
        assertEquals("M1 August 2019", ((TextView) dialog.findViewById(R.id.tv_analysis)).getText().toString());
        assertEquals("Anatomy", ((TextView) dialog.findViewById(R.id.tv_subject)).getText().toString());
        // The statistics text has one line per answer letter, each ending in a newline, so the
        // expected text keeps a trailing line break.
        assertEquals("A   12%\nB   78%\nC   6%\nD   4%\n", ((TextView) dialog.findViewById(R.id.tv_answer_stats)).getText().toString());
    }

    @Test
    public void snippetSheetOpensFromALinkInAnExplanation() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        QuestionFragment first = page(session);
        answerRow(first, "Mitral valve").performClick();
        TextView explanation = onPage(first, "The mitral (bicuspid) valve separates the left atrium from the left ventricle.");
        // A TextView's layout is null until it has been measured and laid out, and a touch before
        // that would find no text to hit.
        waitFor(() -> explanation.getLayout() != null);
        // The tap lands one pixel inside the text area's top-left corner, past the total padding,
        // so it hits the first character; the test relies on the link covering the start of the
        // explanation.
        SessionScreen.tap(explanation, explanation.getTotalPaddingLeft() + 1, explanation.getTotalPaddingTop() + 1);

        View sheet = dialogView(session, "snippet");
        assertNotNull(text(sheet, "Mitral valve"));
        assertNotNull(text(sheet, "From the bishop's mitre"));
        assertNotNull(text(sheet, "Atrioventricular valve of the left heart with two cusps."));
        click(sheet, "Heart valves in the library");
        // Robolectric records started intents instead of launching them, so the link's view intent
        // is read back from that record.
        Intent destination = Shadows.shadowOf(session).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, destination.getAction());
        assertEquals("https://library.invalid/lc-heart-valves", destination.getDataString());
        // Following the link also closes the sheet, so the tagged fragment must leave the manager.
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("snippet") == null);
    }

    @Test
    public void outdatedQuestionExplainsItselfAndItsBannerCloses() {
        SessionActivity session = SessionScreen.open(user, "pharmacology-basics").get();
        // goTo picks number 3 in the navigator and waits until the pager shows that page with its
        // answers.
        QuestionFragment outdated = SessionScreen.goTo(session, 3);
        click(outdated.getView(), "This question may be outdated.");
        // The fragment is added before its dialog is created, so both the fragment and its
        // getDialog() are awaited before the cast below.
        waitFor(() -> ((DialogFragment) session.getSupportFragmentManager().findFragmentByTag("outdated_dialog")) != null
                && ((DialogFragment) session.getSupportFragmentManager().findFragmentByTag("outdated_dialog")).getDialog() != null);
        AlertDialog alert = (AlertDialog) ((DialogFragment) session.getSupportFragmentManager().findFragmentByTag("outdated_dialog")).getDialog();
        assertTrue(alert.isShowing());
        assertNotNull(text(alert.getWindow().getDecorView(), "Outdated question"));
        // The positive button dismisses the alert, after which the tagged fragment is removed.
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("outdated_dialog") == null);

        // "Close" on the page's banner hides only the outdated notice; the question's own content
        // must stay shown.
        click(outdated.getView(), "Close");
        waitFor(() -> text(outdated.getView(), "This question may be outdated.") == null);
        assertNotNull(text(outdated.getView(), "Naloxone"));
    }

    /**
     * Waits until a fragment with that tag exists and has inflated its view, then returns that
     * view. A fragment's view is null between being added and creating it, so checking only for
     * the fragment would race with its inflation.
     */
    private static View dialogView(SessionActivity session, String tag) {
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag(tag) != null
                && session.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return session.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

}
