/*
 * Converts between UTF-8 text and Base64 using Android's Base64 codec, decoding bytes back into a
 * UTF-8 string.
 */
package de.selbevia.amboss.knowledge.util

import android.util.Base64
import java.nio.charset.StandardCharsets

class Base64UtilImpl : Base64Util {
    override fun decode(base64String: String): String {
        val decodedByteArray = Base64.decode(base64String, Base64.DEFAULT)
        return String(decodedByteArray, StandardCharsets.UTF_8)
    }

    override fun encode(text: String): String {
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        // NO_WRAP keeps the encoded output on a single line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
