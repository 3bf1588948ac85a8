/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.hilt.component.builder;

public interface ServiceComponentEntry {}
