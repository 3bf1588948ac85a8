/*
 * Builds the login prompt text and turns the action word inside it into a clickable link, which
 * can also be made bold.
 */
package de.selbevia.auth.fragment.signup

import android.graphics.Typeface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.widget.TextView
import de.selbevia.auth.R

internal fun TextView.setupLoginHintText(action: String, spanToLogin: ClickableSpan, isBoldEnabled: Boolean = false) {
  val fullText = context.getString(R.string.action_to_login, action)
  val spannable = SpannableString(fullText)

  // Both spans start at the first match of action in the formatted string and cover its length, so
  // the link and the bold style share one range.
  val actionStart = fullText.indexOf(action)
  val length = action.length

  spannable.setSpan(spanToLogin, actionStart, actionStart + length, 0)

  if (isBoldEnabled) spannable.setSpan(StyleSpan(Typeface.BOLD), actionStart, actionStart + length, 0)

  movementMethod = LinkMovementMethod.getInstance()
  text = spannable
}
