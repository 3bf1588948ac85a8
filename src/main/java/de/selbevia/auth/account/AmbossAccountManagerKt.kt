/*
 * Holds a file-private tag set to AmbossAccountManager's simple class name.
 */
@file:JvmName("AmbossAccountManagerKt")

package de.selbevia.auth.account

private val TAG = AmbossAccountManager::class.simpleName
