package de.selbevia.amboss.knowledge.net.error

/**
 * Turns the "extensions" map of a GraphQL error into the exception that is reported for it.
 */
interface ErrorInterpreter {
    fun interpret(extensions: Map<String, Any?>): GQLException
}
