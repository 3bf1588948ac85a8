package de.selbevia.amboss.knowledge.net.error

/**
 * Default error fallback for every error that's not immediately covered
 */
class GenericError(extensions: Map<String, Any?> = mapOf()) : GQLException(extensions)
