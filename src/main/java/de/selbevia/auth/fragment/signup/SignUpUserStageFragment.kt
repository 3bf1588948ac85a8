/*
 * Lets the user pick a sign-up stage from a radio group, stores it on the activity-scoped signup
 * view model and navigates onward. The map from radio ids to stages is used in both directions:
 * onResume finds the id for a stored stage to restore the selection, and the next click finds the
 * stage for the checked id. Any change in the checked button enables the next button.
 */
package de.selbevia.auth.fragment.signup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import de.selbevia.auth.R
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.model.signup.UserStage
import de.selbevia.auth.util.onClick
import de.selbevia.auth.vm.activityInjectedViewModels
import de.selbevia.auth.vm.signup.DeSignupViewModel

internal class SignUpUserStageFragment : BaseSignUpFragment(R.layout.fragment_sign_up_user_stage) {

    override val viewModel by activityInjectedViewModels<DeSignupViewModel>()

    /**
     * The stages are distinct, so the reverse lookup in onResume finds at most one id.
     */
    private val rbIdToStage = mapOf(
        R.id.stage_physician to UserStage.PHYSICIAN,
        R.id.stage_clinic to UserStage.CLINIC,
        R.id.stage_preclinic to UserStage.PRECLINIC
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once each time the fragment is created, not on every resume.
        eventTracker.logEvent(
            EventTracker.Constants.SHOW_VIEW,
            EventTracker.Constants.PARAM_NAME to EventTracker.Constants.SIGN_UP
        )
    }

    override fun onResume() {
        super.onResume()

        // Restores an earlier choice, for example after navigating back. RadioGroup.check fires
        // the change listener, so this also enables the next button. A null stage leaves the group
        // untouched.
        viewModel.userStage
            ?.let { stage -> rbIdToStage.filterValues { it == stage }.keys.firstOrNull() }
            ?.let { selectedRadioButtonId -> view!!.findViewById<RadioGroup>(R.id.stage_group).check(selectedRadioButtonId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<Button>(R.id.sign_up_next_button).onClick(NextButtonClickAction())
        view.findViewById<RadioGroup>(R.id.stage_group)
            .setOnCheckedChangeListener { _, _ ->
                this.view!!.findViewById<Button>(R.id.sign_up_next_button).isEnabled = true
            }
    }

    private fun navigateToNextStage() {
        val selectedRadioButtonId = view!!.findViewById<RadioGroup>(R.id.stage_group).checkedRadioButtonId
        // With nothing checked the id is -1, which is not a key in the map, so the stage is null
        // and the profile route is taken.
        val selectedStage = rbIdToStage[selectedRadioButtonId]
        viewModel.userStage = selectedStage

        // Only physicians see the disclaimer before the profile step. Clinic, preclinic and null
        // all go straight to the profile.
        val nextStepId = when (selectedStage) {
            UserStage.PHYSICIAN -> R.id.sign_up_user_stage_to_disclaimer
            else -> R.id.sign_up_user_stage_to_profile
        }

        findNavController().navigate(nextStepId)
    }

    /**
     * Implements the function type so it can be passed to onClick as the click callback.
     */
    private inner class NextButtonClickAction : () -> Unit {

        override fun invoke() {
            navigateToNextStage()
        }
    }
}
