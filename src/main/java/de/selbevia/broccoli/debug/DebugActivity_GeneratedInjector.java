/*
 * Declares the single call through which a component injects a DebugActivity's members.
 */
package de.selbevia.broccoli.debug;

public interface DebugActivity_GeneratedInjector {
    void injectDebugActivity(DebugActivity debugActivity);
}
