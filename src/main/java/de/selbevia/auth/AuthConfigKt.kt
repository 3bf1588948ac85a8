/*
 * Picks the auth flavor: a set flavorOverride wins, then the build-flavor map (for example, usmle
 * gives US), and any unlisted flavor falls back to DE.
 */
@file:JvmName("AuthConfigKt")

package de.selbevia.auth

fun authFlavor(): AuthFlavor = flavorOverride ?: AuthFlavors[BuildConfig.FLAVOR] ?: AuthFlavor.DE

private val AuthFlavors = mapOf(
    "de" to AuthFlavor.DE,
    "usmle" to AuthFlavor.US)

var flavorOverride: AuthFlavor? = null
