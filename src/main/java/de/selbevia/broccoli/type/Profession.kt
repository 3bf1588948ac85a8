/*
 * Holds the profession values exchanged as lowercase GraphQL enum strings; unmatched strings
 * become UNKNOWN__.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.EnumValue

enum class Profession(override val rawValue: String) : EnumValue {
  DOCTOR("doctor"),
  OTHER("other"),
  STUDENT("student"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    fun safeValueOf(rawValue: String): Profession {
      // "Doctor" differs in case from "doctor", so it returns UNKNOWN__.
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return `value`
      }
      return Profession.UNKNOWN__
    }
  }
}
