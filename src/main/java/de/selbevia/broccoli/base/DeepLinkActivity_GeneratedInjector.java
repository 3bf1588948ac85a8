/*
 * Entry point through which BaseInjectableActivity injects a DeepLinkActivity.
 */
package de.selbevia.broccoli.base;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
