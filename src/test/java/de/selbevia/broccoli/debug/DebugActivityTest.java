/*
 * Opens the debug tools screen the way the system would, by resolving its intent action through
 * the package manager, after starting a local backend and signing in. The test checks the screen's
 * three items in order and clicks each one. The rating item shows its dialog. The intercept item
 * stores a replacement permission response, yet the permission check still refuses with the
 * server's own error code. The force-close item finishes the screen and kills the process. The
 * backend is stopped in a finally block so a failed assertion does not leave it running.
 */
package de.selbevia.broccoli.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.broccoli.userstats.AppRatingDialog;
import de.selbevia.permission.AmbossPermissionErrorCode;
import de.selbevia.permission.db.entity.PermissionTarget;
import stubs.backend.BackendServer;

/** The debug tools screen, opened by its intent action, in this release build. */
@RunWith(AppTestRunner.class)
public class DebugActivityTest {

    @Test
    public void opensByItsActionAndItsItemsDoWhatTheySayWithoutPassingThePermissionCheck() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        try {
            TestSupport.signIn(backend, "erika@example.com", "secret-123");
            BroccoliApplication app = TestSupport.app();
            // The action is the package name plus ".DEBUG_MENU", so it matches the manifest filter
            // only for this app.
            Intent intent = new Intent(app.getPackageName() + ".DEBUG_MENU");
            // resolveActivity matches the action against manifest intent filters; if nothing
            // matched, the next line would fail on a null result.
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            assertEquals(DebugActivity.class.getName(), target.activityInfo.name);
            DebugActivity debug = Robolectric.buildActivity(DebugActivity.class,
                    intent.setClassName(app, target.activityInfo.name)).setup().get();
            // The titles come back in adapter order, which fixes the positions 0, 1 and 2 clicked
            // below.
            assertEquals(Arrays.asList("Intercept Permission Response", "App Rating Dialog", "FORCE CLOSE"), titles(debug));

            item(debug, 1).performClick();
            idle();
            // Idling after the click commits the dialog fragment's transaction, so it can be found
            // by tag.
            assertTrue(debug.getSupportFragmentManager().findFragmentByTag("app_rating_dialog") instanceof AppRatingDialog);

            // a response that would turn the "question" refusal into another one, stored and applied
            item(debug, 0).performClick();
            idle();
            InterceptPermissionResponseDialog dialog = (InterceptPermissionResponseDialog)
                    debug.getSupportFragmentManager().findFragmentByTag("tag_permission_response");
            dialog.requireView().findViewById(R.id.button_intercept).performClick();
            // The dialog first captures the replacement response and then applies it; the toast
            // appears asynchronously, so its text is polled.
            dialog.requireView().findViewById(R.id.button_apply).performClick();
            TestSupport.waitFor(() -> "Http request will be intercepted with the above response".equals(ShadowToast.getTextOfLatestToast()));
            // The stored replacement names ACCESS_EXPIRED, which differs from the code the server
            // actually returns below.
            assertTrue(app.getSharedPreferences("prefs_debug", Context.MODE_PRIVATE)
                    .getString("prefs_intercept_permission_response", "").contains("ACCESS_EXPIRED"));
            // the release build took the server's answer: still refused, for the server's reason
            PermissionTarget[] question = new PermissionTarget[1];
            // The one-element array lets the subscriber hand its result out of the lambda.
            dialog.permissionsHelper.getPermissionTarget("question").subscribe(p -> question[0] = p);
            TestSupport.waitFor(() -> question[0] != null);
            // ERROR_ACCESS_REQUIRED, not ACCESS_EXPIRED, shows that the stored replacement was not
            // applied to the check.
            assertEquals(AmbossPermissionErrorCode.ERROR_ACCESS_REQUIRED, question[0].getErrorCode());
            Throwable[] refused = new Throwable[1];
            // The access check is expected to end with an error, so only the error callback
            // records anything and the wait ends when it fires.
            dialog.permissionsHelper.getAppAccessForTarget(false, "question").subscribe(() -> { }, e -> refused[0] = e);
            TestSupport.waitFor(() -> refused[0] != null);

            item(debug, 2).performClick();
            assertTrue(debug.isFinishing());
            // Robolectric's process shadow records the kill instead of ending the test JVM.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            backend.stop();
        }
    }

    private static void idle() {
        // Moves the main looper's clock on by 50 ms and runs every task due by then, including
        // pending transactions and layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static List<String> titles(DebugActivity debug) {
        RecyclerView list = debug.findViewById(R.id.activity_debug_list);
        List<String> titles = new ArrayList<>();
        // Looks up each row's view holder by position, which works only for rows the list has laid
        // out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(debug, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View item(DebugActivity debug, int position) {
        // Idles before each lookup so pending adapter updates and layout are applied and the view
        // holder exists.
        idle();
        RecyclerView list = debug.findViewById(R.id.activity_debug_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
