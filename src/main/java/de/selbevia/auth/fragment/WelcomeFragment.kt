/*
 * Drives the welcome screen. It logs a show event on creation, wires the login and sign-up actions
 * to navigation, and turns the legal hint into text with two tappable links. In debug or internal
 * builds it also exposes a button for choosing the test server. The authenticator comes lazily
 * from the application object, which must implement AmbossAuthenticatorProvider. Its testServer
 * value is read to label the button and is replaced when the dialog reports a new configuration.
 */
package de.selbevia.auth.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import de.selbevia.auth.AmbossAuthenticatorProvider
import de.selbevia.auth.AuthConfig
import de.selbevia.auth.AuthFlavor
import de.selbevia.auth.Authenticator
import de.selbevia.auth.authFlavor
import de.selbevia.auth.fragment.dialog.TestServerConfigDialog
import de.selbevia.auth.model.TestServerConfig
import de.selbevia.auth.model.TestServerConfiguration
import de.selbevia.auth.util.UiUtils
import de.selbevia.auth.util.Utils
import de.selbevia.auth.util.onClick
import de.selbevia.auth.view.ColoredClickableSpan
import de.selbevia.auth.R

class WelcomeFragment : BaseFragment(R.layout.fragment_welcome) {
    private val authenticator: Authenticator by lazy {
        (requireContext().applicationContext as AmbossAuthenticatorProvider).authenticator
    }

    @SuppressLint("SetTextI18n")
    private fun initTestServerButtonText(button: Button) {
        // The when is used as a value inside the template, so it must cover every TestServerConfig
        // case. A PR config also shows its branch name, so branch feature-x gives "Server: PR
        // (feature-x)".
        with(authenticator.testServer) {
            button.text = "Server: ${when (config) {
                TestServerConfig.PRODUCTION -> "Production"
                TestServerConfig.STAGING -> "Staging"
                TestServerConfig.PR -> "PR (${branchName})"
                TestServerConfig.QA -> "QA"
                TestServerConfig.CUSTOM -> "Custom"
            }}"
        }
    }

    private fun setupTestServerButton() {
        // Only this method makes the button visible, and it runs only in debug or internal builds.
        requireView().findViewById<Button>(R.id.btn_config_test_server).apply {
            initTestServerButtonText(this)
            visibility = View.VISIBLE
        }
        requireView().findViewById<Button>(R.id.btn_config_test_server).onClick {
            TestServerConfigDialog.newInstance(authenticator.testServer).apply {
                setOnTestServerChangeListener(object : TestServerConfigDialog.OnTestServerChangeListener {
                    override fun onNameChanged(newName: TestServerConfiguration) {
                        // The new configuration is stored first, so the relabel below reads the
                        // updated testServer.
                        authenticator.testServer = newName
                        val typedView = this@WelcomeFragment.requireView().findViewById<Button>(R.id.btn_config_test_server)
                        initTestServerButtonText(typedView)
                    }
                })
            }.show(requireActivity().supportFragmentManager, "dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.logEvent(
            "show_view",
            "show_view" to "Welcome"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.login_text).onClick {
            eventTracker.logEvent("login_open")
            findNavController().navigate(R.id.welcome_to_login)
        }

        requireView().findViewById<Button>(R.id.sign_up_button).onClick {
            eventTracker.logEvent("sign_up_button_click")
            findNavController()
                .navigate(
                    when (authFlavor()) {
                        AuthFlavor.US -> R.id.welcome_to_singn_up_study_objective
                        AuthFlavor.DE -> R.id.welcome_to_singn_up_user_stage
                    }
                )
        }
        requireView().findViewById<TextView>(R.id.legal_hint_text).also {
            // The callback receives a string resource id for the URL, which is passed to
            // Utils.openBrowser together with the context.
            it.setupSignUpLegalHint { url ->
                Utils.openBrowser(requireContext(), url)
            }
        }
        if (AuthConfig.isDebugOrInternal()) {
            setupTestServerButton()
        }
    }
}

private fun TextView.setupSignUpLegalHint(
    openBrowser: (Int) -> Unit
) {
    val ctx = context

    UiUtils.setLetterSpacing(this, R.fraction.hint_letter_spacing)
    val hintTerms = ctx.getString(R.string.sign_up_hint_terms)
    val hintPrivacy = ctx.getString(R.string.sign_up_hint_privacy)
    val hint = ctx.getString(R.string.sign_up_hint, hintTerms, hintPrivacy)
    val spannable = SpannableString(hint)
    // Each link range is found by searching the formatted hint for the inserted term text. For
    // example, if the terms text starts at index 20 and has length 5, its span covers 20 to 25.
    val spanTermsStart = hint.indexOf(hintTerms)
    val spanTermsEnd = spanTermsStart + hintTerms.length
    val colorIcon = ContextCompat.getColor(ctx, R.color.colorIcon)
    spannable.setSpan(
        object : ColoredClickableSpan(colorIcon, true) {
            override fun onClick(widget: View) {
                openBrowser(R.string.url_legal_terms)
            }
        },
        spanTermsStart,
        spanTermsEnd,
        0
    )

    val spanPrivacyStart = hint.indexOf(hintPrivacy)
    val spanPrivacyEnd = spanPrivacyStart + hintPrivacy.length
    spannable.setSpan(
        object : ColoredClickableSpan(colorIcon, true) {
            override fun onClick(widget: View) {
                openBrowser(R.string.url_privacy_policy)
            }
        },
        spanPrivacyStart,
        spanPrivacyEnd,
        0
    )

    // LinkMovementMethod is needed so that taps on the clickable spans reach their onClick
    // handlers.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
}
