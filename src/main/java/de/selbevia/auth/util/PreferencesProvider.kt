/*
 * Supplies the default shared preferences as a function value, so it can be passed straight to
 * lazy() as the initializer.
 */
package de.selbevia.auth.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

internal class PreferencesProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
