/*
 * Supplies a DbWriter built from the Application and an IPermissionsHelper. The factory keeps both
 * as providers and resolves them again on each get(). It then delegates to
 * ApplicationModule.providesDbWriter through the static providesDbWriter, which rejects a null
 * result with an exception.
 */
package de.selbevia.broccoli.dagger;

import android.app.Application;

import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.broccoli.session.DbWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesDbWriterFactory implements Factory<DbWriter> {
  private final Provider<Application> applicationProvider;

  private final Provider<IPermissionsHelper> permissionsHelperProvider;

  public ApplicationModule_ProvidesDbWriterFactory(Provider<Application> applicationProvider,
      Provider<IPermissionsHelper> permissionsHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
  }

  public static ApplicationModule_ProvidesDbWriterFactory create(
      Provider<Application> applicationProvider, Provider<IPermissionsHelper> permissionsHelperProvider) {
    return new ApplicationModule_ProvidesDbWriterFactory(applicationProvider, permissionsHelperProvider);
  }

  public static DbWriter providesDbWriter(Application application,
      IPermissionsHelper permissionsHelper) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.providesDbWriter(application, permissionsHelper));
  }

  @Override
  public DbWriter get() {
    // The application provider is queried before the permissions helper provider, because Java
    // evaluates arguments left to right.
    return providesDbWriter(applicationProvider.get(), permissionsHelperProvider.get());
  }
}
