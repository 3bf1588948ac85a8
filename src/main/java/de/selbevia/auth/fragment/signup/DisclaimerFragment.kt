/*
 * Shows a disclaimer page bundled with the app in a web view and records whether the user accepts
 * or rejects it. Both buttons start disabled behind a progress spinner and are enabled only when
 * the page has finished loading, so no choice can be made before the text appears. Each button
 * stores the choice, logs an event and then calls an overridable hook. By default, accept moves on
 * to the profile step and reject goes back.
 */
package de.selbevia.auth.fragment.signup

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import de.selbevia.auth.R
import de.selbevia.auth.fragment.BaseFragment
import de.selbevia.auth.util.DisclaimerHelper
import de.selbevia.auth.util.onClick

open class DisclaimerFragment : BaseFragment(R.layout.fragment_disclaimer) {
  /**
   * Points to the disclaimer page packaged in the app's assets.
   */
  private val DISCLAIMER_PATH = "file:///android_asset/disclaimer.html"

  private val disclaimerHelper: DisclaimerHelper by lazy {
    DisclaimerHelper(requireContext())
  }

  private fun initWebView() {
    // Make the web view focusable on API levels 21 to 25
    if (Build.VERSION.SDK_INT in 21..25) {
      requireView().findViewById<WebView>(R.id.fragment_disclaimer_textWebView).apply {
        isFocusable = true
        isFocusableInTouchMode = true
      }
    }

    requireView().findViewById<WebView>(R.id.fragment_disclaimer_textWebView).apply {

      loadUrl(this@DisclaimerFragment.DISCLAIMER_PATH)

      // onPageFinished is the only place that hides the spinner and re-enables the two buttons.
      webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
          requireView().findViewById<ProgressBar>(R.id.fragment_disclaimer_progress).visibility = View.GONE
          requireView().findViewById<Button>(R.id.fragment_disclaimer_acceptButton).isEnabled = true
          requireView().findViewById<Button>(R.id.fragment_disclaimer_rejectButton).isEnabled = true
        }
      }
    }
  }

  /**
   * Subclasses can override these hooks to change where the flow goes once the choice has been
   * stored.
   */
  protected open fun onAccept() {
    findNavController().navigate(R.id.sign_up_disclaimer_to_profile)
  }
  protected open fun onReject() {
    findNavController().popBackStack()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    eventTracker.logEvent("show_view", "name" to "Disclaimer")
    eventTracker.logEvent("phys_mode_disclaimer_show")

    with(requireView()) {
      findViewById<ProgressBar>(R.id.fragment_disclaimer_progress).visibility = View.VISIBLE
      findViewById<Button>(R.id.fragment_disclaimer_acceptButton).isEnabled = false
      findViewById<Button>(R.id.fragment_disclaimer_rejectButton).isEnabled = false
    }

    initWebView()

    requireView().findViewById<Button>(R.id.fragment_disclaimer_acceptButton).onClick {
      // The choice is saved before onAccept runs, so an override sees it already stored; reject
      // does the same with onReject.
      disclaimerHelper.setDisclaimerAccepted(true)
      eventTracker.logEvent("phys_mode_disclaimer_accept")
      onAccept()
    }

    requireView().findViewById<Button>(R.id.fragment_disclaimer_rejectButton).onClick {
      disclaimerHelper.setDisclaimerAccepted(false)
      eventTracker.logEvent("phys_mode_disclaimer_reject")
      onReject()
    }
  }
}
