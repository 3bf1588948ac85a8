/*
 * Shared base for the auth view models. It holds a status LiveData that starts at NotStarted,
 * which subclasses move to Running, Success or Failure, where Failure carries the error. It also
 * exposes the network connectivity check.
 */
package de.selbevia.auth.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.selbevia.auth.util.NetworkUtils
import de.selbevia.auth.util.mutableLiveDataWithValue
import de.selbevia.error.AmbossError

abstract class BaseViewModel(
        protected val savedStateHandle: SavedStateHandle,
        private val networkUtils: NetworkUtils
) : ViewModel() {

    sealed class Status {
        object NotStarted : Status()
        object Running : Status()
        object Success : Status()
        data class Failure(val error: AmbossError) : Status()
    }

    val status: MutableLiveData<Status> = mutableLiveDataWithValue(Status.NotStarted)

    fun isNetworkConnected() = networkUtils.isNetworkConnected()
}
