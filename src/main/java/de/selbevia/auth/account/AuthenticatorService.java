/*
 * Exposes AccountAuthenticator to the system account service. Each bind creates a new
 * authenticator wired to the device AccountManager and to a delegate. The delegate builds the
 * AuthActivity intent and shows messages as short toasts.
 */
package de.selbevia.auth.account;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import de.selbevia.auth.AuthActivity;

public class AuthenticatorService extends Service {

    private final AccountAuthenticator.Delegate delegate = new AccountAuthenticator.Delegate() {
        @Override
        public Intent createAuthIntent() {
            return AuthActivity.getIntent(AuthenticatorService.this, true);
        }

        private void showToast(String message) {
            Toast.makeText(AuthenticatorService.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showMessage(String message) {
            // Toasts must be shown on the main thread
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
        }
    };

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // The returned binder is the channel through which AccountManager reaches the
        // authenticator.
        return new AccountAuthenticator(this, AccountManager.get(this), this.delegate).getIBinder();
    }
}
