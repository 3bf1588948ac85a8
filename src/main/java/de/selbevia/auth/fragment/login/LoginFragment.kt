/*
 * Runs a login screen. It reads the email and password fields and enables the login button only
 * once both field validators report valid input. It sends a LoginRequest to the view model and
 * reacts to that model's status LiveData. On success it passes the model's result intent to
 * AuthActivity. On failure it maps the error code to a snackbar, retry prompt or dialog. The
 * fields can be prefilled from fragment arguments stored under EMAIL and PASSWORD.
 */
package de.selbevia.auth.fragment.login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button

import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText

import de.selbevia.auth.AuthActivity
import de.selbevia.auth.R
import de.selbevia.auth.fragment.BaseLoadingFragment
import de.selbevia.auth.model.login.LoginRequest
import de.selbevia.auth.util.Utils
import de.selbevia.auth.util.onClick
import de.selbevia.auth.view.util.EditTextUtil
import de.selbevia.auth.vm.BaseViewModel
import de.selbevia.auth.vm.LoginViewModel
import de.selbevia.auth.vm.activityInjectedViewModels
import de.selbevia.error.AmbossError
import de.selbevia.error.AmbossErrorCode.*

class LoginFragment : BaseLoadingFragment<LoginViewModel>(R.layout.fragment_login) {

    override val viewModel: LoginViewModel by activityInjectedViewModels()

    // Both flags start false, so the button stays disabled until each validator callback has
    // reported true.
    private var isEmailValid = false
    private var isPasswordValid = false

    private fun gotValidInput() = isEmailValid && isPasswordValid

    // The same path is used by the button tap and by the keyboard's done action.
    private fun doLogin() {
        eventTracker.logEvent("login_initiate")

        emailEditText.clearFocus()
        passwordEditText.clearFocus()
        hideKeyboard()
        viewModel.attemptLogin(loginRequest())
    }

    // Building a request also clears any earlier field errors, so old messages are gone before the
    // new attempt.
    private fun loginRequest() = LoginRequest(
        emailEditText.text.toString(),
        passwordEditText.text.toString()
    ).also {
        emailEditText.error = null
        passwordEditText.error = null
    }

    // The view is looked up on every access, so these getters throw through requireView if called
    // before onViewCreated or after the view is destroyed.
    private val emailEditText: TextInputEditText
        get() = requireView().findViewById(R.id.fragment_login_emailEditText)

    private val passwordEditText: TextInputEditText
        get() = requireView().findViewById(R.id.fragment_login_password)

    private val loginButton: Button
        get() = requireView().findViewById(R.id.fragment_login_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eventTracker.logEvent("show_view", "name" to "Login")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EditTextUtil(emailEditText).setupEmailEditText { _, isValid ->
            isEmailValid = isValid
            updateActionButton()
        }

        EditTextUtil(passwordEditText).setupPasswordEditText { _, isValid ->
            isPasswordValid = isValid
            updateActionButton()
        }

        loginButton.onClick { doLogin() }

        setupEditorAction()

        setupForgotPasswordTextView()

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime. Status
        // values other than Failure and Success are ignored here. The success branch expects
        // resultIntent to be set already, since the !! throws if it is null.
        viewModel.status.observe(viewLifecycleOwner, Observer {
            when (it) {
                is BaseViewModel.Status.Failure -> handleLoginError(it.error)
                is BaseViewModel.Status.Success -> {
                    (requireActivity() as AuthActivity).onLoginSuccess(viewModel.resultIntent.value!!)
                }
                else -> {}
            }
        })

        // A missing argument gives setText(null), which leaves the field empty. The keyboard then
        // opens on the email field only when no email was passed in.
        emailEditText.setText(arguments?.getString(EMAIL))
        passwordEditText.setText(arguments?.getString(PASSWORD))

        if (emailEditText.text.isNullOrEmpty()) {
            showKeyboard(emailEditText)
        }
    }

    // Internal errors fall back to the generic text when the message is null or empty. Form and
    // certificate errors fall back only when it is null. Network errors offer a retry through
    // retryLogin.
    private fun handleLoginError(error: AmbossError) {
        when (error.errorCode) {
            ERROR_NETWORK -> showNoNetworkError(viewModel::retryLogin)
            ERROR_FORM_ERROR -> showErrorSnackbar(error.message ?: getString(R.string.error_invalid_details))
            ERROR_INVALID_CERTIFICATE -> showErrorDialog(
                getString(R.string.dialog_header_attention),
                error.message ?: getString(R.string.dialog_invalid_certificate_message),
                error.link
            )
            ERROR_INTERNAL_ERROR -> showErrorDialog(
                getString(R.string.dialog_error_title_sorry),
                if (error.message.isNullOrEmpty()) getString(R.string.error_internal_error) else error.message,
                error.link
            )
            ERROR_UNKNOWN -> showErrorDialog(null, error.message, error.link)
            else -> showErrorDialog(error)
        }
    }

    private fun updateActionButton() {
        loginButton.isEnabled = gotValidInput()
    }

    private fun setupEditorAction() {
        // The done action is consumed whether or not the input is valid. Returning false for any
        // other action leaves it to the default handling.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (gotValidInput()) {
                        doLogin()
                    } else {
                        showErrorSnackbar(getString(R.string.error_invalid_details))
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun setupForgotPasswordTextView() {
        requireView().findViewById<View>(R.id.fragment_login_forgot_password).onClick {
            eventTracker.logEvent("password_forgotten")
            Utils.openBrowser(requireContext(), R.string.url_forgot_password)
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated to prefill the fields.
         */
        val EMAIL = "email"
        val PASSWORD = "password"
    }
}
