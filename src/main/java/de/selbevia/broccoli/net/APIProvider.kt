package de.selbevia.broccoli.net

import f.a.a.b

open class APIProvider (private val restClientFactory: RestClientFactory){
    fun createApi(): AmbossAPI {
        // The cast assumes createService returns an instance of the requested interface.
        return restClientFactory.createService(AmbossAPI::class.java) as AmbossAPI
    }


    fun createGraphQLClientBeforeLogin(): b {

        return  restClientFactory.createGraphQLService(null)
    }


}
