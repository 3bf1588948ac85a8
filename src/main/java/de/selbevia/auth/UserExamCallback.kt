/*
 * Delivers the loaded user exams as a response object, or an AmbossError when loading fails.
 */
package de.selbevia.auth

import de.selbevia.auth.model.signup.UserExamResponse
import de.selbevia.error.AmbossError

/**
 * The result of [Authenticator.getUserExams].
 */
interface UserExamCallback {
    fun onUserExamSuccess(response: UserExamResponse)

    fun onUserExamError(e: AmbossError)
}
