package de.selbevia.amboss.knowledge.net.error

import com.apollographql.apollo.exception.ApolloException

/**
 * Base exception for GraphQL errors; its message is the error's "code" extension.
 */
open class GQLException(extensions: Map<String, Any?> = mapOf()) : ApolloException(extensions["code"].toString())
