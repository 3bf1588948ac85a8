/*
 * A ClickableSpan base that draws its link text in the given color, underlined only when the flag
 * asks for it.
 */
package de.selbevia.auth.view

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColoredClickableSpan(
        private val linkColor: Int,
        private val underline: Boolean = false
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = underline
    }
}
