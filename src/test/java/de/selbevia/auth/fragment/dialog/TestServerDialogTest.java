package de.selbevia.auth.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import de.selbevia.auth.AuthActivity;
import de.selbevia.auth.R;
import de.selbevia.auth.fragment.WelcomeFragment;
import de.selbevia.auth.model.TestServerConfig;
import de.selbevia.auth.model.TestServerConfiguration;
import de.selbevia.broccoli.SplashActivity;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.net.util.ServerConfigUtil;
import de.selbevia.broccoli.testing.AppTestRunner;

/**
 * The test-server dialog. The welcome screen offers it only in debug and internal builds,
 * where its view setup runs the button's setup step; this release build skips that step, so the
 * test runs that same step of the welcome screen, then uses the button and the dialog as a user
 * does. The dialog hides the server choice outside those builds, so it edits the server chosen
 * before (here: custom, as a debug build leaves it in the preferences).
 */
@RunWith(AppTestRunner.class)
public class TestServerDialogTest {
    @Test
    public void dialogSetsCustomEndpoints() throws Exception {
        SharedPreferences prefs = TestSupport.app().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("debug_test_server_config", "CUSTOM").apply();

        Intent login = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, login).setup().get();
        Fragment welcome = auth.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        Button serverButton = auth.findViewById(R.id.btn_config_test_server);
        assertEquals("hidden in this release build", View.GONE, serverButton.getVisibility());

        // what WelcomeFragment.onViewCreated runs when AuthConfig.isDebugOrInternal()
        Method setup = WelcomeFragment.class.getDeclaredMethod("setupTestServerButton");
        setup.setAccessible(true);
        setup.invoke(welcome);
        assertEquals(View.VISIBLE, serverButton.getVisibility());
        assertEquals("Server: Custom", serverButton.getText().toString());

        serverButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.radioGroup).getVisibility());
        EditText vesikel = dialog.findViewById(R.id.editText_custom_url_vesikel);
        EditText next = dialog.findViewById(R.id.editText_custom_url_next);
        assertTrue(vesikel.isEnabled() && next.isEnabled());
        vesikel.setText("http://test-server.example/");
        next.setText("http://test-server.example/graphql");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("http://test-server.example/", prefs.getString("base_url", null));
        assertEquals("http://test-server.example/graphql", prefs.getString("debug_test_server_next_url", null));
        TestServerConfiguration read = new ServerConfigUtil(TestSupport.app()).getTestServer();
        assertEquals(TestServerConfig.CUSTOM, read.getConfig());
        assertEquals("http://test-server.example/", read.getCustomVesikelUrl());
        assertEquals("http://test-server.example/graphql", read.getCustomNextUrl());
        assertTrue(!dialog.isShowing());
        assertEquals("Server: Custom", serverButton.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
