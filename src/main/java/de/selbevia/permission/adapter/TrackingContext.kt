/*
 * Wraps string tracking parameters and makes them Parcelable by writing the entry count, then
 * alternating keys and values. createFromParcel reads the same layout in the same order, so writer
 * and reader must change together.
 */
package de.selbevia.permission.adapter

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

/**
 * Tracking parameters as key/value pairs.
 */
data class TrackingContext(val trackingParameters: Map<String, String>) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(trackingParameters.size)
    trackingParameters.forEach { (key, value) ->
      dest.writeString(key)
      dest.writeString(value)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TrackingContext> {
      override fun createFromParcel(source: Parcel): TrackingContext {
        val size = source.readInt()
        // LinkedHashMap keeps the entries in the order they were written.
        val trackingParameters = LinkedHashMap<String?, String?>(size)
        repeat(size) {
          val key = source.readString()
          val value = source.readString()
          trackingParameters[key] = value
        }
        // readString can return null, so the map is built with nullable types and cast unchecked
        // to the declared non-null type.
        @Suppress("UNCHECKED_CAST")
        return TrackingContext(trackingParameters as Map<String, String>)
      }

      override fun newArray(size: Int): Array<TrackingContext?> {
        return arrayOfNulls(size)
      }
    }
  }

}
