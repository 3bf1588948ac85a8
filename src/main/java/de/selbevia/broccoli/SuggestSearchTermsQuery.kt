/*
 * Defines a GraphQL query that asks the server for search-term suggestions for a text and a limit,
 * and turns the answer into a list of strings. The two constructor values go out through the
 * variables object, which both the request-body composer and the response-field arguments read by
 * name. The query text, operation id and name come from the companion. Every parse overload ends
 * in SimpleOperationResponseParser, which builds Data through responseFieldMapper and
 * RESPONSE_FIELDS.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SuggestSearchTermsQuery(
    val queryParam: String,
    val limit: Int
) : Query<SuggestSearchTermsQuery.Data, SuggestSearchTermsQuery.Data, Operation.Variables> {
    /**
     * Marked transient so Java serialization skips this object. Because it is not a constructor
     * parameter, it also takes no part in the data class equals, hashCode or copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // These keys must match the variableName entries in Data's RESPONSE_FIELDS and the
            // $-names in QUERY_DOCUMENT. For example, the server argument "query" is filled from
            // the key "queryParam".
            val result = mutableMapOf<String, Any>()
            result["queryParam"] = queryParam
            result["limit"] = limit
            return result
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { it.writeString("queryParam", queryParam); it.writeInt("limit", limit) }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: Data?): Data? = data

    /**
     * Data(responseReader) resolves to the companion's invoke operator, not the constructor,
     * because the argument is a ResponseReader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader -> Data(responseReader) }

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * With no explicit flags, compose gets false and true, the two values that the three-argument
     * overload lets callers choose.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(sendPersisted: Boolean, withBodyPersist: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, sendPersisted, withBodyPersist, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an in-memory okio buffer so that the BufferedSource overload does
        // the parsing.
        val source: BufferedSource = Buffer().apply { write(byteString) }
        return parse(source, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    @Suppress("unused")
    data class Data(
        val suggestSearchTerms: List<String>
    ) : Operation.Data {
        /**
         * value?.forEach writes no items for a null list, though suggestSearchTerms itself can't
         * be null here.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], suggestSearchTerms) { value, listItemWriter -> value?.forEach { item -> listItemWriter.writeString(item) } }
        }

        companion object {
            /**
             * Holds one field, marked non-optional by the false argument. Its argument map binds
             * the GraphQL argument "query" to the variable "queryParam" and "limit" to "limit".
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("suggestSearchTerms", "suggestSearchTerms", mapOf(
                    "query" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "queryParam"
                    ),
                    "limit" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "limit"
                    )
                ), false, null)
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
            operator fun invoke(reader: ResponseReader): Data {
                // Both !! throw NullPointerException if the server sends a null list or any null
                // item, so a successful read always gives a list without nulls.
                val suggestSearchTerms: List<String> = reader.readList(RESPONSE_FIELDS[0]) { it.readString() }!!.map { it!! }
                return Data(suggestSearchTerms)
            }
        }
    }

    @Suppress("unused")
    companion object {
        const val OPERATION_ID = "ff5931388567cf3002829381d7c5decbc52982e3aba29c213f2aaf2b50f73437"
        /**
         * Minified once when the companion is initialised. $queryParam and $limit must stay in
         * step with the valueMap keys.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query suggestSearchTerms(\$queryParam: String!, \$limit: Int!) {\n  suggestSearchTerms(query: \$queryParam, limit: \$limit)\n}")
        val OPERATION_NAME = object : OperationName {
            override fun name(): String = "suggestSearchTerms"
        }
    }
}
