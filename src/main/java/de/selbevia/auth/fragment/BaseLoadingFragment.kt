/*
 * Adds loading and error UI, driven by a view model, on top of the keyboard-aware base fragment.
 * While the model's status is Running, the host activity's loading overlay is shown; otherwise it
 * is hidden. The error helpers take the dialog title, text and link from an error's detailed
 * message object when it has one, and fall back to its plain message. The no-network dialog runs a
 * supplied retry action.
 */
package de.selbevia.auth.fragment

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import de.selbevia.auth.AuthActivity
import de.selbevia.auth.R
import de.selbevia.auth.fragment.dialog.ErrorDialog
import de.selbevia.auth.fragment.dialog.NoConnectionDialogFragment
import de.selbevia.auth.util.UiUtils
import de.selbevia.auth.vm.BaseViewModel
import de.selbevia.error.AmbossError

abstract class BaseLoadingFragment<T : BaseViewModel> : BaseFragment {
    protected abstract val viewModel: T

    /**
     * A null status, or any status other than Running, hides the overlay.
     */
    private val statusObserver = Observer<BaseViewModel.Status?> {
        showLoadingOverlay(
            it == BaseViewModel.Status.Running
        )
    }

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    private fun showLoadingOverlay(show: Boolean) {
        // The host activity must be an AuthActivity, or this cast throws.
        val activity = requireActivity() as AuthActivity
        val loadingOverlay: View = activity.loadingOverlay()
        loadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The registration is bound to viewLifecycleOwner, so the observer is dropped when the
        // fragment's view is destroyed.
        viewModel.status.observe(viewLifecycleOwner, statusObserver)
    }

    protected fun showErrorDialog(error: AmbossError) {
        val detailedError = error.errorMessageObject
        if (detailedError != null) {
            showErrorDialog(
                detailedError.title,
                detailedError.messageText,
                detailedError.link
            )
        } else {
            showErrorDialog(null, error.message, error.link)
        }
    }

    protected fun showErrorDialog(title: String?, message: String?, link: String? = null) {
        // A null title falls back to the generic login error title.
        val dialogTitle = title ?: getString(R.string.dialog_login_error_title)
        ErrorDialog.newInstance(dialogTitle, message, link)
            .show(getParentFragmentManager(), "error_dialog")
    }

    protected fun showNoNetworkError(retryAction: () -> Unit) {
        val dialog: NoConnectionDialogFragment = NoConnectionDialogFragment.newInstance()
        dialog.setDialogListener(object : NoConnectionDialogFragment.NoConnectionDialogListener(
            requireContext()
        ) {
            // The retry action runs from the dialog's negative button callback.
            override fun onNegativeClicked() {
                retryAction.invoke()
            }
        })
        dialog.show(parentFragmentManager, "no_network_dialog")
    }

    protected fun showErrorSnackbar(msg: String): Snackbar {
        return UiUtils.showErrorSnackbar(requireView(), msg)
    }
}
