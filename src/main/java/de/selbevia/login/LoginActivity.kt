package de.selbevia.login

import de.selbevia.auth.AuthActivity

/**
 * An activity that prompts the end user for a login to AMBOSS
 */
class LoginActivity : AuthActivity()
