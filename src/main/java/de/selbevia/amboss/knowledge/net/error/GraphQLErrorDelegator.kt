/*
 * Routes Apollo responses so GraphQL errors reach the caller as typed exceptions. A request first
 * goes down the chain with fetchFromCache set; on failure it is resent with the flag cleared. The
 * failed flag is shared by all requests through this instance. Once a response has been reported
 * as a failure, that flag stops it from also being delivered or completed.
 */
package de.selbevia.amboss.knowledge.net.error

import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.api.Error
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class GraphQLErrorDelegator(val errorInterpreter: ErrorInterpreter) : ApolloInterceptor {

    /**
     * Set when a response was reported as a failure; reset at each new response and on dispose.
     */
    var failed = AtomicBoolean(false)

    override fun dispose() {
        failed.set(false)
    }

    override fun interceptAsync(
        request: ApolloInterceptor.InterceptorRequest,
        chain: ApolloInterceptorChain,
        dispatcher: Executor,
        callBack: ApolloInterceptor.CallBack
    ) {
        // first attempt with the builder flag set; on failure the request is retried with it cleared
        val firstRequestBuilder = request.toBuilder()
        firstRequestBuilder.fetchFromCache(true)
        chain.proceedAsync(firstRequestBuilder.build(), dispatcher, object : ApolloInterceptor.CallBack {
            override fun onResponse(response: ApolloInterceptor.InterceptorResponse) {
                failed.set(false)
                try {
                    val gqlErrors = response.parsedResponse.get().errors() as? List<*>
                    for (error in gqlErrors ?: listOf<Any?>()) {
                        // Errors without an extensions map are skipped; the first one with a map
                        // ends both the loop and onResponse.
                        val extensions = (error as Error).customAttributes()["extensions"] as? Map<String, Any?>
                        extensions?.let {
                            val result = errorInterpreter.interpret(it)
                            failed.set(true)
                            callBack.onFailure(result)
                            return
                        }
                    }
                    // If errors are present but none has extensions, this throws, and the catch
                    // below reports GenericError.
                    if (!gqlErrors.isNullOrEmpty()) error("got some errors that couldn't parse")
                } catch (e: Exception) {
                    failed.set(true)
                    callBack.onFailure(GenericError())
                }
                if (!failed.get()) {
                    callBack.onResponse(response)
                }
            }

            override fun onFailure(e: ApolloException) {
                // The retry reports to the caller's callback directly, so its errors are not
                // interpreted here.
                val retryRequestBuilder = request.toBuilder()
                retryRequestBuilder.fetchFromCache(false)
                val newRequest = retryRequestBuilder.build()
                chain.proceedAsync(newRequest, dispatcher, callBack)
            }

            override fun onCompleted() {
                // Skipped after a failure so the caller gets no completion after onFailure.
                if (!failed.get()) {
                    callBack.onCompleted()
                }
            }

            override fun onFetch(sourceType: ApolloInterceptor.FetchSourceType) {
                callBack.onFetch(sourceType)
            }

        })
    }


}
