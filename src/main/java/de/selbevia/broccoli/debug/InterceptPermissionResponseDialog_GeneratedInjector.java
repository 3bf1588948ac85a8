/*
 * Declares the single call through which a component injects an
 * InterceptPermissionResponseDialog's members.
 */
package de.selbevia.broccoli.debug;

public interface InterceptPermissionResponseDialog_GeneratedInjector {
    void injectInterceptPermissionResponseDialog(InterceptPermissionResponseDialog interceptPermissionResponseDialog);
}
