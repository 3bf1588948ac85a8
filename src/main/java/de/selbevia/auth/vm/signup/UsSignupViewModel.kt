/*
 * Builds the US signup view model's two LiveData results. Profile exams are a locally generated
 * list of upcoming months. Study objectives are fetched through the authenticator, and its
 * callback posts either the taxonomies or the error.
 */
package de.selbevia.auth.vm.signup

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import de.selbevia.auth.Authenticator
import de.selbevia.auth.UserExamCallback
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.model.signup.Taxonomy
import de.selbevia.auth.model.signup.UserExamResponse
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.error.AmbossError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UsSignupViewModel(
    handle: SavedStateHandle,
    networkUtils: NetworkUtils,
    sharedPreferences: SharedPreferences,
    authenticator: Authenticator,
    eventTracker: EventTracker
) : BaseSignupViewModel(handle, networkUtils, sharedPreferences, authenticator, eventTracker) {

    /**
     * Stays empty until setStudyObjectives runs; after that it holds one Result per callback.
     */
    val studyObjectives = MutableLiveData<Result<List<Taxonomy>>>()

    private val cb = object : UserExamCallback {
        override fun onUserExamSuccess(response: UserExamResponse) {
            studyObjectives.postValue(Result.success(response.taxonomies))
        }

        override fun onUserExamError(e: AmbossError) {
            studyObjectives.postValue(Result.failure(e))
        }
    }

    /**
     * Exam selection counts as done only once examValue is non-null.
     */
    override fun gotSelectedExamIfRequired(): Boolean = examValue != null

    override fun setProfileExams() {
        // Builds a fresh month list on every call.
        exams.postValue(Result.success(usDateTaxonomies()))
    }

    fun setStudyObjectives() {
        // The answer arrives later in cb, which uses postValue, so it may be delivered from any
        // thread.
        authenticator.getUserExams(cb)
    }
}

fun usDateTaxonomies(): List<Taxonomy> {
    return mutableListOf<Taxonomy>().apply {
        val formatter = SimpleDateFormat("MMM yyyy", Locale.getDefault())

        val calendar: Calendar = Calendar.getInstance()
        calendar.apply {
            // Start on the first day so advancing the month never overflows into the next one
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Find limit - 24 months from today
        val maxYear = calendar[Calendar.YEAR] + 2
        // Zero-based, like every Calendar.MONTH read below.
        val maxMonth = calendar[Calendar.MONTH]

        // Stops before the start month two years on, so it yields 24 entries: starting in March
        // gives March through the February two years later.
        do {
            val date = calendar.time
            val name = formatter.format(date)
            // The id is the Date's toString text; the label is the month and year in the default
            // locale.
            val examTaxonomy = Taxonomy(date.toString(), name)

            add(examTaxonomy)

            // Advance by one month
            calendar[Calendar.MONTH] = calendar[Calendar.MONTH] + 1
        } while (!(calendar[Calendar.YEAR] == maxYear && calendar[Calendar.MONTH] == maxMonth))

    }
}
