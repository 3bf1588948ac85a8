/*
 * Collects sign-up form fields, checks whether an email is already registered, and submits the
 * sign-up through the Authenticator while reporting progress through status. Callers fill the
 * fields, may await checkEmailTakenWithTimeout, and then call signUp. signUp builds the request,
 * lets a subclass augment it and sends it with a shared callback. That callback posts Success or
 * Failure and, on success, records the email in shared preferences. Subclasses supply the
 * exam-selection rules.
 */
package de.selbevia.auth.vm.signup

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import de.selbevia.auth.Authenticator
import de.selbevia.auth.SignUpCallback
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.model.signup.EmailAlreadyTakenCallback
import de.selbevia.auth.model.signup.SignUpRequest
import de.selbevia.auth.model.signup.Taxonomy
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.auth.vm.BaseViewModel
import de.selbevia.error.AmbossError
import de.selbevia.error.AmbossErrorCode
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

abstract class BaseSignupViewModel(
    handle: SavedStateHandle,
    networkUtils: NetworkUtils,
    private val sharedPreferences: SharedPreferences,
    protected val authenticator: Authenticator,
    protected val eventTracker: EventTracker
) : BaseViewModel(handle, networkUtils) {
    /**
     * Results are posted rather than set, so the callback may run on any thread. An
     * already-registered email is logged as its own event before the failure is posted.
     */
    private val signUpCallback = object : SignUpCallback {
        override fun onSignUpFailed(ambossError: AmbossError) {
            if (ambossError.errorCode == AmbossErrorCode.ERROR_EMAIL_ADDRESS_ALREADY_REGISTERED) {
                eventTracker.logEvent("sign_up_email_already_taken")
            }
            status.postValue(Status.Failure(ambossError))
        }
        override fun onSignUpSuccess() {
            status.postValue(Status.Success)
            // The email is read when the callback runs, so whatever value email holds at that
            // moment is what gets stored.
            sharedPreferences.edit {
                putString("was_mobile_sign_up", email)
            }
        }
    }

    /**
     * Holds the exam choices loaded by subclasses. Wrapping them in Result lets a failed load be
     * told apart from an empty list.
     */
    val exams = MutableLiveData<Result<List<Taxonomy>>>()

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var examType: Taxonomy? = null
    var examValue: Taxonomy? = null

    /**
     * firstName, lastName, email and password must all be set before calling this. Exam ids may be
     * null, and userStage stays null for augmentSignupRequest to fill.
     */
    private fun makeSignUpRequest(): SignUpRequest {
        return SignUpRequest(
            firstName = firstName!!,
            lastName = lastName!!,
            examTypeId = examType?.eId,
            examValueId = examValue?.eId,
            email = email!!,
            password = password!!,
            userStage = null
        )
    }

    /** used for checking if email is already register */
    private suspend fun checkEmailTaken(): Boolean {
        // Throws IllegalStateException when no email is set, before any request is sent.
        val email = email ?: error("email null")
        // Suspends until the authenticator's callback resumes it with the answer. Cancelling the
        // coroutine, for example by timeout, ends the wait.
        return suspendCancellableCoroutine { continuation ->
            authenticator.checkEmailAlreadyTaken(email, object: EmailAlreadyTakenCallback {
                override fun onEmailAlreadyTaken(result: Boolean) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * The timeout is in milliseconds. With the default 1000, no answer within one second makes
     * withTimeout throw TimeoutCancellationException.
     */
    suspend fun checkEmailTakenWithTimeout(timeout: Int = 1000) = withTimeout(timeout.toLong()) {
        checkEmailTaken()
    }

    /** returns false if no network */
    fun signUp(): Boolean {
        // Without a network nothing is posted or logged, so status keeps its previous value.
        if (!isNetworkConnected()) return false
        status.postValue(Status.Running)
        eventTracker.logEvent("sign_up_verify")
        authenticator.signUp(augmentSignupRequest(makeSignUpRequest()), signUpCallback)
        return true
    }

    /**
     * Subclasses override this to add fields; by default the request is returned unchanged.
     */
    protected open fun augmentSignupRequest(req: SignUpRequest): SignUpRequest = req

    /**
     * Subclasses report whether the exam data needed for their stage is complete.
     */
    abstract fun gotSelectedExamIfRequired(): Boolean
    /** the extra signup profile exam data */
    abstract fun setProfileExams()
}
