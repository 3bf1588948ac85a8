package de.selbevia.permission.error

/**
 * Why a target is locked. errorCode is the string the server sends in a lock's "error_code"; the
 * lock adapter factory maps it with [fromErrorCode], and Converters stores the ordinal.
 */
enum class AmbossLockErrorCode(val errorCode: String) {
  /**
   * The content is locked while the state exam takes place.
   */
  ERROR_IMPP_EXAM_LOCK("IMPP_EXAM_LOCK"),

  /**
   * Any lock whose code is not recognized. Also returned by [fromErrorCode] for an unknown code.
   */
  ERROR_UNKNOWN_LOCK("");

  companion object {
    /**
     * Exact, case-sensitive match; unknown strings fall back to ERROR_UNKNOWN_LOCK.
     */
    @JvmStatic
    fun fromErrorCode(errorCode: String): AmbossLockErrorCode {
      return values().find { it.errorCode == errorCode } ?: ERROR_UNKNOWN_LOCK
    }
  }
}
