package de.selbevia.broccoli;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import de.selbevia.auth.LoginCallback;
import de.selbevia.auth.account.AmbossAccountManager;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.auth.model.login.LoginRequest;
import de.selbevia.broccoli.collections.CollectionDownloadHelper;
import de.selbevia.broccoli.dagger.ApplicationModule;
import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.error.AmbossError;
import stubs.backend.BackendServer;

/** Shared test steps: the backend stand-in on the app's endpoint, and a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in where the app's endpoint strings point. Stop it in @After. */
    public static BackendServer startBackend() throws java.io.IOException {
        // the port is fixed by the app's endpoint strings; another test run on this machine may hold it a while
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(5);
        while (true) {
            try {
                return BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (System.nanoTime() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new AssertionError(interrupted);
                }
            }
        }
    }

    public static BroccoliApplication app() {
        return (BroccoliApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs up a user on the backend, then logs in through the app's own BackendAccess and stores
     * the account as the login screen does; the application holds the user, as after the splash.
     */
    public static UserInfo signIn(BackendServer backend, String email, String password) {
        backend.store().registerUser(email, password, "Erika", "Muster");
        BroccoliApplication app = app();
        UserInfo[] user = new UserInfo[1];
        AmbossError[] error = new AmbossError[1];
        app.backendAccess.authenticateUser(new LoginRequest(email, password), new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onLoginFailed(AmbossError ambossError) {
                error[0] = ambossError;
            }
        });
        waitFor(() -> user[0] != null || error[0] != null);
        if (user[0] == null) throw new AssertionError("login failed: " + error[0]);
        new AmbossAccountManager(app, AccountManager.get(app)).createAccount(user[0]);
        app.setUser(user[0]);
        app.setDisclaimerAccepted(true);
        return user[0];
    }

    /**
     * Downloads one of the user's collections into the provider through the app's BackendAccess, as
     * the collections screen does once the collection's permission check has passed, and returns the
     * intent that CollectionDownloadHelper starts the session screen with (as the list's receiver of
     * ACTION_QUESTION_DATA_INSERTED does).
     */
    public static Intent downloadCollection(UserInfo user, String collectionId) {
        BroccoliApplication app = app();
        Intent[] inserted = new Intent[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inserted[0] = intent;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(receiver, new IntentFilter("de.selbevia.broccoli.ACTION_QUESTION_DATA_INSERTED"));
        app.backendAccess.loadCollection(user.getUserId(), collectionId, null, true);
        waitFor(() -> inserted[0] != null);
        broadcasts.unregisterReceiver(receiver);
        if (!inserted[0].getBooleanExtra("start_session_activity", false)) throw new AssertionError("no session start");
        // The list starts it from its activity.
        android.app.Activity list = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new CollectionDownloadHelper(app.backendAccess,
                ApplicationModule.provideProductionDatabaseHelper(app, ApplicationModule.provideApiHelper(app)),
                app.broccoliAnalytics).startSessionActivity(list, collectionId, inserted[0].getIntExtra("number_of_questions", 0));
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    /** The first view of that class under root, in layout order (null if none). */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the download screen's progress bar on the main thread's clock until it starts the session screen; returns that intent. */
    public static Intent followToSession(android.app.Activity progress) {
        Intent[] session = new Intent[1];
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = Shadows.shadowOf(progress).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(SessionActivity.class.getName())) session[0] = next;
            return session[0] != null;
        });
        return session[0];
    }
}
