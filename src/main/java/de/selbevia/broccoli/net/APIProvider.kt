/*
 * Hands out a REST service and a pre-login GraphQL client, both built by one RestClientFactory.
 */
package de.selbevia.broccoli.net

import com.apollographql.apollo.ApolloClient

open class APIProvider (private val restClientFactory: RestClientFactory){
    fun createApi(): AmbossAPI {
        // The cast throws ClassCastException if the factory returns another type.
        return restClientFactory.createService(AmbossAPI::class.java) as AmbossAPI
    }


    fun createGraphQLClientBeforeLogin(): ApolloClient {

        return  restClientFactory.createGraphQLService(null)
    }


}
