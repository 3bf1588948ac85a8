/*
 * Declares the application-wide dependencies. One abstract binding lets the Application stand in
 * for Context, and static methods build the database, network, analytics, remote-config,
 * permission, user-stats and results-writing objects. Several methods take other provided types as
 * parameters, forming chains such as PermissionApiClient to PermissionChecks to IPermissionsHelper
 * to DbWriter, which the dependency graph resolves in that order. Most methods create a new object
 * on each call. The remote-config method instead wraps the library's shared instance.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selbevia.auth.util.NetworkUtils;
import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.config.remote.RemoteConfigImpl;
import de.selbevia.broccoli.config.remote.RemoteConfigProvider;
import de.selbevia.broccoli.config.remote.RemoteConfigProviderImpl;
import de.selbevia.broccoli.db.FileHelper;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.db.ProdDatabaseHelper;
import de.selbevia.broccoli.db.ProdFileHelper;
import de.selbevia.broccoli.net.AmbossAPI;
import de.selbevia.broccoli.net.util.ApiHelper;
import de.selbevia.broccoli.net.util.IApiHelper;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.permissions.PermissionApiClientImpl;
import de.selbevia.broccoli.permissions.PermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.session.QuestionResultsDbWriter;
import de.selbevia.broccoli.userstats.IUserStatsHelper;
import de.selbevia.broccoli.userstats.ProdUserStatsHelper;
import de.selbevia.broccoli.userstats.UserAppStatsRepository;
import de.selbevia.broccoli.userstats.UserAppStatsRepositoryImpl;
import de.selbevia.broccoli.utils.NetworkStateProvider;
import de.selbevia.permission.PermissionApiClient;
import de.selbevia.permission.PermissionChecker;
import de.selbevia.permission.PermissionChecks;
import de.selbevia.permission.db.AmbossDatabase;

public abstract class ApplicationModule {
    /**
     * Has no body; it declares that the Application is supplied wherever a Context is requested,
     * so Context-taking providers receive the application-level context.
     */
    public abstract Context bindContext(Application application);

    public static FileHelper provideFileHelper() {
        return new ProdFileHelper();
    }

    /**
     * The database helper receives the Application's ContentResolver rather than the Application
     * itself, plus the API helper built by provideApiHelper.
     */
    public static IDatabaseHelper provideProductionDatabaseHelper(Application application, IApiHelper apiHelper) {
        return new ProdDatabaseHelper(application.getContentResolver(), apiHelper);
    }

    public static BroccoliAnalytics provideBroccoliAnalytics(Application application) {
        return new BroccoliAnalytics(application);
    }

    public static IApiHelper provideApiHelper(Application application) {
        return new ApiHelper(application);
    }

    /**
     * Returns a lambda, not a snapshot: every query creates a new NetworkUtils and checks
     * connectivity at that moment, so the answer follows the current network.
     */
    public static NetworkStateProvider provideNetworkState(Application application) {
        return () -> new NetworkUtils(application).isNetworkConnected();
    }

    /**
     * Takes the library's shared FirebaseRemoteConfig instance and wraps it twice, first in
     * RemoteConfigImpl and then in RemoteConfigProviderImpl, so consumers only see the provider
     * interface.
     */
    public static RemoteConfigProvider provideRemoteConfig() {
        FirebaseRemoteConfig remoteConfigImpl = FirebaseRemoteConfig.getInstance();
        return new RemoteConfigProviderImpl(new RemoteConfigImpl(remoteConfigImpl));
    }

    /**
     * Each call invokes AmbossDatabase.create and constructs a new NetworkUtils for the checker,
     * alongside the API client from providePermissionApiClient; the last argument is passed as 0.
     */
    public static PermissionChecks providePermissionChecker(Application application, PermissionApiClient apiClient) {
        return new PermissionChecker(AmbossDatabase.create(application),
                new NetworkUtils(application),
                apiClient,
                0);
    }

    /**
     * Built on top of PermissionChecks, so requesting this helper forces the API client and
     * checker to be created first.
     */
    public static IPermissionsHelper providePermissionsHelper(PermissionChecks permissionChecks) {
        return new PermissionsHelper(permissionChecks);
    }

    /**
     * Combines the Application, the network API and analytics into the client that
     * providePermissionChecker consumes.
     */
    public static PermissionApiClient providePermissionApiClient(Application application, AmbossAPI ambossAPI, BroccoliAnalytics analytics) {
        return new PermissionApiClientImpl(application, ambossAPI, analytics);
    }

    public static UserAppStatsRepository provideAppStatRepository(Application application) {
        return new UserAppStatsRepositoryImpl(application);
    }

    /**
     * All three collaborators besides the Application come from this module: live network state,
     * the remote-config provider and the stats repository.
     */
    public static IUserStatsHelper provideUserStatsHelper(Application application, NetworkStateProvider networkState, RemoteConfigProvider remoteConfigProvider, UserAppStatsRepository userAppStatsRepository) {
        return new ProdUserStatsHelper(application, networkState, remoteConfigProvider, userAppStatsRepository);
    }

    public static HelpCenter provideHelpCenter(BroccoliAnalytics broccoliAnalytics) {
        return new HelpCenter(broccoliAnalytics);
    }

    /**
     * The results writer depends on the permissions helper, so requesting a DbWriter pulls in the
     * whole permission chain.
     */
    public static DbWriter providesDbWriter(Application application, IPermissionsHelper permissionsHelper) {
        return new QuestionResultsDbWriter(application, permissionsHelper);
    }
}
