/*
 * Lists the two auth flavors that authFlavor() chooses between.
 */
package de.selbevia.auth

enum class AuthFlavor {
    DE, US;
}
