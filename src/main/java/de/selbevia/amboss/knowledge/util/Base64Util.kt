/*
 * Declares conversion of text to and from its Base64 form.
 */
package de.selbevia.amboss.knowledge.util

interface Base64Util {
    fun decode(base64String: String): String

    fun encode(text: String): String
}
