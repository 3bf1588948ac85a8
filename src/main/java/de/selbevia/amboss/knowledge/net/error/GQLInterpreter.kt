/*
 * Turns a GraphQL error's extensions into a typed exception, chosen by the "code" entry.
 */
package de.selbevia.amboss.knowledge.net.error

class GQLInterpreter : ErrorInterpreter {
    override fun interpret(extensions: Map<String, Any?>): GQLException {
        // A missing or null code falls through to GenericError.
        val err = extensions["code"]?.toString() ?: "unknown.unknown_error"
        return when (err) {
            "permission.user_is_not_authorized" -> UserNotAuthorized(extensions)
            "request.schema_not_matching" -> SchemaOutdated(extensions)
            else -> GenericError(extensions)
        }
    }
}
