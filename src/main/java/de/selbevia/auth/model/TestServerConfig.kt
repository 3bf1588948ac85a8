/*
 * Lists the server environments a test configuration can select.
 */
package de.selbevia.auth.model

enum class TestServerConfig {
    PRODUCTION,
    STAGING,
    QA,
    PR,
    CUSTOM
}
