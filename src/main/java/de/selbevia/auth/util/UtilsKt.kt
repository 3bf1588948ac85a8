/*
 * Provides LiveData helpers: a MutableLiveData that starts with a given value, a read of the
 * current value that requires it to be set, and a shared delay constant in milliseconds.
 */
@file:JvmName("UtilsKt")

package de.selbevia.auth.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

val SMOOTH_DELAY = 500L

inline fun <reified T> mutableLiveDataWithValue(dataVal: T): MutableLiveData<T> {
    return object: MutableLiveData<T>() { init { value = dataVal } }
}

/**
 * Throws NullPointerException when no value has been set.
 */
inline fun <reified T: Any?> LiveData<T>.requireValue() = value!!
