/*
 * Decides which backend URLs the app talks to. Release builds always get the live Vesikel and Next
 * endpoints from resources. Other builds read the URLs from the "shared_prefs" preferences, which
 * setTestServer fills from a TestServerConfiguration for production, QA, a PR branch or custom
 * URLs. getEndpointVesikel first re-syncs those preferences from the first account of the app's
 * account type, using either its stored test-server config or a legacy SERVER_NAME entry. QA
 * endpoints are the fallback when nothing is stored.
 */
package de.selbevia.broccoli.net.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import de.selbevia.auth.account.AccountStrings;
import de.selbevia.auth.model.TestServerConfig;
import de.selbevia.auth.model.TestServerConfiguration;
import de.selbevia.broccoli.BroccoliConfig;
import de.selbevia.broccoli.R;

public class ServerConfigUtil {

    private static final String TAG = ServerConfigUtil.class.getName();
    private final Context context;
    private final SharedPreferences prefs;

    public ServerConfigUtil(Context context) {
        // The application context is kept so that an Activity passed in is not retained by this
        // object.
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Attempt to get saved account, or legacy account, and set (QA) test server correctly.
     *
     * @return the url for the currently selected test server
     */
    private String getVesikelUrlInternal() {
        // Reading the URL can rewrite the preferences through setTestServer. getEndPointNext does
        // no such sync, so its value reflects whatever the last setTestServer call stored.
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(context, accountManager);
        if (account != null) {
            // check if we have a saved preference
            if (accountManager.getUserData(account, "account_test_server_config") != null) {
                TestServerConfiguration config = getTestServerConfiguration(accountManager, account);
                setTestServer(config);
            } else {
                // no preference, check for legacy preference, i.e. check for production
                TestServerConfiguration config = getTestServerConfigurationLegacy(accountManager, account, context);
                if (config != null) {
                    setTestServer(config);
                }
            }
        }
        String defaultUrl = context.getString(R.string.vesikel_qa_endpoint);
        // Falls back to the QA endpoint when no account config has ever been applied.
        return prefs.getString("base_url", defaultUrl);
    }

    /**
     * @return the next url to be used for network requests
     */
    public String getEndPointNext() {
        if (BroccoliConfig.isRelease()) {
            return context.getString(R.string.next_live_server_endpoint);
        }

        return prefs.getString("debug_test_server_next_url", context.getString(R.string.next_qa_endpoint));
    }

    /**
     * @return the vesikel url to be used for network requests
     */
    public String getEndpointVesikel() {
        if (BroccoliConfig.isRelease()) {
            return context.getString(R.string.vesikel_live_server_endpoint);
        } else {
            return getVesikelUrlInternal();
        }
    }

    public TestServerConfiguration getTestServer() {
        // valueOf throws IllegalArgumentException if the stored name is not a TestServerConfig
        // constant; setTestServer stores name(), so values written there round-trip.
        String debugTestServerConfig = prefs.getString("debug_test_server_config", TestServerConfig.QA.toString());
        String branchName = prefs.getString("debug_test_server_branch_name", null);
        String vesikelUrl = prefs.getString("debug_test_server_vesikel_url", context.getString(R.string.vesikel_qa_endpoint));
        String nextUrl = prefs.getString("debug_test_server_next_url", context.getString(R.string.next_qa_endpoint));

        return new TestServerConfiguration(
                TestServerConfig.valueOf(debugTestServerConfig),
                branchName,
                vesikelUrl,
                nextUrl
        );
    }

    /**
     * Method to set the test server to be used remotely.
     *
     * @param config Configuration of the target test server.
     */
    public void setTestServer(TestServerConfiguration config) {
        // The branch name stays null except for PR, where it is formatted into the PR endpoint
        // templates. The Vesikel URL is written under both base_url and
        // debug_test_server_vesikel_url. apply() updates the in-memory preferences at once and
        // writes them to disk in the background.
        String vesikelUrl = null;
        String nextUrl = null;
        String branchName = null;

        switch (config.getConfig()) {
            case PRODUCTION: {
                vesikelUrl = context.getString(R.string.vesikel_live_server_endpoint);
                nextUrl = context.getString(R.string.next_live_server_endpoint);
                break;
            }
            case QA: {
                vesikelUrl = context.getString(R.string.vesikel_qa_endpoint);
                nextUrl = context.getString(R.string.next_qa_endpoint);
                break;
            }
            case PR: {
                branchName = config.getBranchName();

                vesikelUrl = context.getString(R.string.vesikel_pr_server_endpoint, branchName);
                nextUrl = context.getString(R.string.next_pr_server_endpoint, branchName);
                break;
            }
            case CUSTOM: {
                vesikelUrl = config.getCustomVesikelUrl();
                nextUrl = config.getCustomNextUrl();
                break;
            }
        }

        prefs.edit()
                .putString("base_url", vesikelUrl)
                .putString("debug_test_server_config", config.getConfig().name())
                .putString("debug_test_server_branch_name", branchName)
                .putString("debug_test_server_vesikel_url", vesikelUrl)
                .putString("debug_test_server_next_url", nextUrl)
                .apply();
    }

    private static Account getAccount(Context context, AccountManager accountManager) {
        // Get correct account type
        AccountStrings accountStrings = AccountStrings.getDefault(context);
        // When several accounts of the type exist, only the first one returned is used.
        Account[] accounts = accountManager.getAccountsByType(accountStrings.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    /**
     * Only PR and CUSTOM need extra user data; PRODUCTION and QA leave the other fields null
     * because setTestServer takes their URLs from resources.
     */
    private static TestServerConfiguration getTestServerConfiguration(AccountManager accountManager, Account account) {
        String configName = accountManager.getUserData(account, "account_test_server_config");
        TestServerConfig config = TestServerConfig.valueOf(configName);

        TestServerConfiguration testServerConfiguration = new TestServerConfiguration(
                config,
                null,
                null,
                null
        );

        switch (config) {
            case PR: {
                testServerConfiguration.setBranchName(
                        accountManager.getUserData(account, "account_debug_test_server_branch_name")
                );
                break;
            }
            case CUSTOM: {
                String customVesikelUrl = accountManager.getUserData(account, "account_debug_test_server_vesikel_url");
                String customNextUrl = accountManager.getUserData(account, "account_debug_test_server_next_url");

                testServerConfiguration.setCustomVesikelUrl(customVesikelUrl);
                testServerConfiguration.setCustomNextUrl(customNextUrl);

                break;
            }
        }

        return testServerConfiguration;
    }

    /**
     * An empty SERVER_NAME means production; a non-empty one marks an old, incompatible test
     * server, which shows a toast and returns null, so the caller leaves the preferences
     * unchanged. Toast.makeText needs a thread with a Looper, so this path must run on such a
     * thread.
     */
    private static TestServerConfiguration getTestServerConfigurationLegacy(AccountManager accountManager, Account account, Context context) {
        String serverName = accountManager.getUserData(account, "SERVER_NAME");
        if (serverName != null) {
            if (serverName.equals("")) {
                return new TestServerConfiguration(
                        TestServerConfig.PRODUCTION,
                        null,
                        null,
                        null
                );
            } else {
                // outdated test server, notify
                Toast.makeText(context, "Old QBank account present," +
                        " set to an old and incompatible test server." +
                        " This account will not work properly.", Toast.LENGTH_LONG).show();
            }
        }

        return null;
    }
}
