package de.selbevia.broccoli.session;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SessionProbeTest {
    @Test
    public void probe() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            UserInfo user = TestSupport.signIn(backend, "erika@example.com", "secret-123");
            Intent intent = TestSupport.downloadCollection(user, "anatomy-heart");
            System.out.println("INTENT " + intent + " " + intent.getExtras());
            ActivityController<SessionActivity> c = Robolectric.buildActivity(SessionActivity.class, intent).setup();
            for (int i = 0; i < 50; i++) { Shadows.shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            SessionActivity a = c.get();
            System.out.println("FRAGS " + a.getSupportFragmentManager().getFragments());
            System.out.println("NEXT " + Shadows.shadowOf(a).getNextStartedActivity());
            android.view.View root = a.getWindow().getDecorView();
            dump(root, "");
        } finally {
            backend.stop();
        }
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
    static String safeName(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
