/*
 * Fills the three injected fields of SessionActivity from providers held since construction.
 * injectMembers calls get on each provider in a fixed order (database helper, permissions helper,
 * then analytics) and assigns the results straight to the fields. The static methods each set one
 * field and can be called without an injector instance.
 */
package de.selbevia.broccoli.session;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SessionActivity_MembersInjector implements MembersInjector<SessionActivity> {
  private final Provider<IDatabaseHelper> databaseHelperProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  /**
   * Stores the providers without calling them, so no instance is obtained until injectMembers
   * runs.
   */
  public SessionActivity_MembersInjector(Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
  }

  public static MembersInjector<SessionActivity> create(
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider) {
    return new SessionActivity_MembersInjector(databaseHelperProvider, permissionsHelperProvider, broccoliAnalyticsProvider);
  }

  /**
   * If a provider throws, the sequence stops and the later fields stay unset.
   */
  public void injectMembers(SessionActivity instance) {
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
  }

  /**
   * Writes the field directly, so SessionActivity has to keep it visible to this package.
   */
  public static void injectDatabaseHelper(SessionActivity instance,
      IDatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectPermissionsHelper(SessionActivity instance,
      IPermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectBroccoliAnalytics(SessionActivity instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }
}
