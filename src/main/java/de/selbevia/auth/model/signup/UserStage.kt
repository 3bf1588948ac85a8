/*
 * Lists the user stages, each with a key string used for lookup and a string resource for its
 * display label.
 */
package de.selbevia.auth.model.signup

import androidx.annotation.StringRes
import de.selbevia.auth.R

enum class UserStage(
    val key: String,
    @StringRes val stringId: Int,
) {
    PRECLINIC(key = "stage_preclinic", stringId = R.string.user_stage_preclinic),
    CLINIC(key = "stage_clinic", stringId = R.string.user_stage_clinic),
    PHYSICIAN(key = "stage_physician", stringId = R.string.user_stage_physician);

    companion object {
        // Unknown or missing keys fall back to CLINIC.
        fun fromValue(value: String?): UserStage {
            // Matches on key rather than on the constant's name, so "stage_physician" gives
            // PHYSICIAN while "PHYSICIAN" does not.
            for (userStage in values()) {
                if (userStage.key == value) {
                    return userStage
                }
            }
            return CLINIC
        }
    }
}
