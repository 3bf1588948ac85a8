package de.selbevia.auth

import de.selbevia.error.AmbossError

/**
 * The result of [Authenticator.signUp].
 */
interface SignUpCallback {
    fun onSignUpSuccess()

    fun onSignUpFailed(ambossError: AmbossError)
}
