/*
 * Drives the account authenticator service through the binder interface that the system account
 * manager uses, against a stub backend. setUp starts the backend and reads the account type, and
 * tearDown stops the backend. Each call to authenticator() yields a fresh binder, and the shared
 * response stub stores every result in the field answer, which each test reads straight after the
 * call. The caller package placed in the addAccount options decides which login screen comes back.
 */
package de.selbevia.auth.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import de.selbevia.auth.AuthActivity;
import de.selbevia.auth.R;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.TestSupport;
import de.selbevia.broccoli.testing.AppTestRunner;
import de.selbevia.login.LoginActivity;
import stubs.backend.BackendServer;

/** The account authenticator service, called as the account system calls it. */
@RunWith(AppTestRunner.class)
public class AccountAuthenticatorTest {
    private BackendServer backend;
    private BroccoliApplication app;
    private String type;
    /**
     * Holds the last result only; every call overwrites it, so it must be read before the next
     * call.
     */
    private Bundle answer;

    private final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
        @Override public void onResult(Bundle value) { answer = value; }
        @Override public void onRequestContinued() { }
        // Any error reply fails the test at once, carrying the service's message.
        @Override public void onError(int code, String message) { throw new AssertionError(message); }
    };

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        app = TestSupport.app();
        type = app.getString(R.string.account_type);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Binds the service as the account system does, which holds ACCOUNT_MANAGER. */
    private IAccountAuthenticator authenticator() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // Creates a new service instance and wraps the binder it returns for the authenticator
        // intent, so the calls run through the binder interface and not through the service object
        // directly.
        return IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AuthenticatorService.class)
                .create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
    }

    private Intent addAccountFrom(String callerPackage) throws Exception {
        Bundle options = new Bundle();
        options.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, callerPackage);
        authenticator().addAccount(response, type, "Full access", null, options);
        // null when the reply carries no intent, as happens when an account already exists.
        return answer.getParcelable(AccountManager.KEY_INTENT);
    }

    private static void assertWelcomeScreen(Activity activity) {
        // A visible login text is taken as proof that the welcome screen is showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_text).getVisibility());
    }

    @Test
    public void addAccountOpensTheLoginScreen() throws Exception {
        Intent login = addAccountFrom(app.getPackageName());

        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertWelcomeScreen(Robolectric.buildActivity(AuthActivity.class, login).setup().get());
    }

    @Test
    public void storedAccountsTokenIsReturnedAndNoSecondAccountIsAdded() throws Exception {
        UserInfo user = TestSupport.signIn(backend, "erika@example.com", "secret-123");

        // After sign-in, a token request for the stored account returns the signed-in user's token
        // in the reply.
        authenticator().getAuthToken(response, new Account("erika@example.com", type), "Full access", new Bundle());
        assertEquals(user.getToken(), answer.getString(AccountManager.KEY_AUTHTOKEN));

        // A second add returns no intent but an error code, and it posts a toast to the main
        // looper, which must be idled before the toast text can be read.
        assertNull(addAccountFrom(app.getPackageName()));
        assertEquals(10, answer.getInt(AccountManager.KEY_ERROR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_one_account_allowed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siblingAppOfTheSameSignatureGetsItsExportedLoginActivity() throws Exception {
        // This app and the sibling share one signature and the stranger has another; only a
        // matching signature sends the caller to the LoginActivity in its own package, and the
        // stranger gets this app's AuthActivity.
        Signature key = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {key};
        install("de.selbevia.sibling", key);
        install("org.example.stranger", new Signature("0d0e0f"));

        Intent login = addAccountFrom("de.selbevia.sibling");
        assertEquals(new ComponentName("de.selbevia.sibling", "de.selbevia.login.LoginActivity"), login.getComponent());
        assertEquals(AuthActivity.class.getName(), addAccountFrom("org.example.stranger").getComponent().getClassName());

        // this app's own LoginActivity, which siblings reach the same way
        ComponentName own = new ComponentName(app, LoginActivity.class);
        assertTrue(app.getPackageManager().getActivityInfo(own, 0).exported);
        // Starts this app's LoginActivity with the sibling's intent pointed at it, to check that
        // the screen a sibling would start shows the welcome screen.
        assertWelcomeScreen(Robolectric.buildActivity(LoginActivity.class, new Intent(login).setComponent(own)).setup().get());
    }

    private void install(String packageName, Signature signature) {
        // Registers a package that has only a name and one signature with the shadow package
        // manager.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
