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
    private static final int ERROR_CODE_ONE_ACCOUNT_ALLOWED = 10;
    private static final String TAG = AccountAuthenticator.class.getSimpleName();
    private final AccountAuthenticator.Delegate delegate;
    private final Context mContext;
    private final AccountManager mAccountManager;
    private final AccountStrings accountStrings;

    interface Delegate {
        Intent createAuthIntent();

        void showMessage(String str);
    }

    public AccountAuthenticator(Context context, AccountManager accountManager, AccountAuthenticator.Delegate delegate) {
        super(context);
        this.mContext = context;
        this.mAccountManager = accountManager;
        this.delegate = delegate;
        this.accountStrings = AccountStrings.getDefault(context);
    }

    private Bundle createAccountManagerKeyIntentBundle(String str, AccountAuthenticatorResponse accountAuthenticatorResponse, String str2, String str3, boolean z) {
        Intent intentCreateAuthIntent = this.delegate.createAuthIntent();
        String packageName = this.mContext.getPackageName();
        // Targets the caller's own LoginActivity only when the caller is another package signed
        // with the same certificate. A null or identical package name, or a signature mismatch,
        // keeps the delegate's intent.
        if (str != null && !str.equals(packageName)
                && this.mContext.getPackageManager().checkSignatures(packageName, str) == PackageManager.SIGNATURE_MATCH) {
            intentCreateAuthIntent.setComponent(new ComponentName(str, LoginActivity.class.getCanonicalName()));
        }
        // "accountAuthenticatorResponse" and "intent" are the AccountManager response and intent
        // keys. The launched activity must report its result through this response.
        intentCreateAuthIntent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
        intentCreateAuthIntent.putExtra(this.accountStrings.LOGIN_ARG_ACCOUNT_TYPE, str2);
        intentCreateAuthIntent.putExtra(this.accountStrings.LOGIN_ARG_AUTH_TYPE, str3);
        intentCreateAuthIntent.putExtra(this.accountStrings.LOGIN_ARG_IS_ADDING_NEW_ACCOUNT, z);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intentCreateAuthIntent);
        return bundle;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String str, String str2, String[] strArr, Bundle bundle) {
        // Only one account of this type may exist. A second addAccount gets error code 10
        // (ERROR_CODE_ONE_ACCOUNT_ALLOWED) under AccountManager's errorCode and errorMessage keys,
        // and the user also sees the message.
        if (this.mAccountManager.getAccountsByType(this.accountStrings.ACCOUNT_TYPE).length < 1) {
            // The options bundle must be non-null; "androidPackageName" is the AccountManager key
            // for the caller's package.
            return createAccountManagerKeyIntentBundle(bundle.getString("androidPackageName"), accountAuthenticatorResponse, str, str2, true);
        }
        String string = this.mContext.getString(R.string.error_one_account_allowed);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("errorCode", 10);
        bundle2.putString("errorMessage", string);
        this.delegate.showMessage(string);
        return bundle2;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String str) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
        // peekAuthToken returns only the cached token. When it is null or empty, the login screen
        // is launched with isAddingNewAccount set to false instead.
        String authToken = this.mAccountManager.peekAuthToken(account, str);
        String.format("peeking authToken = %s", authToken);
        if (TextUtils.isEmpty(authToken)) {
            return createAccountManagerKeyIntentBundle(bundle.getString("androidPackageName"), accountAuthenticatorResponse, account.type, str, false);
        }
        String.format("account found: %s", account.toString());
        // These are AccountManager's keys for account name, account type and token.
        Bundle bundle2 = new Bundle();
        bundle2.putString("authAccount", account.name);
        bundle2.putString("accountType", account.type);
        bundle2.putString("authtoken", authToken);
        return bundle2;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public String getAuthTokenLabel(String str) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strArr) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
        return null;
    }
}
