package de.selbevia.permission

/**
 * errorCode is the string the server sends in "error_code". Entries with an empty errorCode can
 * only be set by assigning them directly; a non-empty server value never matches them.
 */
enum class AmbossPermissionErrorCode(val errorCode: String) {
  /**
   * If the Campus User's Licence has expired.
   */
  ERROR_CAMPUS_LICENSE_USER_ACCESS_EXPIRED("CAMPUS_LICENSE_USER_ACCESS_EXPIRED"),

  /**
   * If the Campus Licence has expired.
   */
  ERROR_CAMPUS_LICENSE_EXPIRED("CAMPUS_LICENSE_EXPIRED"),

  /**
   * The current user does not have the necessary permissions to access the target resource. The
   * user should apply for new permissions by purchasing a pass, enroll in a suitable course (in case of courses only).
   * Other actions may apply in the future.
   */
  ERROR_ACCESS_REQUIRED("ACCESS_REQUIRED"),

  /**
   * The current user does currently not have the necessary permissions to access the target
   * resource. The user should renew the related pass either via email, via the Settings menu item or by purchasing a new pass.
   */
  ERROR_ACCESS_EXPIRED("ACCESS_EXPIRED"),

  /**
   * Content permission has expired. Message is displayed only when user does not have any access
   * that gives permission for content, such as for example an expired permission for cards, in
   * order to access an appeared expired card.
   */
  ERROR_ACCESS_CONSUMED("ACCESS_CONSUMED"),

  /**
   * The user does not have the necessary permissions to access the target resource while being
   * offline and the last access check reveals, based on the local time on his device, users
   * permissions have expired. The user should get back online and open the app in order to make
   * another permission check.
   */
  ERROR_OFFLINE_ACCESS_EXPIRED(""),

  /**
   * either the user has students license for a community they no longer belong to - or they have
   * student license for a community which is currently undergoing validation (on the BFF side).
   * Users can either have access from enterprise license or student license, and not from both
   * sources, at the same time.
   */
  ERROR_ACCESS_DENIED_CONFLICTING_PERMISSIONS(""),

  /**
   * The error code is not recognized. Also returned by [fromErrorCode] for any unknown error code.
   */
  ERROR_PERMISSION_UNKNOWN("");

  companion object {
    /**
     * Lets Java callers use AmbossPermissionErrorCode.fromErrorCode without going through
     * Companion.
     */
    @JvmStatic
    fun fromErrorCode(errorCode: String): AmbossPermissionErrorCode {
      // Exact, case-sensitive match in declaration order. Unknown strings fall back to
      // ERROR_PERMISSION_UNKNOWN instead of throwing as valueOf would.
      return values().find { it.errorCode == errorCode } ?: ERROR_PERMISSION_UNKNOWN
    }
  }
}
