/*
 * Application object that, on process start, sets up the Zendesk support SDK from keys in an
 * assets properties file, installs a Picasso singleton backed by an OkHttp client with a disk
 * cache and the platform's default TLS trust, and configures Firebase Remote Config and
 * Crashlytics. After that it counts activity starts and stops to send app_refocus and app_defocus
 * analytics events. The analytics, permissions, user-stats and backend fields are set by
 * BroccoliApplication_MembersInjector. The activity and process callbacks use broccoliAnalytics
 * and permissionsHelper without null checks, so both must be injected before any activity starts.
 * The logged-in user and the disclaimer flag live only in memory.
 */
package de.selbevia.broccoli;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import de.selbevia.auth.AmbossAuthenticatorProvider;
import de.selbevia.auth.Authenticator;
import de.selbevia.auth.account.AccountStrings;
import de.selbevia.auth.model.UserInfo;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.userstats.IUserStatsHelper;
import de.selbevia.permission.PermissionFetchTrigger;

import com.zendesk.logger.Logger;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * Main application class, all global initializations and accesses should go here.
 */
public class BroccoliApplication extends BroccoliApplicationBase
        implements AmbossAuthenticatorProvider, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, handed to the HTTP client built in setupPicasso
     * together with its own directory below the cache directory.
     */
    private static final int CACHE_SIZE = 200 * 1024 * 1024;// 200MB disk cache

    private static final String TAG = BroccoliApplication.class.getSimpleName();

    /**
     * Asset read by getBroccoliProperties; if any of the three keys below is missing from it,
     * Zendesk is initialised with null for that value.
     */
    private static final String PROPERTY_FILE_NAME = "broccoli.properties";
    private static final String ZENDESK_URL = "zendesk.url";
    private static final String ZENDESK_APPLICATION_ID = "zendesk.applicationId";
    private static final String ZENDESK_O_AUTH_CLIENT_ID = "zendesk.oauthClientId";


    private UserInfo user; // The current logged in user

    /**
     * Field shares its type's name; onCreate is the only place that checks it for null before use.
     */
    IUserStatsHelper IUserStatsHelper;

    /**
     * Read without a null check in onActivityStarted and onActivityStopped.
     */
    BroccoliAnalytics broccoliAnalytics;

    IPermissionsHelper permissionsHelper;

    /**
     * Started-minus-stopped activity count: it goes from 0 to 1 when the app becomes visible and
     * back to 0 when the last visible activity stops.
     */
    private int activityReferences = 0;
    /**
     * Taken from the activity stopped most recently; true while an activity is torn down for a
     * configuration change such as rotation, so that stop and the restart after it are not
     * reported as a defocus and a refocus.
     */
    private boolean isActivityChangingConfigurations = false;

    /**
     * Primitive, so it reads false until setDisclaimerAccepted is called; it is not persisted, so
     * each new process starts with false.
     */
    private boolean disclaimerAccepted;

    BackendAccess backendAccess;

    @Override
    public void onCreate() {
        // IUserStatsHelper is only read after this call, and appLaunched is skipped if it is still
        // null.
        super.onCreate();

        // A missing properties file does not stop the steps that follow, because
        // getBroccoliProperties swallows the IOException.
        initializeZendesk();
        // Setup Picasso instance with added custom stack
        setupPicasso();

        addProcessLifecycleObserver();

        initRemoteConfig();

        // Crash collection follows the build flag, so with REPORT_CRASHES false Crashlytics sends
        // no reports.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildConfig.REPORT_CRASHES);

        if (IUserStatsHelper != null) {
            IUserStatsHelper.appLaunched();
        }

        // Activity counting starts here, so the first activity started after this sends
        // app_refocus.
        registerActivityLifecycleCallbacks(this);
    }

    private void addProcessLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void initRemoteConfig() {
        long fetchInterval = Constants.REMOTE_CONFIG_FETCH_INTERVAL_PRODUCTION;
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder remoteConfigSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        remoteConfigSettingsBuilder.setMinimumFetchIntervalInSeconds(fetchInterval);
        // These three calls are asynchronous and not awaited; until fetchAndActivate finishes,
        // Remote Config lookups return the values from R.xml.remote_config_defaults.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettingsBuilder.build());
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate();
    }

    private void initializeZendesk() {
        // Turns on Zendesk SDK logging in every build, independent of BuildConfig.LOGGING.
        Logger.setLoggable(true);
        List<String> properties = Arrays.asList(ZENDESK_URL, ZENDESK_APPLICATION_ID, ZENDESK_O_AUTH_CLIENT_ID);
        HashMap<String, String> values = getBroccoliProperties(properties);
        Zendesk zendesk = Zendesk.INSTANCE;
        zendesk.init(this, values.get(ZENDESK_URL), values.get(ZENDESK_APPLICATION_ID), values.get(ZENDESK_O_AUTH_CLIENT_ID));
        Support.INSTANCE.init(zendesk);
        Support.INSTANCE.setHelpCenterLocaleOverride(Locale.GERMAN);
    }

    /**
     * Returns one entry per requested id, mapping ids absent from the file to null; duplicate ids
     * collapse to one entry. The map is filled only after a successful load, so an IOException
     * from open, load or close yields an empty map rather than a partial one.
     */
    public HashMap<String, String> getBroccoliProperties(List<String> propertyID) {
        HashMap<String, String> result = new HashMap<>();
        try {
            Properties appProperties = new Properties();
            InputStream inputStream = getAssets().open(PROPERTY_FILE_NAME);
            try {
                appProperties.load(inputStream);
            } finally {
                // Closed in finally so the asset stream is released even when load throws.
                inputStream.close();
            }

            for (String id : propertyID) {
                String value = appProperties.getProperty(id);
                result.put(id, value);
            }

        } catch (IOException e) {
            // The exception is dropped; callers only see the missing entries.
            e.toString();

        }

        return result;
    }

    void setupPicasso() {

        try {
            // Passing null for key managers, trust managers and randomness gives a TLS context
            // with platform defaults; if TLS is unavailable, the catch below leaves Picasso
            // without this singleton.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Images are cached on disk in a picasso-cache folder under the app cache directory,
            // up to CACHE_SIZE bytes.
            clientBuilder.cache(new Cache(new File(getCacheDir(), "picasso-cache"), CACHE_SIZE));
            clientBuilder.sslSocketFactory(socketFactory, provideX509TrustManager());
            OkHttpClient client = clientBuilder.build();

            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new com.jakewharton.picasso.OkHttp3Downloader(client));
            // Picasso accepts a singleton only once and only before Picasso.get() has created its
            // default one; otherwise this throws IllegalStateException, so setupPicasso must run
            // once, early in onCreate.
            Picasso.setSingletonInstance(builder.build());
        } catch (NoSuchAlgorithmException | KeyManagementException ignored) {
        }
    }

    /**
     * Initialises a trust manager factory for the default algorithm with a null KeyStore, so it
     * uses the system trust store, and returns its first manager as an X509TrustManager. Any
     * failure, including a first manager of another type, returns null.
     */
    private static X509TrustManager provideX509TrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        } catch (Exception e) {
            // No default trust manager available
            return null;
        }
    }

    public UserInfo getCurrentUser() {
        return user;
    }

    /**
     * Passing null clears the field but leaves the previous Zendesk identity in place.
     */
    public void setUser(UserInfo user) {
        this.user = user;
        if (user != null) {
            setZendeskUserIdentity(user);
        }
    }

    private void setZendeskUserIdentity(UserInfo user) {
        AnonymousIdentity.Builder builder = new AnonymousIdentity.Builder();
        builder.withNameIdentifier(user.getFirstName() + " " + user.getLastName());
        builder.withEmailIdentifier(user.getEmail());
        Identity identity = builder.build();
        Zendesk.INSTANCE.setIdentity(identity);
    }

    /**
     * Prefers the INSTALLATION_ID stored on the first account of the app's account type; only that
     * first account is checked. With no account, or no such value on it, falls back to
     * Installation.id.
     */
    public String getSelbeviaDeviceId() {
        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType(AccountStrings.getDefault(this).ACCOUNT_TYPE);

        if (accounts.length > 0) {
            Account account = accounts[0];
            String installationId = accountManager.getUserData(account, "INSTALLATION_ID");

            if (installationId != null) {
                return installationId;
            }
        }

        return Installation.id(BroccoliApplication.this);
    }

    @Override
    public Authenticator getAuthenticator() {
        return backendAccess;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts before testing. At cold start the count goes from 0 to 1 with the flag false, so
        // app_refocus is sent. When a second activity opens, it starts (count 2) before the first
        // one stops (count 1), so nothing is sent. After a rotation the flag is still true from
        // the preceding stop, so the restart at count 1 sends nothing.
        ++activityReferences;
        if (activityReferences == 1 && !isActivityChangingConfigurations) {
            broccoliAnalytics.sendActionEvent("app_refocus");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The flag is taken before the decrement so that both the check below and the next
        // onActivityStarted see it. When Home is pressed with one activity visible, the count goes
        // from 1 to 0 with the flag false and app_defocus is sent.
        isActivityChangingConfigurations = activity.isChangingConfigurations();

        --activityReferences;
        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            broccoliAnalytics.sendActionEvent("app_defocus");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Process-wide onStart from ProcessLifecycleOwner: runs when the app comes to the
        // foreground and forces a permissions fetch only if a user is logged in.
        if (getCurrentUser() != null) {
            permissionsHelper.forceFetchPermissions(PermissionFetchTrigger.APP_FOREGROUND);
        }
    }

    /**
     * Autoboxes the primitive, so the result is never null.
     */
    public Boolean isDisclaimerAccepted() {
        return disclaimerAccepted;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setDisclaimerAccepted(Boolean disclaimerAccepted) {
        this.disclaimerAccepted = disclaimerAccepted;
    }

    /**
     * Builds OS/flavor/VERSION_NAME (manufacturer model; Android release; release), with OS and
     * flavor taken from string resources. The last part is always the literal release, whatever
     * BuildConfig.BUILD_TYPE holds.
     */
    public String getUserAgent() {
        String OS = getString(R.string.operating_system);
        String flavor = getString(R.string.broccoli);
        String version = BuildConfig.VERSION_NAME;
        final String manufacturer = Build.MANUFACTURER; // The manufacturer of the product/hardware
        final String model = Build.MODEL; // The end-user-visible name for the end product
        String androidVersion = Build.VERSION.RELEASE;
        String buildType = "release";
        return OS + "/" + flavor + "/" + version + " (" + manufacturer + " " + model + "; " + androidVersion + "; " + buildType + ")";

    }
}
