package de.selbevia.broccoli;

/**
 * Takes the activity instance whose fields are to be filled in.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
