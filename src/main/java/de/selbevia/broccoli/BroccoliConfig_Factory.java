package de.selbevia.broccoli;

import android.app.Application;

import g.c.b;

import i.a.a;

public final class BroccoliConfig_Factory implements b<BroccoliConfig> {
  private final a<Application> applicationProvider;

  public BroccoliConfig_Factory(a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new BroccoliConfig on every call, so each instance keeps its own cached intercept
   * value.
   */
  @Override
  public BroccoliConfig get() {
    return newInstance(applicationProvider.get());
  }

  public static BroccoliConfig_Factory create(a<Application> applicationProvider) {
    return new BroccoliConfig_Factory(applicationProvider);
  }

  public static BroccoliConfig newInstance(Application application) {
    return new BroccoliConfig(application);
  }
}
