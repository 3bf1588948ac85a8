/*
 * Collects the sign-up password, starts sign-up through the shared view model and reacts to the
 * result. The edit-text callback stores a valid password in viewModel.password and enables the
 * sign-up button. The button hides the keyboard and calls signUp. The status observer then either
 * navigates to login with the email and password or shows an error dialog chosen from the error
 * code. onResume writes a stored password back into the field.
 */
package de.selbevia.auth.fragment.signup

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.selbevia.auth.R
import de.selbevia.auth.fragment.login.LoginFragment
import de.selbevia.auth.util.onClick
import de.selbevia.auth.view.util.EditTextUtil
import de.selbevia.auth.vm.BaseViewModel
import de.selbevia.error.AmbossError
import de.selbevia.error.AmbossErrorCode

class SignUpPasswordFragment :
    BaseSignUpFragment(layout = R.layout.fragment_sign_up_password) {

    private fun doSignUp() {
        // A false return from signUp is treated as having no network. The retry action calls
        // doSignUp again, so each failed retry shows the error again.
        if (!viewModel.signUp()) {
            showNoNetworkError { doSignUp() }
        }
    }

    private fun goToLogin() {
        // Hands the entered email and password to the login destination under LoginFragment's
        // keys.
        val bundle = bundleOf(
            LoginFragment.EMAIL to viewModel.email,
            LoginFragment.PASSWORD to viewModel.password
        )
        findNavController().navigate(
            R.id.sign_up_password_to_login,
            bundle
        )
    }

    private fun setUpEditText() {
        EditTextUtil(requireView().findViewById(R.id.sign_up_password)).setupPasswordEditText { password, hasValidValue ->
            requireView().findViewById<TextInputLayout>(R.id.password_textInputLayout)
                .error = if (hasValidValue) null else getString(R.string.password_hint)
            // Invalid input resets the stored password to null and disables the button in the same
            // step, so a partial password is never kept for onResume to restore.
            viewModel.password = if (hasValidValue) password.toString() else null
            requireView().findViewById<Button>(R.id.sign_up_button).isEnabled = hasValidValue
        }
    }

    private fun showSignupFailedDialog(e: AmbossError) {
        // Only these three error codes get their own messages. Any other code falls back to the
        // unknown-error text.
        val message = when (e.errorCode) {
            AmbossErrorCode.ERROR_EMAIL_ADDRESS_ALREADY_REGISTERED -> R.string.sign_up_error_message_already_registered
            AmbossErrorCode.ERROR_BAD_REQUEST -> R.string.sign_up_error_message_bad_request
            AmbossErrorCode.ERROR_CAMPUS_LICENSE_REGISTRATION_NOT_AVAILABLE -> R.string.sign_up_error_message_campus_license_registration_not_available

            else -> R.string.sign_up_error_message_unknown
        }
        showErrorDialog(
            getString(R.string.sign_up_error_title),
            getString(message)
        )
    }

    override fun onResume() {
        super.onResume()
        // Only a password that passed validation is ever stored, so a null value leaves the field
        // as it is.
        viewModel.password?.let { password -> requireView().findViewById<TextInputEditText>(R.id.sign_up_password)
            .setText(password) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setUpEditText()

        requireView().findViewById<Button>(R.id.sign_up_button).onClick {
            hideKeyboard()
            doSignUp()
        }

        showKeyboard(requireView().findViewById<TextInputEditText>(R.id.sign_up_password))

        // Only Success and Failure are acted on; every other status is ignored.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                BaseViewModel.Status.Success -> {
                    goToLogin()
                }

                is BaseViewModel.Status.Failure -> {
                    showSignupFailedDialog(status.error)
                }
                else -> {}
            }
        }
    }
}
