package de.selbevia.auth;

/**
 * Implemented by the Application, which hands the auth screens their {@link Authenticator}.
 * Kotlin callers read it both as {@code getAuthenticator()} and as the property
 * {@code authenticator}, so this stays a Java interface.
 */
public interface AmbossAuthenticatorProvider {
    Authenticator getAuthenticator();
}
