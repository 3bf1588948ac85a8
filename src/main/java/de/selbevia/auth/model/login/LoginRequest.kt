/*
 * Holds the email and password pair sent to log in.
 */
package de.selbevia.auth.model.login

data class LoginRequest(
    val email: String,
    val password: String,
)
