/*
 * Implements getAuthTokenByFeatures for Robolectric's account manager shadow. When an account of
 * the requested type exists, it returns a future that is already completed with that account's
 * name, type and token. Otherwise it builds the app's AuthenticatorService, calls addAccount on
 * its binder and hands it a response object. That object starts any screen the authenticator asks
 * for, and it completes the future with the final bundle or an error. Result is a future that
 * completes once on a CountDownLatch, so only the first value or error counts and later reports
 * are dropped.
 */
package de.selbevia.broccoli.testing;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.selbevia.auth.account.AuthenticatorService;

/**
 * Test stand-in for the part of Android's account service that Robolectric leaves out:
 * getAuthTokenByFeatures. With an account of the type it answers that account's token; without
 * one it binds the app's own AuthenticatorService, asks it to add an account and starts the
 * screen it returns, then answers with what that screen reports through the authenticator
 * response, as the system does.
 */
@Implements(AccountManager.class)
public class AccountSystemShadow extends ShadowAccountManager {

    /**
     * Inside the sandbox, this body replaces AccountManager's own method.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
            String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // The same future is returned on both paths: completed at once when an account exists, or
        // later from the authenticator response.
        Result future = new Result();
        android.accounts.Account[] accounts = getAccountsByType(accountType);
        // Only the first account of the type is used. Its token comes from the tokens the shadow
        // has stored, so it may be null if none was set for authTokenType.
        if (accounts.length > 0) {
            Bundle b = new Bundle();
            b.putString(AccountManager.KEY_ACCOUNT_NAME, accounts[0].name);
            b.putString(AccountManager.KEY_ACCOUNT_TYPE, accounts[0].type);
            b.putString(AccountManager.KEY_AUTHTOKEN, peekAuthToken(accounts[0], authTokenType));
            future.set(b, null);
            return future;
        }
        // Building and creating the service and calling onBind with the authenticator action gives
        // the binder that addAccount is called on.
        IBinder binder = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                // An intent in the result means the authenticator needs a screen. That screen is
                // started from the caller's activity, and the future stays open until the screen
                // reports through this same response.
                Intent intent = value.getParcelable(AccountManager.KEY_INTENT);
                if (intent != null) {
                    activity.startActivity(intent);
                } else if (value.containsKey(AccountManager.KEY_ERROR_CODE)) {
                    future.set(null, new AuthenticatorException(value.getString(AccountManager.KEY_ERROR_MESSAGE)));
                } else {
                    // Any other bundle is the final answer, and the caller receives it unchanged
                    // from getResult.
                    future.set(value, null);
                }
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors the authenticator reports surface as a cancellation, so isCancelled
                // becomes true.
                future.set(null, new OperationCanceledException(errorMessage));
            }
        };
        // The caller's options are copied rather than changed, and the calling package's name is
        // added to the copy.
        Bundle options = addAccountOptions == null ? new Bundle() : new Bundle(addAccountOptions);
        options.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, activity.getPackageName());
        // The account service holds this permission when it calls the authenticator.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        try {
            // The binder belongs to a service in the same process, so addAccount runs directly on
            // this thread. The response may complete the future before this method returns.
            IAccountAuthenticator.Stub.asInterface(binder)
                    .addAccount(response, accountType, authTokenType, features, options);
        } catch (android.os.RemoteException e) {
            future.set(null, new AuthenticatorException(e));
        }
        return future;
    }

    /** A future that the account flow completes once. */
    private static final class Result implements AccountManagerFuture<Bundle> {
        /**
         * A count of one makes the future complete exactly once; isDone and getResult both read
         * this latch.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile Bundle value;
        private volatile Exception error;

        void set(Bundle value, Exception error) {
            // Once completed, later calls are ignored. For example, cancel() after a result, or an
            // onError after onResult, leaves the first outcome in place.
            if (done.getCount() == 0) return;
            this.value = value;
            this.error = error;
            done.countDown();
        }

        /**
         * This reports true even when the future had already completed and set() ignored the
         * cancel.
         */
        @Override public boolean cancel(boolean mayInterruptIfRunning) {
            set(null, new OperationCanceledException());
            return true;
        }
        /**
         * This is also true when the authenticator's onError completed the future, because that
         * error is an OperationCanceledException too.
         */
        @Override public boolean isCancelled() { return error instanceof OperationCanceledException; }
        @Override public boolean isDone() { return done.getCount() == 0; }

        @Override
        public Bundle getResult() throws OperationCanceledException, java.io.IOException, AuthenticatorException {
            // Without a timeout, this waits at most 60 seconds.
            return getResult(60, TimeUnit.SECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, java.io.IOException, AuthenticatorException {
            try {
                // If the wait times out, the caller gets an OperationCanceledException, but no
                // error is stored, so isDone stays false.
                if (!done.await(timeout, unit)) throw new OperationCanceledException("timeout");
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            // Only two error types are ever stored, so a result returned past these checks came
            // from a completed value.
            if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
            if (error instanceof AuthenticatorException) throw (AuthenticatorException) error;
            return value;
        }
    }
}
