/*
 * Builds the auth view models for an activity, giving each one the dependencies it needs. The
 * dependencies are lazy, so building only a signup model never creates the account manager. Both
 * extension functions resolve against the activity's ViewModelStore, so a fragment and its host
 * activity get the same instance of a given view model class.
 */
package de.selbevia.auth.vm

import android.accounts.AccountManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.fragment.app.Fragment
import de.selbevia.auth.AmbossAuthenticatorProvider
import de.selbevia.auth.account.AmbossAccountManager
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.auth.vm.signup.DeSignupViewModel
import de.selbevia.auth.vm.signup.UsSignupViewModel
import de.selbevia.auth.misc.EventTracker

class VmFactory(act: AppCompatActivity) : AbstractSavedStateViewModelFactory(act, null) {
    private val networkUtils by lazy { NetworkUtils(act) }
    private val ambossAccountManager by lazy { AmbossAccountManager(act, AccountManager.get(act)) }
    /**
     * This is the same preferences file that holds the was_mobile_sign_up key, which
     * LoginViewModel reads and clears.
     */
    private val sharedPreferences by lazy { act.getSharedPreferences("mobile_sign_up", android.content.Context.MODE_PRIVATE) }
    private val eventTracker by lazy { EventTracker.instance(act) }
    /**
     * The Application must implement AmbossAuthenticatorProvider; otherwise the cast throws
     * ClassCastException on first use.
     */
    private val authenticator by lazy { (act.applicationContext as AmbossAuthenticatorProvider).getAuthenticator() }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String,
                                         modelClass: Class<T>,
                                         handle: SavedStateHandle): T {
        val vm = when (modelClass.kotlin) {
            LoginViewModel::class -> {
                LoginViewModel(handle, networkUtils, sharedPreferences, authenticator, eventTracker, ambossAccountManager)
            }
            DeSignupViewModel::class -> {
                DeSignupViewModel(handle, networkUtils, sharedPreferences, authenticator, eventTracker)
            }
            UsSignupViewModel::class -> {
                UsSignupViewModel(handle, networkUtils, sharedPreferences, authenticator, eventTracker)
            }
            else -> TODO(modelClass.toString())
        }

        // The cast is unchecked, but it holds because each branch builds exactly the class it
        // matched.
        return vm as T
    }
}

/** ViewModels scoped to the activity that hosts the fragment */
inline fun <reified VM : ViewModel> Fragment.activityInjectedViewModels(): Lazy<VM> {
    return ViewModelLazy(
        VM::class,
        { requireActivity().viewModelStore },
        { VmFactory(requireActivity() as AppCompatActivity) }
    )
}

inline fun <reified VM : ViewModel> AppCompatActivity.injectedViewModels(): Lazy<VM> {
    return ViewModelLazy(
        VM::class,
        { viewModelStore },
        { VmFactory(this) }
    )
}
