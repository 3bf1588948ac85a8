/*
 * Profile step of sign-up: collects a first name, a last name and, where the view model requires
 * it, an exam date. onCreate starts loading the exams. The observer shows the exam picker only for
 * a non-empty list and offers a retry if loading fails. Each input writes its value into the view
 * model and calls updateActionButton, which gates the Next button. Next navigates to the email
 * step. onResume copies stored values back into the fields.
 */
package de.selbevia.auth.fragment.signup

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import de.selbevia.auth.R
import de.selbevia.auth.util.UiUtils
import de.selbevia.auth.util.onClick
import de.selbevia.auth.view.FakeSpinner
import de.selbevia.auth.view.util.EditTextUtil

class SignUpProfileFragment :
    BaseSignUpFragment(layout = R.layout.fragment_sign_up_profile) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onViewCreated, so it is not repeated each time
        // the view is recreated.
        viewModel.setProfileExams()
    }

    private fun showExamSelection() {
        // Does nothing while exams are unloaded or have failed. The current exam's index
        // preselects a row; -1 means no row is checked, which also covers an examValue that is
        // missing from the list.
        viewModel.exams.value?.getOrNull()?.let { exams ->
            val selectedPosition = viewModel.examValue?.let {
                exams.indexOf(it)
            } ?: -1

            val items = exams.map { it.label }
            UiUtils.showChooserDialog(
                requireContext(),
                R.string.sign_up_profile_exam_dates,
                items,
                selectedPosition
            ) {
                // The chosen index `it` is valid for both items and exams because items is mapped
                // from exams in the same order.
                requireView().findViewById<FakeSpinner>(R.id.exam_date_text).text = items[it]
                viewModel.examValue = exams[it]
                updateActionButton()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null name becomes empty text in the field.
        requireView().findViewById<TextInputEditText>(R.id.first_name_text)
            .setText(viewModel.firstName)
        requireView().findViewById<TextInputEditText>(R.id.last_name_text)
            .setText(viewModel.lastName)
        viewModel.examValue?.label?.let { label ->
            requireView().findViewById<FakeSpinner>(R.id.exam_date_text).text = label
        }
    }

    private fun updateActionButton() {
        // Example: both names are valid but a required exam has not been picked, so the button
        // stays disabled.
        val isEnabled =
            viewModel.firstName != null && viewModel.lastName != null && viewModel.gotSelectedExamIfRequired()
        requireView().findViewById<Button>(R.id.sign_up_next_button).isEnabled = isEnabled
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        EditTextUtil(requireView().findViewById(R.id.first_name_text)).setupNameEditText { text, hasValidValue ->
            viewModel.firstName = if (hasValidValue) text.toString() else null
            updateActionButton()
        }

        EditTextUtil(requireView().findViewById(R.id.last_name_text)).setupNameEditText { text, hasValidValue ->
            viewModel.lastName = if (hasValidValue) text.toString() else null
            updateActionButton()
        }

        requireView().findViewById<TextInputEditText>(R.id.last_name_text)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                }
                // Returning false lets the default IME handling continue after the keyboard is
                // hidden.
                false
            }

        requireView().findViewById<Button>(R.id.sign_up_next_button).onClick {
            findNavController().navigate(R.id.sign_up_profile_to_email)
        }

        requireView().findViewById<FakeSpinner>(R.id.exam_date_text).onClick {
            showExamSelection()
        }

        // The picker is hidden both while the list is empty and after a failure. On failure, the
        // snackbar's retry starts the exam loading again.
        viewModel.exams.observe(viewLifecycleOwner) { exams ->
            requireView().findViewById<FakeSpinner>(R.id.exam_date_text).isVisible =
                exams.getOrNull()?.isNotEmpty() == true
            if (exams.isFailure) {
                showNetworkErrorSnack {
                    viewModel.setProfileExams()
                }
            }
        }

        showKeyboard(requireView().findViewById(R.id.first_name_text))
    }
}
