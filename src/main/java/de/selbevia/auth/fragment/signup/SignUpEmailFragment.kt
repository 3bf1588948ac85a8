/*
 * Handles the e-mail step of sign-up. Typed input is validated into the shared view model, and the
 * next button is enabled only while the address is valid. Tapping next asks the view model whether
 * the address is already registered. If it is taken, an error hint appears with a login link that
 * carries the e-mail; otherwise the flow moves on to the password step. Two more link spans lead
 * to the login screen and open a mail client for a notice address.
 */
package de.selbevia.auth.fragment.signup

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import de.selbevia.auth.R
import de.selbevia.auth.fragment.login.LoginFragment
import de.selbevia.auth.util.UiUtils
import de.selbevia.auth.util.Utils
import de.selbevia.auth.util.onClick
import de.selbevia.auth.view.ColoredClickableSpan
import de.selbevia.auth.view.EmailEditText
import de.selbevia.auth.view.util.EditTextUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SignUpEmailFragment : BaseSignUpFragment(R.layout.fragment_sign_up_email) {
  private fun setUpEditText() = with(requireView().findViewById<EmailEditText>(R.id.sign_up_email)) {
    // On each edit, the address is stored only when it is valid; otherwise the model's email is
    // cleared to null. Any earlier already-taken hint is hidden.
    EditTextUtil(this).setupEmailEditText { emailText, isValid ->
      viewModel.email = if (isValid) emailText.toString() else null
      requireView().findViewById<TextView>(R.id.sign_up_email_hint).visibility = View.GONE
      requireView().findViewById<TextInputLayout>(R.id.email_textInputLayout).error = if (!isValid) getString(R.string.email_invalid) else null
      requireView().findViewById<Button>(R.id.sign_up_next_button).isEnabled = isValid
    }
  }

  private fun setupLoginHint() {
    val linkColor = ContextCompat.getColor(requireContext(), R.color.colorIcon)
    val spanToLogin = object : ColoredClickableSpan(linkColor, true) {
      override fun onClick(v: View) {
        findNavController().navigate(R.id.sign_up_email_to_login)
      }
    }

    requireView().findViewById<TextView>(R.id.hint_action_to_login).setupLoginHintText(getString(R.string.action_log_in), spanToLogin)
  }

  private fun setupNoticeTextView() {
    with(requireView().findViewById<TextView>(R.id.sign_up_email_notice_text)) {
      UiUtils.setLetterSpacing(this, R.fraction.hint_letter_spacing)

      val email = getString(R.string.sign_up_notice_email)
      val notice = getString(R.string.sign_up_notice, email)
      val linkColor = ContextCompat.getColor(requireContext(), R.color.colorIcon)

      val noticeSpannable = SpannableString(notice)
      // The span covers the first place the e-mail appears in the formatted notice. For example, a
      // 12-character address found at index 30 spans 30 to 42.
      val urlIndex = notice.indexOf(email)
      noticeSpannable.setSpan(
        object : ColoredClickableSpan(linkColor, true) {
          override fun onClick(widget: View) {
            Utils.openEmailClient(widget.context, email)
          }
        },
        urlIndex,
        urlIndex + email.length,
        0,
      )

      movementMethod = LinkMovementMethod.getInstance()
      text = noticeSpannable
    }
  }

  /**
   * Turns this text view into a red error message in which the login word is a link. The link
   * passes the view model's current email to the login screen as an argument.
   */
  private fun TextView.showEmailAlreadyTakenHint() {
    eventTracker.logEvent("sign_up_email_already_taken")

    val loginText = getString(R.string.action_log_in)
    val emailTakenText = getString(R.string.email_taken_message, loginText)
    val spannable = SpannableStringBuilder(emailTakenText)
    val actionStart = emailTakenText.indexOf(loginText)

    spannable.setSpan(
      object : ColoredClickableSpan(
        ContextCompat.getColor(requireContext(), R.color.colorIcon),
      ) {
        override fun onClick(v: View) {
          findNavController().navigate(R.id.sign_up_email_to_login, bundleOf(LoginFragment.EMAIL to viewModel.email))
        }
      },
      actionStart,
      actionStart + loginText.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )

    movementMethod = LinkMovementMethod.getInstance()
    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorError))
    text = spannable
    visibility = View.VISIBLE
  }

  override fun onResume() {
    super.onResume()
    // When the user returns to this step, a stored address is put back into the field. If no valid
    // address was stored, the field is left as it is.
    viewModel.email?.let {
      requireView().findViewById<EmailEditText>(R.id.sign_up_email).setText(it)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpEditText()

    requireView().findViewById<Button>(R.id.sign_up_next_button).onClick {
      eventTracker.logEvent("sign_up_email_address")
      checkEmailAndMoveNext()
    }

    setupLoginHint()
    setupNoticeTextView()

    showKeyboard(requireView().findViewById<EmailEditText>(R.id.sign_up_email))
  }

  private var emailCheckJob: Job? = null

  /**
   * A tap while an earlier check is still active is ignored, so repeated taps start at most one
   * check. The job runs in the fragment's lifecycle scope.
   */
  private fun checkEmailAndMoveNext() {
    if (emailCheckJob?.isActive == true) return
    emailCheckJob = lifecycleScope.launch {
      // A true result keeps the user here with the hint. Both false and null continue to the
      // password step, so a check that gives no answer does not block sign-up.
      when (viewModel.checkEmailTakenWithTimeout()) {
        true -> requireView().findViewById<TextView>(R.id.sign_up_email_hint).showEmailAlreadyTakenHint()
        false -> findNavController().navigate(R.id.sign_up_email_to_password)
        null -> findNavController().navigate(R.id.sign_up_email_to_password)
      }
    }
  }
}
