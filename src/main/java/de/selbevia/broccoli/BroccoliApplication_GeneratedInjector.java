/*
 * Injection hook that SingletonC implements to fill BroccoliApplication's fields.
 */
package de.selbevia.broccoli;

public interface BroccoliApplication_GeneratedInjector {
  void injectBroccoliApplication(BroccoliApplication kreuzenApplication);
}
