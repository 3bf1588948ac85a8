/*
 * After the first heart question is answered, its explanation shows a "Heart valves" learning-card
 * link. The first test taps it twice. With no app handling the link, the session starts
 * QuestionWebViewActivity on the card's web URL, which carries platform and token parameters.
 * After an activity is registered with an intent filter for the library path, the same tap starts
 * a VIEW intent that this activity resolves, with the user in a bundle. The second test removes
 * the active network and expects a toast and no web screen.
 */
package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static de.selbevia.broccoli.session.SessionScreen.answerRow;
import static de.selbevia.broccoli.session.SessionScreen.onPage;
import static de.selbevia.broccoli.session.SessionScreen.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.QuestionWebViewActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;
import de.selbevia.broccoli.SignedInTest;

/** An answer's learning card opens in the knowledge app, or else as its web page with a once token. */
@RunWith(AppTestRunner.class)
public class LearningCardLinkTest extends SignedInTest {
    @Test
    public void learningCardOpensAsWebPageThenInTheKnowledgeApp() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        QuestionFragment first = page(session);
        // Answering shows the explanation, where the card link appears.
        answerRow(first, "Mitral valve").performClick();
        waitFor(() -> onPage(first, "Heart valves") != null);

        // No knowledge app: the card's web page, with a once token from the backend.
        link(first).performClick();
        // A one-element array lets the waiting lambda keep the intent it found.
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = SessionScreen.started(session, QuestionWebViewActivity.class)) != null);
        Uri url = Uri.parse(web[0].getStringExtra("url"));
        assertEquals("http://127.0.0.1:8085/library/lc-heart-valves/mitral/qa1", url.buildUpon().clearQuery().build().toString());
        // "p" names the platform; the token is only checked for being non-empty, since its value
        // comes from the backend.
        assertEquals("Android", url.getQueryParameter("p"));
        assertFalse(url.getQueryParameter("token").isEmpty());

        // With the knowledge app installed, its universal link opens it, with the user.
        ShadowPackageManager packages = Shadows.shadowOf(session.getPackageManager());
        ComponentName knowledge = new ComponentName("de.selbevia.knowledge", "de.selbevia.knowledge.LinkActivity");
        packages.addActivityIfNotPresent(knowledge);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataAuthority("127.0.0.1", "8085");
        filter.addDataPath("/library", android.os.PatternMatcher.PATTERN_PREFIX);
        packages.addIntentFilterForActivity(knowledge, filter);
        link(first).performClick();
        // Taken at once, without waiting: with a resolving activity the VIEW intent is started
        // during the click.
        Intent app = Shadows.shadowOf(session).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://127.0.0.1:8085/library/lc-heart-valves/mitral/qa1", app.getDataString());
        // The class loader lets the Parcelable UserInfo be read back from the bundle extra.
        app.setExtrasClassLoader(UserInfo.class.getClassLoader());
        assertEquals(user.getUserId(), ((UserInfo) app.getBundleExtra("bundle").getParcelable("UserInfo")).getUserId());
        // This time no web screen is started.
        assertNull(SessionScreen.started(session, QuestionWebViewActivity.class));
    }

    @Test
    public void learningCardWebPageNeedsANetwork() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        QuestionFragment first = page(session);
        answerRow(first, "Mitral valve").performClick();
        waitFor(() -> onPage(first, "Heart valves") != null);
        // A null active network means there is no connection.
        Shadows.shadowOf((ConnectivityManager) session.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        link(first).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(SessionScreen.started(session, QuestionWebViewActivity.class));
    }

    /**
     * The link is the view on the page showing the "Heart valves" text.
     */
    private static View link(QuestionFragment page) {
        return onPage(page, "Heart valves");
    }
}
