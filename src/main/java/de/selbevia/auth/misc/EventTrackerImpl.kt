/*
 * Sends tracked events to Firebase Analytics. It gets the analytics instance lazily on the first
 * log and copies the parameter map into a Bundle.
 */
package de.selbevia.auth.misc

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class EventTrackerImpl(ctx: Context) : EventTracker() {

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(ctx) }

    override fun logEvent(action: String, params: Map<String, Any?>) {
        firebaseAnalytics.logEvent(action, bundleOf(*params.map { it.key to it.value }.toTypedArray()))
    }
}
