/*
 * Reports a login's outcome: the user's info on success, else the error.
 */
package de.selbevia.auth

import de.selbevia.auth.model.UserInfo
import de.selbevia.error.AmbossError

/**
 * The result of [Authenticator.authenticateUser].
 */
interface LoginCallback {
    fun onLoginSuccess(userInfo: UserInfo)

    fun onLoginFailed(ambossError: AmbossError)
}
