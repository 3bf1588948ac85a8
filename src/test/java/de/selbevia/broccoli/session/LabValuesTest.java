/*
 * Checks the lab values page, which downloads with the blood collection into the app's files
 * directory, and the "Lab values" session menu entry that shows it. Each test first waits for the
 * file to exist. On a normal screen the entry opens QuestionWebViewActivity on the local file.
 * With the file deleted, the entry shows a failure toast and starts nothing. On a wide screen it
 * puts QuestionWebViewFragment into the session's side pane instead of starting a screen.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.QuestionWebViewActivity;
import de.selbevia.broccoli.QuestionWebViewFragment;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** The lab values of a question, downloaded with its collection, in their web view. */
@RunWith(AppTestRunner.class)
public class LabValuesTest extends SignedInTest {
    @Test
    public void labValuesOpenFromTheSessionMenu() throws Exception {
        SessionActivity session = SessionScreen.open(user, "physiology-blood").get();
        File page = new File(session.getFilesDir(), "lab-values/blood-count.html.html");
        // The page arrives asynchronously with the collection, and the menu entry uses the file on
        // disk.
        waitFor(page::exists);

        click(SessionScreen.sessionMenu(session), "Lab values");
        Intent opened = SessionScreen.started(session, QuestionWebViewActivity.class);
        // The screen is opened for question "qp1", the page shown first.
        assertEquals("qp1", opened.getStringExtra("question_id"));
        QuestionWebViewActivity labValues = Robolectric.buildActivity(QuestionWebViewActivity.class, opened).setup().get();
        assertEquals("Lab values", ((Toolbar) labValues.findViewById(R.id.tb_question_web_view)).getTitle().toString());
        String url = Shadows.shadowOf((WebView) labValues.findViewById(R.id.wv_question_web_view)).getLastLoadedUrl();
        // Reads the file behind the loaded URL's path, which proves the web view shows the
        // downloaded local copy.
        assertTrue(new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()), StandardCharsets.UTF_8)
                .contains("Blood count – reference values"));
    }

    @Test
    public void missingLabValuesPageIsReportedNotOpened() {
        SessionActivity session = SessionScreen.open(user, "physiology-blood").get();
        File page = new File(session.getFilesDir(), "lab-values/blood-count.html.html");
        waitFor(page::exists);
        // The result of delete() is asserted, so the test fails if the file was not removed.
        assertTrue(page.delete());

        click(SessionScreen.sessionMenu(session), "Lab values");
        // Read straight after the click without waiting: the missing file is noticed and reported
        // during the click itself.
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertNull(SessionScreen.started(session, QuestionWebViewActivity.class));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void labValuesOpenInTheSidePaneOfAWideScreen() {
        SessionActivity session = SessionScreen.open(user, "physiology-blood").get();
        waitFor(new File(session.getFilesDir(), "lab-values/blood-count.html.html")::exists);

        click(SessionScreen.sessionMenu(session), "Lab values");
        View pane = session.findViewById(R.id.activity_session_detail_container);
        // Waits for the detail fragment under its tag and for its web view in the pane.
        waitFor(() -> session.getSupportFragmentManager().findFragmentByTag("tag_detail_fragment") instanceof QuestionWebViewFragment
                && pane.findViewById(R.id.wv_question_web_view_fragment) != null);
        // No separate screen is started when the pane is used.
        assertNull(SessionScreen.started(session, QuestionWebViewActivity.class));
        String url = Shadows.shadowOf((WebView) pane.findViewById(R.id.wv_question_web_view_fragment)).getLastLoadedUrl();
        assertTrue(url.endsWith("/lab-values/blood-count.html.html"));
        Toolbar toolbar = pane.findViewById(R.id.tb_question_web_view_fragment);
        ((SearchView) toolbar.getMenu().getItem(0).getActionView()).setQuery("Blood", true);
        SessionScreen.navigate(toolbar);
        // The toolbar's navigation closes the pane, which ends up GONE.
        waitFor(() -> pane.getVisibility() == View.GONE);
    }

}
