/*
 * Holds the embryotoxicity categories sent as GraphQL enum strings, with UNKNOWN__ catching values
 * this client does not list.
 */
package de.selbevia.broccoli.type

import com.apollographql.apollo.api.EnumValue

enum class PharmaEmbryotoxCategory(override val rawValue: String) : EnumValue {
  GRAY("gray"),
  GREEN("green"),
  RED("red"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    fun safeValueOf(rawValue: String): PharmaEmbryotoxCategory {
      // Scans every constant comparing rawValue; matching is case sensitive, so "Green" returns
      // UNKNOWN__.
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return `value`
      }
      return PharmaEmbryotoxCategory.UNKNOWN__
    }
  }
}
