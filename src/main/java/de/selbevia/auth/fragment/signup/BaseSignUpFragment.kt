/*
 * Gives every sign-up step one view model, picking its class from the auth flavor and tying it to
 * the activity rather than the fragment. It also offers a snackbar that reports being offline and
 * has a retry action.
 */
package de.selbevia.auth.fragment.signup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.snackbar.Snackbar
import de.selbevia.auth.AuthFlavor
import de.selbevia.auth.R
import de.selbevia.auth.authFlavor
import de.selbevia.auth.fragment.BaseLoadingFragment
import de.selbevia.auth.vm.VmFactory
import de.selbevia.auth.vm.signup.BaseSignupViewModel
import de.selbevia.auth.vm.signup.DeSignupViewModel
import de.selbevia.auth.vm.signup.UsSignupViewModel
import kotlin.reflect.KClass

abstract class BaseSignUpFragment(layout: Int) : BaseLoadingFragment<BaseSignupViewModel>(layout) {
  // Shared with the activity so all sign-up steps use the same view model
  override val viewModel: BaseSignupViewModel by ViewModelLazy(
    vmClass(),
    { requireActivity().viewModelStore },
    { VmFactory(requireActivity() as AppCompatActivity) },
  )

  protected fun showNetworkErrorSnack(retry: () -> Unit) {
    val snackbar = Snackbar.make(
      requireActivity().findViewById(R.id.content),
      R.string.sign_up_offline,
      Snackbar.LENGTH_INDEFINITE,
    )

    // The snackbar is indefinite, so it stays until it is dismissed; each tap on the action calls
    // retry.
    snackbar.setAction(R.string.action_try_again, RetryClickListener(retry))
    snackbar.show()
  }

  /**
   * DE and US each map to their own subclass. The when is used as an expression, so it must cover
   * every AuthFlavor value.
   */
  private fun vmClass(): KClass<out BaseSignupViewModel> = when (authFlavor()) {
    AuthFlavor.DE -> DeSignupViewModel::class
    AuthFlavor.US -> UsSignupViewModel::class
  }
}
