/*
 * Stores the signed-in user in Android's AccountManager under the app's account type and reads it
 * back as UserInfo. createAccount writes an auth token and user-data entries. It reuses the first
 * existing account of the type, or else adds one named after the email. The getUserInfo variants
 * read the same keys back, either from the stored account or from the Bundle delivered by the
 * future that getUserDataOrShowLogIn returns. Key names come from AccountStrings, and the per-type
 * keys are resolved lazily from the Context.
 */
package de.selbevia.auth.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import de.selbevia.auth.model.UserInfo

class AmbossAccountManager(ctx: Context, private val accountManager: AccountManager) {

    /**
     * Built on first access, so the account_type resource is read once per instance.
     */
    val accountStrings by lazy {
        AccountStrings.getDefault(
            ctx
        )
    }

    private fun checkUserInfoValues(info: UserInfo) {
        // Incomplete user info is only checked, not rejected
        if (info.userId == null || info.email == null || info.token == null || info.deviceId == null) {
        }
    }

    fun createAccount(userInfo: UserInfo) {
        val email = userInfo.email
        val existingAccount = getAccount()
        var account = existingAccount ?: Account(email, accountStrings.ACCOUNT_TYPE)
        checkUserInfoValues(userInfo)
        // A new account is added only when none of this type exists. Otherwise nothing is added,
        // and the writes below target the existing account.
        if (existingAccount == null) {
            var createAccount = email
            // Append line breaks until the account name can be added
            while (!accountManager.addAccountExplicitly(account, "", null)) {
                // If the add fails and no account with the attempted name exists, the method gives
                // up and writes neither token nor data. If the name clashes with an existing
                // account, it retries, for example going from N to N followed by one line break.
                if (accountManager.getAccountsByType(accountStrings.ACCOUNT_TYPE).none { it == account }) {
                    return
                }
                createAccount += "\n"
                account = Account(createAccount, accountStrings.ACCOUNT_TYPE)
            }
        }
        accountManager.setAuthToken(account, AccountStrings.LOGIN_AUTH_TOKEN_TYPE, userInfo.token)
        // Values may be null. The test-server entries below are added only when a configuration is
        // present, and each optional part only when it is non-null.
        val dataMap = mutableMapOf(
            AccountStrings.ACCOUNT_XID to userInfo.userId,
            accountStrings.ACCOUNT_FIRST_NAME to userInfo.firstName,
            accountStrings.ACCOUNT_LAST_NAME to userInfo.lastName,
            AccountStrings.ACCOUNT_INSTALLATION_ID to userInfo.deviceId
        )

        userInfo.testServerConfiguration?.let { testServer ->
            dataMap[AccountStrings.ACCOUNT_DEBUG_TEST_SERVER_CONFIG] = testServer.config.name
            testServer.branchName?.let {
                dataMap[AccountStrings.ACCOUNT_DEBUG_TEST_SERVER_BRANCH_NAME] = it
            }
            testServer.customVesikelUrl?.let {
                dataMap[AccountStrings.ACCOUNT_DEBUG_TEST_SERVER_CUSTOM_VESIKEL_URL] = it
            }
            testServer.customNextUrl?.let {
                dataMap[AccountStrings.ACCOUNT_DEBUG_TEST_SERVER_CUSTOM_NEXT_URL] = it
            }
        }

        dataMap.forEach { (key: String, value: String?) ->
            accountManager.setUserData(account, key, value)
        }
    }

    @Suppress("DEPRECATION")
    fun deleteAccount(activity: Activity?) {
        val account = getAccount()
        if (account != null) {
            // On API 22 and higher with an activity, the Activity overload is used. Otherwise the
            // older deprecated overload runs, hence the suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && activity != null) {
                accountManager.removeAccount(account, activity, null, null)
            } else {
                accountManager.removeAccount(account, null, null)
            }
        }
    }

    fun getAccount(): Account? {
        // With several accounts of the type, the first one returned is used; with none, the result
        // is null.
        val accounts = accountManager.getAccountsByType(accountStrings.ACCOUNT_TYPE)
        return if (accounts.isEmpty()) {
            null
        } else {
            accounts.first()
        }
    }

    fun getUserDataOrShowLogIn(activity: Activity): AccountManagerFuture<Bundle> {
        // Returns without blocking. The future's Bundle carries the account name, type and token,
        // which getUserInfo(Bundle) reads.
        return accountManager.getAuthTokenByFeatures(
            accountStrings.ACCOUNT_TYPE,
            AccountStrings.LOGIN_AUTH_TOKEN_TYPE,
            null,
            activity, /* activity */
            null, /* addAccountOptions */
            null, /* authTokenOptions */
            null, /* callback */
            null /* handler */
        )
    }

    fun getUserInfo(futureResult: Bundle): UserInfo {
        val accountName = futureResult.getString(AccountManager.KEY_ACCOUNT_NAME)
        val accountType = futureResult.getString(AccountManager.KEY_ACCOUNT_TYPE)
        // A missing token becomes an empty string rather than null.
        val authToken = futureResult.getString(AccountManager.KEY_AUTHTOKEN) ?: ""
        return getUserInfo(Account(accountName, accountType), authToken)
    }

    fun getUserInfo(): UserInfo? {
        val account = getAccount()
        return if (account != null) {
            // peekAuthToken only reads the stored token without asking the authenticator, and a
            // missing one becomes an empty string.
            val token = accountManager.peekAuthToken(account, AccountStrings.LOGIN_AUTH_TOKEN_TYPE) ?: ""
            getUserInfo(
                account,
                token
            )
        } else {
            null
        }
    }

    private fun getUserInfo(account: Account, authToken: String): UserInfo {
        val accountXID = accountManager.getUserData(account, AccountStrings.ACCOUNT_XID)
        // The account name is passed second, the value createAccount took from the email. It may
        // carry line breaks appended there.
        val accountName = account.name
        val accountFirstName = accountManager.getUserData(account, accountStrings.ACCOUNT_FIRST_NAME)
        val accountLastName = accountManager.getUserData(account, accountStrings.ACCOUNT_LAST_NAME)
        val installationID = accountManager.getUserData(account, AccountStrings.ACCOUNT_INSTALLATION_ID)
        return UserInfo(
            accountXID,
            accountName,
            accountFirstName,
            accountLastName,
            authToken,
            installationID
        )
    }
}
