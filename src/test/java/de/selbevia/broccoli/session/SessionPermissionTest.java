package de.selbevia.broccoli.session;

import static de.selbevia.broccoli.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.permissions.BaseImplPermissionErrorActivity;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.permission.activity.BasePermissionErrorActivity;
import stubs.backend.BackendServer;

/** The question's permission check in the session: refused by the stand-in, retried, and closing the session. */
@RunWith(AppTestRunner.class)
public class SessionPermissionTest {
    private BackendServer backend;
    private UserInfo user;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.startBackend();
        user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void refusedQuestionIsRetriedThenItsCancelClosesTheSession() {
        SessionActivity session = SessionScreen.open(user, "anatomy-heart").get();
        // The shown question and its neighbour in the pager are each checked, and each refused.
        List<Intent> refused = new ArrayList<>();
        waitFor(() -> errorScreens(session, refused) == 2);
        assertEquals("question", refused.get(0).getStringExtra(BasePermissionErrorActivity.EXTRA_TARGET));

        // Retry on the error screen checks again, with a fresh fetch, and is refused again.
        Shadows.shadowOf(session).receiveResult(refused.get(0), Activity.RESULT_OK, new Intent().putExtra("retry", true));
        waitFor(() -> errorScreens(session, refused) == 3);
        assertFalse(session.isFinishing());

        // Leaving the error screen without access closes the session.
        Shadows.shadowOf(session).receiveResult(refused.get(2), Activity.RESULT_CANCELED, null);
        assertTrue(session.isFinishing());
    }

    /** Adds the error screens the session started since the last call; answers how many there are. */
    private static int errorScreens(SessionActivity session, List<Intent> screens) {
        for (Intent next; (next = Shadows.shadowOf(session).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(BaseImplPermissionErrorActivity.class.getName())) screens.add(next);
        }
        return screens.size();
    }
}
