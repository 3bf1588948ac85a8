/*
 * Maps prescription status strings to constants through safeValueOf, which returns the first
 * constant whose rawValue equals the input and UNKNOWN__ when none does.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.EnumValue

enum class PrescriptionStatus(override val rawValue: String) : EnumValue {
  NARCOTIC("narcotic"),
  OVERTHECOUNTER("overTheCounter"),
  PHARMACYONLY("pharmacyOnly"),
  PRESCRIPTIONONLY("prescriptionOnly"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    fun safeValueOf(rawValue: String): PrescriptionStatus {
      for (`value` in values()) {
        // Passing "UNKNOWN__" itself matches the last constant, the same result as an unrecognized
        // string.
        if (`value`.rawValue == rawValue) return `value`
      }
      return PrescriptionStatus.UNKNOWN__
    }
  }
}
