/*
 * Stores whether the disclaimer was accepted as a boolean in the default shared preferences, which
 * PreferencesProvider opens lazily on first access.
 */
package de.selbevia.auth.util

import android.content.Context
import android.content.SharedPreferences

class DisclaimerHelper(ctx: Context) {

    private val DISCLAIMER_ACCEPTED_PREFS_KEY = "disclaimer_accepted"

    private val sharedPreferences: SharedPreferences by lazy(PreferencesProvider(ctx))

    /**
     * Returns false until a value has been saved.
     */
    fun isDisclaimerAccepted(): Boolean {
        return sharedPreferences
            .getBoolean(DISCLAIMER_ACCEPTED_PREFS_KEY, false)
    }

    /**
     * apply() writes in the background, so the call returns at once.
     */
    fun setDisclaimerAccepted(isAccepted: Boolean) {
        sharedPreferences.
            edit().
            putBoolean(DISCLAIMER_ACCEPTED_PREFS_KEY, isAccepted).
            apply()
    }

}
