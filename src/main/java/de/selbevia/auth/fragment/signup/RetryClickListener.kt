/*
 * Wraps a plain function in a click listener that runs it on every click.
 */
package de.selbevia.auth.fragment.signup

import android.view.View

internal class RetryClickListener(private val retry: () -> Unit) : View.OnClickListener {
  override fun onClick(v: View) {
    retry()
  }
}
