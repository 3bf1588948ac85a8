/*
 * A TextWatcher with empty bodies for all three callbacks, so subclasses override only the one
 * they need, as EditTextUtil does with afterTextChanged.
 */
package de.selbevia.auth.view.util

import android.text.Editable
import android.text.TextWatcher

internal open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* ignore */
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        /* ignore */
    }

    override fun afterTextChanged(s: Editable) {
        /* ignore */
    }
}
