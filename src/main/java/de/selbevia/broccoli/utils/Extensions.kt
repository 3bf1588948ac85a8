/*
 * Converts a string-keyed map into an Android Bundle by spreading its entries into bundleOf.
 */
package de.selbevia.broccoli.utils

import android.os.Bundle

object Extensions {
    @JvmStatic
    fun Map<String, Any?>.toBundle(): Bundle =
        this.toList().toTypedArray().let {
            androidx.core.os.bundleOf(*it)
        }

}
