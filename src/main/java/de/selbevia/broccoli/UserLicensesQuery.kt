/*
 * Defines a GraphQL query for the current user's licenses in a given time zone and converts
 * between its JSON response and typed Kotlin objects using the Apollo runtime. The query object
 * supplies the minified document, the operation name, the id and the timeZoneId variable, and
 * composeRequestBody turns these into a request body. Responses pass through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Data then reads
 * CurrentUser and its License list field by field, following each class's RESPONSE_FIELDS. Each
 * marshaller writes the same fields back out in the same order.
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

/**
 * Two instances are equal when their timeZoneId is equal, because variables is declared in the
 * body and not in the constructor.
 */
data class UserLicensesQuery(
    val timeZoneId: String,
) : Query<UserLicensesQuery.Data, UserLicensesQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The raw and wrapped data types are both Data, so the parsed value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Builds the root Data from the reader positioned at the response's data object.
        return ResponseFieldMapper.invoke { Data(it) }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an Okio Buffer so that the BufferedSource overload does the actual
     * parsing.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, so the body carries the full
     * query text rather than relying only on OPERATION_ID.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Every field is non-null, and __typename defaults to the GraphQL type name when an instance
     * is built by hand.
     */
    data class License(
        val __typename: String = "License",
        val title: String,
        val statusText: String,
    ) {
        // The write order and the indices must match RESPONSE_FIELDS, because readers and writers
        // address fields through that array.
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@License.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@License.title)
            writer.writeString(RESPONSE_FIELDS[2], this@License.statusText)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("statusText", "statusText", null, false, null),
            )

            fun Mapper(): ResponseFieldMapper<License> = ResponseFieldMapper.invoke { License(it) }

            /**
             * Each field is declared non-optional (false), and !! throws a NullPointerException if
             * the response still holds null for it.
             */
            operator fun invoke(reader: ResponseReader): License {
                return License(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    title = reader.readString(RESPONSE_FIELDS[1])!!,
                    statusText = reader.readString(RESPONSE_FIELDS[2])!!,
                )
            }
        }
    }

    data class CurrentUser(
        val __typename: String = "User",
        val licenses: List<License?>,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@CurrentUser.__typename)
            // The list itself is non-null, but a null entry is written as writeObject(null), which
            // keeps the list's positions intact.
            writer.writeList(RESPONSE_FIELDS[1], this@CurrentUser.licenses) { value, listItemWriter ->
                value?.forEach { license ->
                    listItemWriter.writeObject(license?.marshaller())
                }
            }
        }

        companion object {
            /**
             * The licenses argument is a variable reference rather than a literal. The runtime
             * resolves it from the query's variables, so one field definition serves every
             * timeZoneId.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList(
                    "licenses",
                    "licenses",
                    mapOf<String, Any>(
                        "timeZoneId" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "timeZoneId",
                        ),
                    ),
                    false,
                    null,
                ),
            )

            fun Mapper(): ResponseFieldMapper<CurrentUser> = ResponseFieldMapper.invoke { CurrentUser(it) }

            /**
             * Entries of licenses may be null because the element type is License?, but a missing
             * or null list throws at !!.
             */
            operator fun invoke(reader: ResponseReader): CurrentUser {
                return CurrentUser(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    licenses = reader.readList<License>(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<License> { reader ->
                            License(reader)
                        }
                    }!!,
                )
            }
        }
    }

    data class Data(
        val currentUser: CurrentUser,
    ) : Operation.Data {
        /**
         * The currentUser field is written as a nested object by delegating to CurrentUser's
         * marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.currentUser.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("currentUser", "currentUser", null, false, null),
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

            /**
             * Fails with a NullPointerException if currentUser is absent, since Data cannot exist
             * without it.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    currentUser = reader.readObject<CurrentUser>(RESPONSE_FIELDS[0]) { reader ->
                        CurrentUser(reader)
                    }!!,
                )
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh mutable map on every call, so callers who change it do not affect the
        // query.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
            "timeZoneId" to timeZoneId,
        )

        // Writes the variable under the same name that QUERY_DOCUMENT declares, $timeZoneId.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeString("timeZoneId", this@UserLicensesQuery.timeZoneId)
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UserLicensesQuery"
        }

        /**
         * The ${'$'} form emits a literal dollar sign inside the raw string. trimMargin removes
         * everything up to each leading |, and minify then collapses the whitespace before the
         * text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query UserLicensesQuery(${'$'}timeZoneId: String!) {
            |  currentUser {
            |    __typename
            |    licenses(timeZoneId: ${'$'}timeZoneId) {
            |      __typename
            |      title
            |      statusText
            |    }
            |  }
            |}
            """.trimMargin("|"),
        )

        /**
         * Returned by operationId() and used as the operation's identifier when queries are
         * persisted.
         */
        const val OPERATION_ID: String = "8e533b9572db6e4f3556904d2fddb626907071e84d8716f16211ebf89316f693"
    }
}
