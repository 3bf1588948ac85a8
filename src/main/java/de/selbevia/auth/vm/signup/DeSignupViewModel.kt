/*
 * German sign-up variant that loads exam taxonomies according to the chosen user stage and adds
 * that stage to the sign-up request. setProfileExams clears the exam state and fetches exams for
 * every stage except physician. The callback picks the taxonomy for the stage and posts its
 * children sorted by label.
 */
package de.selbevia.auth.vm.signup

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import de.selbevia.auth.Authenticator
import de.selbevia.auth.UserExamCallback
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.model.signup.SignUpRequest
import de.selbevia.auth.model.signup.UserExamResponse
import de.selbevia.auth.model.signup.UserStage
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.error.AmbossError
import java.util.Locale

class DeSignupViewModel(
    handle: SavedStateHandle,
    networkUtils: NetworkUtils,
    sharedPreferences: SharedPreferences,
    authenticator: Authenticator,
    eventTracker: EventTracker
) : BaseSignupViewModel(handle, networkUtils, sharedPreferences, authenticator, eventTracker) {
    private val userExamCallback = object: UserExamCallback {
        override fun onUserExamSuccess(response: UserExamResponse) {
            // userStage must still be set when the response arrives, because it selects the
            // taxonomy.
            examType = response.taxonomiesForUserStage(userStage!!)
            val sortedTaxonomies = examType?.children?.sortedBy { it.label }
            sortedTaxonomies?.let {
                exams.postValue(Result.success(it))
            }
        }

        override fun onUserExamError(e: AmbossError) {
            exams.postValue(Result.failure(e))
        }
    }

    override fun augmentSignupRequest(req: SignUpRequest): SignUpRequest {
        return req.copy(userStage = userStage)
    }

    override fun gotSelectedExamIfRequired(): Boolean {
        // A physician with no examType counts as complete without an examValue. Any other stage
        // needs a successful load and a chosen examValue.
        return exams.value?.isSuccess == true &&
            ((examType == null && userStage == UserStage.PHYSICIAN) || examValue != null)
    }

    override fun setProfileExams() {
        examType = null
        // Posting an empty success first lets a physician, for whom nothing is fetched, pass the
        // isSuccess check.
        exams.postValue(Result.success(emptyList()))
        if (userStage != UserStage.PHYSICIAN) {
            authenticator.getUserExams(userExamCallback)
        }
    }

    /**
     * Every assignment, including null, logs the stage name in lowercase.
     */
    var userStage: UserStage? = null
        set(userStage) {
            field = userStage
            eventTracker.logEvent("sign_up_user_stage", "user_stage" to userStage.toString().lowercase(Locale.getDefault()))
        }
}

/**
 * The index is the enum ordinal, so stage ordinal 0 takes the first taxonomy. An ordinal past the
 * end throws IndexOutOfBoundsException.
 */
private fun UserExamResponse.taxonomiesForUserStage(stage: UserStage) = taxonomies.elementAt(stage.ordinal)
