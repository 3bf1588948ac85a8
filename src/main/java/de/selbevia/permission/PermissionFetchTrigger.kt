package de.selbevia.permission

/**
 * triggerValue is the snake_case form of each entry's name. The trigger is passed to
 * PermissionApiClient.trackSuccess and trackFail, so every fetch is reported with its cause.
 */
enum class PermissionFetchTrigger(val triggerValue: String) {
  /**
   * Triggered during the app startup.
   */
  APP_INIT("app_init"),
  /**
   * Triggered when the app is moved to the foreground.
   */
  APP_FOREGROUND("app_foreground"),
  /**
   * Triggered by a background worker.
   */
  BACKGROUND_UPDATE("background_update"),
  /**
   * Triggered by a pull-to-refresh as a manual action.
   */
  MANUAL_REFRESH("manual_refresh"),
  /**
   * Triggered when the user taps the Retry CTA, in a screen presenting permission denial.
   */
  RETRY_CTA("retry_cta"),

  /**
   * Triggered when we periodically update the cached permissions, while in settings.
   */
  SETTINGS_AUTO_REFRESH("settings_auto_refresh"),
  /**
   * Triggered when cached permissions expire.
   */
  PERMISSIONS_CACHE_EXPIRED("permissions_cache_expired"),
  /**
   * Triggered when we don't recognize [AmbossPermissionErrorCode].
   */
  PERMISSION_DENIED_CODE_UNDEFINED("permission_denied_code_undefined"),
}
