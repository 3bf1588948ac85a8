/*
 * Drives a login attempt and reports the result both to the UI and to the AccountManager caller.
 * onCreate must run first: it reads the AccountAuthenticatorResponse from the launching intent and
 * resets state. attemptLogin stores the request, sets status to Running and hands the shared
 * callback to the authenticator. On success the callback creates the account, builds the result
 * intent and sets Success; on failure it sets Failure. onPause and onResume detach and reattach
 * that callback, and onCleared reports a failed last attempt to the caller as cancelled.
 */
package de.selbevia.auth.vm

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import de.selbevia.auth.Authenticator
import de.selbevia.auth.LoginCallback
import de.selbevia.auth.account.AmbossAccountManager
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.model.UserInfo
import de.selbevia.auth.model.login.LoginRequest
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.error.AmbossError

class LoginViewModel(handle: SavedStateHandle,
                              networkUtils: NetworkUtils,
                              private val sharedPreferences: SharedPreferences,
                              private val authenticator: Authenticator,
                              private val eventTracker: EventTracker,
                              private val accountManager: AmbossAccountManager
) : BaseViewModel(handle, networkUtils) {

    /**
     * Kept so retryLogin can resend the same request; it is cleared on success and in onCreate.
     */
    private var lastLoginRequest: LoginRequest? = null
    /**
     * Null when the screen was not opened through AccountManager, in which case the onResult and
     * onError calls are skipped.
     */
    private var accountAuthenticatorResponse: AccountAuthenticatorResponse? = null

    /**
     * Holds the Intent with the account data after a successful login.
     */
    val resultIntent = MutableLiveData<Intent?>()

    private val cb = object : LoginCallback {

        override fun onLoginSuccess(userInfo: UserInfo) {
            lastLoginRequest = null
            // A missing entry reads as null. The stored email is compared with the logged-in email
            // below, so the follow-up event fires only for the account whose email was stored
            // under that key.
            val mobileSignUpEmail = sharedPreferences.getString("was_mobile_sign_up", null)
            eventTracker.logEvent("login_complete")

            // Now add new account to AccountManager
            accountManager.createAccount(userInfo)
            if (mobileSignUpEmail == userInfo.email) {
                eventTracker.logEvent("log_in_after_mobile_sign_up")
                //after first successful login, we can clear this, so that login event is not tracked again
                sharedPreferences.edit().remove("was_mobile_sign_up").apply()
            }

            // intent to pass the filled bundle back to the call-site (AccountManager)
            val authResultIntent = createResultIntent(userInfo)
            accountAuthenticatorResponse?.onResult(authResultIntent.extras)
            // resultIntent is published before status becomes Success, so observers reacting to
            // Success find the intent already set.
            resultIntent.value = authResultIntent
            status.value = Status.Success
        }

        override fun onLoginFailed(ambossError: AmbossError) {
            status.value = Status.Failure(ambossError)
        }
    }

    private fun createResultIntent(info: UserInfo): Intent {
        val result = Intent().apply {
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountManager.accountStrings.ACCOUNT_TYPE)
            putExtra(AccountManager.KEY_ACCOUNT_NAME, info.email)
            putExtra(AccountManager.KEY_AUTHTOKEN, info.token)
            putExtra(accountManager.accountStrings.LOGIN_ARG_IS_ADDING_NEW_ACCOUNT, true)
        }
        return result
    }

    fun retryLogin() {
        // Does nothing if no attempt has been made yet or the last one succeeded.
        lastLoginRequest?.let {
            attemptLogin(it)
        }
    }

    fun attemptLogin(req: LoginRequest) {
        lastLoginRequest = req
        status.value = Status.Running
        authenticator.authenticateUser(req, cb)
    }

    override fun onCleared() {
        // a failed last attempt is reported to the caller as cancelled
        val s = status.value
        if (s is Status.Failure) {
            eventTracker.logEvent("login_fail")
            accountAuthenticatorResponse?.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        }
    }

    // --------------------------------------------------------------------------------------
    // login lifecycle methods
    // --------------------------------------------------------------------------------------

    fun onCreate(intent: Intent) {
        accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        accountAuthenticatorResponse?.onRequestContinued()
        resultIntent.value = null
        lastLoginRequest = null
    }

    fun onPause() {
        authenticator.unsubscribeAuthentication()
    }

    fun onResume() {
        // Status goes back to Running only when resubscribeAuthentication returns true; otherwise
        // the last status stays as it is.
        if (authenticator.resubscribeAuthentication(cb))
            status.value = Status.Running
    }
}
