package de.selbevia.auth

import de.selbevia.auth.model.TestServerConfiguration
import de.selbevia.auth.model.login.LoginRequest
import de.selbevia.auth.model.signup.EmailAlreadyTakenCallback
import de.selbevia.auth.model.signup.SignUpRequest

/**
 * The backend calls the auth screens need. The app supplies the implementation through
 * [AmbossAuthenticatorProvider]; results come back through the callbacks.
 */
interface Authenticator {
    /** The server that the next requests go to (debug and internal builds can switch it). */
    var testServer: TestServerConfiguration

    fun authenticateUser(loginRequest: LoginRequest, authCallback: LoginCallback)

    /** Detaches the callback of a pending login; the login itself keeps running. */
    fun unsubscribeAuthentication()

    /** Attaches the callback to a pending login; false when no login is pending. */
    fun resubscribeAuthentication(authCallback: LoginCallback): Boolean

    fun checkEmailAlreadyTaken(email: String, callback: EmailAlreadyTakenCallback)

    fun signUp(signUpRequest: SignUpRequest, signUpCallback: SignUpCallback)

    fun getUserExams(callback: UserExamCallback)
}
