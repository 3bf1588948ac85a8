/*
 * Defines a logging interface in which every convenience overload ends in one abstract call that
 * takes an action name and a parameter map. It also holds the shared event and parameter name
 * strings. The Android Pair overload converts to a Kotlin Pair, which becomes a one-entry map, and
 * the action-only form passes an empty map. The companion factory returns the Firebase-backed
 * implementation.
 */
package de.selbevia.auth.misc

import android.content.Context
import android.util.Pair

abstract class EventTracker {

    fun logEvent(action: String) {
        logEvent(action, emptyMap())
    }

    /**
     * Converts the framework pair so that both pair types share one path.
     */
    fun logEvent(action: String, param: Pair<String, Any?>) {
        logEvent(action, param.first to param.second)
    }

    fun logEvent(action: String, param: kotlin.Pair<String, Any?>) {
        logEvent(action, mapOf(param))
    }

    abstract fun logEvent(action: String, params: Map<String, Any?>)

    object Constants {
        const val LOGIN = "Login"

        const val WELCOME = "Welcome"

        const val SHOW_VIEW = "show_view"

        const val PARAM_NAME = "name"

        const val LOGIN_FAIL = "login_fail"

        const val PASSWORD_FORGOTTEN = "password_forgotten"

        const val LOGIN_INITIATE = "login_initiate"

        const val LOGIN_OPEN = "login_open"

        const val LOGIN_COMPLETE = "login_complete"

        const val SIGN_UP = "SignUp"

        const val SIGN_UP_USER_STAGE = "sign_up_user_stage"

        const val SIGN_UP_EMAIL_ADDRESS = "sign_up_email_address"

        const val SIGN_UP_EMAIL_ALREADY_TAKEN = "sign_up_email_already_taken"

        const val SIGN_UP_VERIFY = "sign_up_verify"

        const val ACTION_LOGIN_AFTER_MOBILE_SIGN_UP = "log_in_after_mobile_sign_up"

        const val SIGN_UP_BUTTON = "sign_up_button_click"

        const val PARAM_USER_STAGE = "user_stage"

        const val SCREEN_DISCLAIMER = "Disclaimer"

        const val ACTION_PHYSICIAN_MODE_DISCLAIMER_SHOW = "phys_mode_disclaimer_show"

        const val ACTION_PHYSICIAN_MODE_DISCLAIMER_REJECT = "phys_mode_disclaimer_reject"

        const val ACTION_PHYSICIAN_MODE_DISCLAIMER_ACCEPT = "phys_mode_disclaimer_accept"
    }

    companion object {

        /**
         * Builds a new instance on every call rather than returning a shared one.
         */
        @JvmStatic
        fun instance(ctx: Context) = EventTrackerImpl(ctx)
    }
}
