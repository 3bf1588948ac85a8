/*
 * Fills the four dependency fields of SettingsFragment from javax.inject providers. create wraps
 * the four providers in an injector. injectMembers calls get() on each provider once per
 * injection, in a fixed order, and writes each value through its own static method, which can also
 * be called alone. This works because the fragment's fields are package-private in the same
 * package.
 */
package de.selbevia.broccoli.settings;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.db.IDatabaseHelper;
import de.selbevia.broccoli.permissions.IPermissionsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ISettingsHelper> settingsHelperProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<IDatabaseHelper> databaseHelperProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  public SettingsFragment_MembersInjector(Provider<ISettingsHelper> settingsHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider) {
    this.settingsHelperProvider = settingsHelperProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<ISettingsHelper> settingsHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider,
      Provider<IDatabaseHelper> databaseHelperProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider) {
    return new SettingsFragment_MembersInjector(settingsHelperProvider, broccoliAnalyticsProvider, databaseHelperProvider, permissionsHelperProvider);
  }

  /**
   * Each call obtains fresh values from the providers; whether they are new or shared instances
   * depends on how the providers are bound.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSettingsHelper(instance, settingsHelperProvider.get());
    injectBroccoliAnalytics(instance, broccoliAnalyticsProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
  }

  /**
   * Plain field assignments with no null check, so a null value is stored as given.
   */
  public static void injectSettingsHelper(SettingsFragment instance,
      ISettingsHelper settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }

  public static void injectBroccoliAnalytics(SettingsFragment instance,
      BroccoliAnalytics broccoliAnalytics) {
    instance.broccoliAnalytics = broccoliAnalytics;
  }

  public static void injectDatabaseHelper(SettingsFragment instance,
      IDatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectPermissionsHelper(SettingsFragment instance,
      IPermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }
}
