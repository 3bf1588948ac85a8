/*
 * Study-objective step of sign-up. It typed its view model as UsSignupViewModel to reach
 * studyObjectives and examType. onViewCreated requests the objectives, and the observer shows them
 * in a StudyObjectiveAdapter with the current examType preselected. Tapping an item stores it as
 * examType and enables Next, which navigates to the profile step. onResume rebuilds the list from
 * the cached result and sets the button from whether an examType is set.
 */
package de.selbevia.auth.fragment.signup

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import de.selbevia.auth.R
import de.selbevia.auth.fragment.signup.adapter.StudyObjectiveAdapter
import de.selbevia.auth.model.signup.Taxonomy
import de.selbevia.auth.util.onClick
import de.selbevia.auth.vm.activityInjectedViewModels
import de.selbevia.auth.vm.signup.UsSignupViewModel

class SignUpStudyObjectiveFragment :
    BaseSignUpFragment(layout = R.layout.fragment_sign_up_study_objective) {

    override val viewModel: UsSignupViewModel by activityInjectedViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.logEvent(
            "show_view",
            "name" to "SignUp"
        )
    }

    private fun displayObjectives(
        list: List<Taxonomy>,
        selectedId: Taxonomy?
    ) {
        // Each call installs a fresh adapter, so the preselected row comes only from selectedId.
        requireView().findViewById<RecyclerView>(R.id.study_objective_rv)
            .adapter = StudyObjectiveAdapter(list, selectedId).apply {
            setStudyObjectiveClickListener(object : StudyObjectiveAdapter.OnStudyObjecticeClickListener {
                override fun onStudyObjectiveSelected(
                    view: View,
                    taxonomy: Taxonomy
                ) {
                    requireView().findViewById<Button>(R.id.sign_up_next_button).isEnabled = true
                    viewModel.examType = taxonomy
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the already loaded value and skips the list while loading has not finished or has
        // failed.
        viewModel.studyObjectives.value?.getOrNull()?.let { list ->
            displayObjectives(list, viewModel.examType)
        }
        requireView().findViewById<Button>(R.id.sign_up_next_button).isEnabled =
            viewModel.examType != null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Requested on every view creation, so coming back to this step reloads the objectives.
        viewModel.setStudyObjectives()

        // A failed result has no value, so the snackbar is shown, and its retry requests the
        // objectives again.
        viewModel.studyObjectives.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { list ->
                displayObjectives(list, viewModel.examType)
            } ?: showNetworkErrorSnack {
                viewModel.setStudyObjectives()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.study_objective_rv).itemAnimator =
            DefaultItemAnimator()

        requireView().findViewById<Button>(R.id.sign_up_next_button).onClick {
            findNavController().navigate(R.id.sign_up_study_objective_to_profile)
        }
    }
}
