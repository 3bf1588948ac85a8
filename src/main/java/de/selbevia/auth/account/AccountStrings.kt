/*
 * Builds the key names used for account-manager data. Per-type keys carry the account type as a
 * prefix, so type T gives T.FIRST_NAME. The companion constants are shared by every type.
 * getDefault takes the type from the app's account_type string resource.
 */
package de.selbevia.auth.account

import android.content.Context
import de.selbevia.auth.R

class AccountStrings(accountType: String) {
    @JvmField
    val ACCOUNT_TYPE = accountType
    @JvmField
    val LOGIN_ARG_ACCOUNT_TYPE = "$accountType.ACCOUNT_TYPE"
    @JvmField
    val LOGIN_ARG_AUTH_TYPE = "$accountType.AUTH_TYPE"
    @JvmField
    val LOGIN_ARG_IS_ADDING_NEW_ACCOUNT = "$accountType.IS_ADDING_ACCOUNT"
    val ACCOUNT_FIRST_NAME = "$accountType.FIRST_NAME"
    val ACCOUNT_LAST_NAME = "$accountType.LAST_NAME"

    companion object {
        const val ACCOUNT_XID = "AUTH_XID"
        const val ACCOUNT_INSTALLATION_ID = "INSTALLATION_ID"

        /**
         * Written only when the user info carries a test-server configuration.
         */
        const val ACCOUNT_DEBUG_TEST_SERVER_CONFIG = "account_test_server_config"
        const val ACCOUNT_DEBUG_TEST_SERVER_BRANCH_NAME = "account_debug_test_server_branch_name"
        const val ACCOUNT_DEBUG_TEST_SERVER_CUSTOM_VESIKEL_URL = "account_debug_test_server_vesikel_url"
        const val ACCOUNT_DEBUG_TEST_SERVER_CUSTOM_NEXT_URL = "account_debug_test_server_next_url"

        /**
         * The token type under which createAccount stores the auth token and under which the
         * readers fetch it.
         */
        const val LOGIN_AUTH_TOKEN_TYPE = "Full access"

        @JvmStatic
        fun getDefault(ctx: Context) = AccountStrings(ctx.getString(R.string.account_type))
    }
}
