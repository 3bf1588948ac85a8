/*
 * Supplies an ISettingsHelper for the settings screen from five dependencies held as providers.
 * Each get() resolves the fragment, backend access, logout helper, analytics and help center in
 * that order. It passes them through the static provideSettingsHelper to
 * FragmentModule.provideSettingsHelper, which casts the fragment to SettingsFragment and builds a
 * new SettingsHelper. A null result from the module is turned into an exception rather than
 * returned.
 */
package de.selbevia.broccoli.dagger;

import androidx.fragment.app.Fragment;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.HelpCenter;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.settings.ISettingsHelper;
import de.selbevia.broccoli.utils.LogoutHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentModule_ProvideSettingsHelperFactory implements Factory<ISettingsHelper> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<BackendAccess> backendAccessProvider;

  private final Provider<LogoutHelper> logoutHelperProvider;

  private final Provider<BroccoliAnalytics> broccoliAnalyticsProvider;

  private final Provider<HelpCenter> helpCenterProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public FragmentModule_ProvideSettingsHelperFactory(Provider<Fragment> fragmentProvider,
      Provider<BackendAccess> backendAccessProvider, Provider<LogoutHelper> logoutHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider, Provider<HelpCenter> helpCenterProvider) {
    this.fragmentProvider = fragmentProvider;
    this.backendAccessProvider = backendAccessProvider;
    this.logoutHelperProvider = logoutHelperProvider;
    this.broccoliAnalyticsProvider = broccoliAnalyticsProvider;
    this.helpCenterProvider = helpCenterProvider;
  }

  public static FragmentModule_ProvideSettingsHelperFactory create(Provider<Fragment> fragmentProvider,
      Provider<BackendAccess> backendAccessProvider, Provider<LogoutHelper> logoutHelperProvider,
      Provider<BroccoliAnalytics> broccoliAnalyticsProvider, Provider<HelpCenter> helpCenterProvider) {
    return new FragmentModule_ProvideSettingsHelperFactory(fragmentProvider, backendAccessProvider, logoutHelperProvider, broccoliAnalyticsProvider, helpCenterProvider);
  }

  public static ISettingsHelper provideSettingsHelper(Fragment fragment,
      BackendAccess backendAccess, LogoutHelper logoutHelper, BroccoliAnalytics broccoliAnalytics,
      HelpCenter helpCenter) {
    // The fragment argument must be a SettingsFragment, otherwise the module's cast throws
    // ClassCastException before the null check is reached.
    return Preconditions.checkNotNullFromProvides(FragmentModule.provideSettingsHelper(fragment, backendAccess, logoutHelper, broccoliAnalytics, helpCenter));
  }

  @Override
  public ISettingsHelper get() {
    // Nothing is cached: calling get() twice produces two helpers, each built from freshly queried
    // providers.
    return provideSettingsHelper(fragmentProvider.get(), backendAccessProvider.get(), logoutHelperProvider.get(), broccoliAnalyticsProvider.get(), helpCenterProvider.get());
  }
}
