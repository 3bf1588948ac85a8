/*
 * Sets up an EditText as an email, name or password field. Each setup method attaches a text
 * watcher that passes every edit to the caller as the text plus a validity flag. The email and
 * password setups also set a tinted start icon. The three icons are built lazily from vector
 * resources on first use, so a field that never needs an icon never loads it. Only the email setup
 * adds the clear-on-tap touch listener and shows a delete icon at the end while text is present.
 */
package de.selbevia.auth.view.util

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.widget.EditText
import de.selbevia.auth.R
import de.selbevia.auth.util.Utils

internal class EditTextUtil(private val et: EditText) {

    private val identityIcon: Drawable by lazy {
        Utils.getColoredVectorDrawable(et.context, R.drawable.ic_user, R.color.colorIcon)
    }

    private val passwordIcon: Drawable by lazy {
        Utils.getColoredVectorDrawable(et.context, R.drawable.ic_password, R.color.colorIcon)
    }

    private val deleteIcon: Drawable by lazy {
        Utils.getColoredVectorDrawable(et.context, R.drawable.ic_delete, R.color.colorIcon)
    }

    @SuppressLint("ClickableViewAccessibility")
    private val clearTextViewOnRightImageTap = ClearTextTouchListener

    @SuppressLint("ClickableViewAccessibility")
    fun setupEmailEditText(onInputChange: (input: CharSequence, isValid: Boolean) -> Unit) {
        et.setCompoundDrawablesRelativeWithIntrinsicBounds(identityIcon, null, null, null)
        et.setOnTouchListener(clearTextViewOnRightImageTap)
        et.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // The delete icon appears only while there is text, so the clear-on-tap listener
                // has an end-side drawable to hit only when there is something to clear.
                et.setCompoundDrawablesRelativeWithIntrinsicBounds(identityIcon, null,
                        if (et.text.isNotEmpty()) deleteIcon else null, null)
                val isValid = Utils.isValidEmail(s)
                onInputChange(s, isValid)
            }
        })
    }

    fun setupNameEditText(onInputChange: (input: CharSequence, isValid: Boolean) -> Unit) {
        et.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // A name counts as valid once it has any non-whitespace character, so "  " is
                // invalid.
                onInputChange(s, !s.isBlank())
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupPasswordEditText(onInputChange: (input: CharSequence, isValid: Boolean) -> Unit) {
        et.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordIcon, null, null, null)
        et.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val isValid = Utils.isValidPassword(s)
                onInputChange(s, isValid)
            }
        })
    }
}
