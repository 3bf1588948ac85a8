/*
 * Parcelable error payload: an optional title, required message text and a link.
 */
package de.selbevia.error

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ErrorMessageObject(
  val title: String?,
  val messageText: String,
  val link: String,
) : Parcelable
