/*
 * Holds constant key names: three for shared-preference entries about mobile sign-up and the
 * physician disclaimer, and three stage keys.
 */
package de.selbevia.auth

object AuthStrings {
    const val SHARED_PREFS_MOBILE_SIGN_UP: String = "was_mobile_sign_up"
    const val SHARED_PREFS_NAME_SIGN_UP: String = "mobile_sign_up"
    const val SHARED_PREFS_PHYSICIAN_DISCLAIMER: String = "disclaimer_accepted"
    const val STAGE_CLINIC_KEY: String = "stage_clinic"
    const val STAGE_PHYSICIAN_KEY: String = "stage_physician"
    const val STAGE_PRECLINIC_KEY: String = "stage_preclinic"
}
