package de.selbevia.auth.model.signup

/**
 * The result of [de.selbevia.auth.Authenticator.checkEmailAlreadyTaken]: true when an account
 * with that address exists.
 */
interface EmailAlreadyTakenCallback {
    fun onEmailAlreadyTaken(result: Boolean)
}
