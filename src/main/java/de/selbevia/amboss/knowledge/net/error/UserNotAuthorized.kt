package de.selbevia.amboss.knowledge.net.error

/**
 * To be thrown whenever a unauthorized attempt is done
 */
class UserNotAuthorized(extensions: Map<String, Any?> = mapOf()) : GQLException(extensions)
