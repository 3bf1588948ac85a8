package de.selbevia.auth.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the system for the current connectivity on every call; nothing is cached.
 */
class NetworkUtils(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
