/*
 * Defines a GraphQL query that asks whether a user with a given email exists and gives the answer
 * as a nullable Boolean. The email goes out through the variables object, which is read by name
 * when the request body is composed and when the userExists argument is resolved. The document, id
 * and name come from the companion. All parse overloads end in SimpleOperationResponseParser,
 * which builds Data through responseFieldMapper and RESPONSE_FIELDS.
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

data class UserExistsQuery(
    val email: String
) : Query<UserExistsQuery.Data, UserExistsQuery.Data, Operation.Variables> {
    /**
     * Marked transient for Java serialization. Not being a constructor parameter, it also stays
     * outside the data class equals, hashCode and copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key "email" must match the variableName in RESPONSE_FIELDS and $email in
            // QUERY_DOCUMENT, or the argument is sent without a value.
            result["email"] = email
            return result
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { it.writeString("email", email) }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: Data?): Data? = data

    /**
     * Resolves to the companion's invoke operator, which reads the single field from the
     * ResponseReader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader -> Data(responseReader) }

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * With no explicit flags, compose is called with false and true, the values that the
     * three-argument overload lets callers pick.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(sendPersisted: Boolean, withBodyPersist: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, sendPersisted, withBodyPersist, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in an in-memory okio buffer and hands off to the BufferedSource
        // overload.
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
        val userExists: Boolean?
    ) : Operation.Data {
        /**
         * Writes userExists as it is, null included.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeBoolean(RESPONSE_FIELDS[0], userExists)
        }

        companion object {
            /**
             * The true argument marks the field optional, which matches the nullable userExists. A
             * missing or null value therefore gives Data(null) rather than an exception.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("userExists", "userExists", mapOf(
                    "email" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "email"
                    )
                ), true, null)
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
            operator fun invoke(reader: ResponseReader): Data {
                val userExists: Boolean? = reader.readBoolean(RESPONSE_FIELDS[0])
                return Data(userExists)
            }
        }
    }

    @Suppress("unused")
    companion object {
        const val OPERATION_ID = "f4ecee72cb5b6b71e392f821f1f0a48402922f1093f3d112e5a0493886238149"
        /**
         * The operation name in this text, UserExistsQuery, is the same string OPERATION_NAME
         * returns, and $email must match the valueMap key.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query UserExistsQuery(\$email: String!) {\n  userExists(email: \$email)\n}")
        val OPERATION_NAME = object : OperationName {
            override fun name(): String = "UserExistsQuery"
        }
    }
}
