/*
 * Adds a click-listener extension for View that ignores both the clicked view and the lambda's
 * result.
 */
@file:JvmName("UiUtilsKt")

package de.selbevia.auth.util

import android.view.View

inline fun View.onClick(crossinline l: () -> Any) {
    setOnClickListener {
        l()
    }
}
