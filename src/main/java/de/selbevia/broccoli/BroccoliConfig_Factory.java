/*
 * Dagger factory for BroccoliConfig: each get() resolves the Application provider and builds a new
 * BroccoliConfig, with no caching here.
 */
package de.selbevia.broccoli;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroccoliConfig_Factory implements Factory<BroccoliConfig> {
  private final Provider<Application> applicationProvider;

  public BroccoliConfig_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BroccoliConfig get() {
    return newInstance(applicationProvider.get());
  }

  public static BroccoliConfig_Factory create(Provider<Application> applicationProvider) {
    return new BroccoliConfig_Factory(applicationProvider);
  }

  public static BroccoliConfig newInstance(Application application) {
    return new BroccoliConfig(application);
  }
}
