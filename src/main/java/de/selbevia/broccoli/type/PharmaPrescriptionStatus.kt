/*
 * Lists pharma prescription statuses as GraphQL enum strings, decoded through safeValueOf so
 * unlisted server values become UNKNOWN__ rather than failing.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.EnumValue

enum class PharmaPrescriptionStatus(override val rawValue: String) : EnumValue {
  NARCOTIC("narcotic"),
  /**
   * rawValue is camel case, so "overTheCounter" matches but "OVERTHECOUNTER" returns UNKNOWN__.
   */
  OVERTHECOUNTER("overTheCounter"),
  PHARMACYONLY("pharmacyOnly"),
  PRESCRIPTIONONLY("prescriptionOnly"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    fun safeValueOf(rawValue: String): PharmaPrescriptionStatus {
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return `value`
      }
      return PharmaPrescriptionStatus.UNKNOWN__
    }
  }
}
