/*
 * Plugs the app into the Android account system and keeps the device to at most one account of the
 * app's type. When no account exists, addAccount hands back a bundle holding a login intent built
 * from the delegate's intent. When an account already exists, it returns an error bundle and shows
 * the message through the delegate. getAuthToken returns a cached token directly, or the same
 * login intent when none is cached. All other authenticator callbacks return null.
 */
package de.selbevia.auth.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import de.selbevia.auth.R;
import de.selbevia.login.LoginActivity;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Put under "errorCode" in the result when addAccount is refused because an account already
     * exists.
     */
    private static final int ERROR_CODE_ONE_ACCOUNT_ALLOWED = 10;
    private static final String TAG = AccountAuthenticator.class.getSimpleName();
    /**
     * Keeps the UI outside this class: the host supplies the base login intent and decides how
     * messages are displayed.
     */
    private final AccountAuthenticator.Delegate delegate;
    private final Context mContext;
    private final AccountManager mAccountManager;
    private final AccountStrings accountStrings;

    interface Delegate {
        Intent createAuthIntent();

        void showMessage(String message);
    }

    public AccountAuthenticator(Context context, AccountManager accountManager, AccountAuthenticator.Delegate delegate) {
        super(context);
        this.mContext = context;
        this.mAccountManager = accountManager;
        this.delegate = delegate;
        // Gives the account type this authenticator counts and the extra keys the login screen
        // reads.
        this.accountStrings = AccountStrings.getDefault(context);
    }

    /**
     * Wraps a login intent in a bundle under the "intent" key, which AccountManager takes as an
     * instruction to launch it. When the caller is a different package signed with the same
     * certificate, the intent is retargeted at LoginActivity inside that caller's package. A null
     * caller, the app's own package or a signature mismatch leaves the delegate's target
     * unchanged.
     */
    private Bundle createAccountManagerKeyIntentBundle(String callerPackage, AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, boolean isAddingNewAccount) {
        Intent authIntent = this.delegate.createAuthIntent();
        String packageName = this.mContext.getPackageName();
        if (callerPackage != null && !callerPackage.equals(packageName)
                && this.mContext.getPackageManager().checkSignatures(packageName, callerPackage) == PackageManager.SIGNATURE_MATCH) {
            authIntent.setComponent(new ComponentName(callerPackage, LoginActivity.class.getCanonicalName()));
        }
        // Passes the response so the login screen can report its outcome back to AccountManager.
        authIntent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
        authIntent.putExtra(this.accountStrings.LOGIN_ARG_ACCOUNT_TYPE, accountType);
        authIntent.putExtra(this.accountStrings.LOGIN_ARG_AUTH_TYPE, authTokenType);
        authIntent.putExtra(this.accountStrings.LOGIN_ARG_IS_ADDING_NEW_ACCOUNT, isAddingNewAccount);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", authIntent);
        return bundle;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // Counts accounts of this app's own type, not of the requested accountType. Zero starts
        // login with isAddingNewAccount true. One or more falls through to the error below.
        // "androidPackageName" is the caller's package, which AccountManager adds to the options.
        if (this.mAccountManager.getAccountsByType(this.accountStrings.ACCOUNT_TYPE).length < 1) {
            return createAccountManagerKeyIntentBundle(options.getString("androidPackageName"), accountAuthenticatorResponse, accountType, authTokenType, true);
        }
        // Refused: the same message is returned in the bundle and shown to the user through the
        // delegate.
        String message = this.mContext.getString(R.string.error_one_account_allowed);
        Bundle result = new Bundle();
        result.putInt("errorCode", ERROR_CODE_ONE_ACCOUNT_ALLOWED);
        result.putString("errorMessage", message);
        this.delegate.showMessage(message);
        return result;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) {
        // peekAuthToken only reads the token cached for this account and type. Null or empty
        // starts login with isAddingNewAccount false, so the login screen knows it is refreshing
        // an existing account.
        String authToken = this.mAccountManager.peekAuthToken(account, authTokenType);
        String.format("peeking authToken = %s", authToken);
        if (TextUtils.isEmpty(authToken)) {
            return createAccountManagerKeyIntentBundle(options.getString("androidPackageName"), accountAuthenticatorResponse, account.type, authTokenType, false);
        }
        String.format("account found: %s", account.toString());
        // Returns the cached token under the standard AccountManager result keys, so callers get
        // it without any UI.
        Bundle result = new Bundle();
        result.putString("authAccount", account.name);
        result.putString("accountType", account.type);
        result.putString("authtoken", authToken);
        return result;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) {
        return null;
    }
}
