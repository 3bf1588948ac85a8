package de.selbevia.broccoli.session;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;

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
            TestSupport.downloadCollection(user, "anatomy-heart");
            for (String u : new String[]{"relation_imageresources", "imageresources", "imagedata", "explanations"}) {
                Cursor c = TestSupport.app().getContentResolver().query(Uri.parse("content://de.selbevia.broccoli.questions/" + u), null, null, null, null);
                System.out.println(u + ": " + DatabaseUtils.dumpCursorToString(c));
            }
        } finally {
            backend.stop();
        }
    }
}
