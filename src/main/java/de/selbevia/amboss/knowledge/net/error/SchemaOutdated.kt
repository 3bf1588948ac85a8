package de.selbevia.amboss.knowledge.net.error

/**
 * Raised when the server reports that the request does not match its schema
 */
class SchemaOutdated(extensions: Map<String, Any?> = mapOf()) : GQLException(extensions)
