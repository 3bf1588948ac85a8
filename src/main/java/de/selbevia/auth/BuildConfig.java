package de.selbevia.auth;

/**
 * Build constants of the auth module (only the fields its code reads). The module is built as part
 * of the app, so they follow the app's build type and flavor.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = de.selbevia.broccoli.BuildConfig.BUILD_TYPE;

  public static final String FLAVOR = de.selbevia.broccoli.BuildConfig.FLAVOR;
}
