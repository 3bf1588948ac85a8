package de.selbevia.broccoli.type

import f.a.a.g.f_2

enum class PharmaEmbryotoxCategory(override val rawValue: String) : f_2 {
  GRAY("gray"),
  GREEN("green"),
  RED("red"),
  /**
   * Constant for unknown values encountered by [safeValueOf]
   */
  UNKNOWN__("UNKNOWN__");
  
  companion object {
    /**
     * Case-sensitive match on rawValue; any unmatched string yields UNKNOWN__ rather than throwing
     * like valueOf.
     */
    fun safeValueOf(rawValue: String): PharmaEmbryotoxCategory {
      for (`value` in values()) {
        if (`value`.rawValue == rawValue) return `value`
      }
      return PharmaEmbryotoxCategory.UNKNOWN__
    }
  }
}
