/*
 * Returns true only when the build type is debug or internal.
 */
package de.selbevia.auth

object AuthConfig {
    @JvmStatic
    fun isDebugOrInternal() =
        BuildConfig.BUILD_TYPE in listOf("debug", "internal")
}
