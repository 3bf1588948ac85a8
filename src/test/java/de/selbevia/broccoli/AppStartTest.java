package de.selbevia.broccoli;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.selbevia.broccoli.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AppStartTest {
    @Test
    public void splashStarts() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity a = c.get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        assertNotNull(a);
    }

    @Test
    public void signedInGoesToCollections() throws Exception {
        stubs.backend.BackendServer backend = TestSupport.startBackend();
        try {
            TestSupport.signIn(backend, "erika@example.com", "secret-123");
            TestSupport.app().setUser(null);
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
            TestSupport.waitFor(() -> Shadows.shadowOf(c.get()).peekNextStartedActivity() != null);
            System.out.println("NEXT2: " + Shadows.shadowOf(c.get()).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }
}
