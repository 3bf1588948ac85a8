/*
 * Gives every screen fragment a lazily created event tracker and keyboard helpers, and hides the
 * soft keyboard whenever the fragment pauses.
 */
package de.selbevia.auth.fragment

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import de.selbevia.auth.misc.EventTracker
import de.selbevia.auth.misc.EventTrackerImpl
import de.selbevia.auth.util.SMOOTH_DELAY
import de.selbevia.auth.util.UiUtils

abstract class BaseFragment : Fragment {
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    protected val eventTracker: EventTrackerImpl by lazy { EventTracker.instance(requireContext()) }

    protected fun showKeyboard(view: View) {
        view.requestFocus()
        // Showing is deferred by SMOOTH_DELAY after focus is requested, so the keyboard opens for
        // the view that already holds focus.
        view.postDelayed({
            UiUtils.setKeyboardVisible(view, true)
        }, SMOOTH_DELAY)
    }

    protected fun hideKeyboard() {
        UiUtils.setKeyboardVisible(requireView(), false)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
