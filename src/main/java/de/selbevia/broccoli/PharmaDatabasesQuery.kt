/*
 * Defines the GraphQL query that fetches every pharma database for one major version, along with
 * the request and response handling that the Apollo runtime calls. The constructor's major version
 * is the only operation variable, and the query sends it under the name that the document and the
 * list field's argument expect. Parsing reads the pharmaDatabases list into Data, passing each
 * element through PharmaDatabaseItemReader and PharmaDatabaseReader to PharmaDatabase.invoke.
 * Writing a response runs the reverse path, through PharmaDatabaseListWriter and
 * PharmaDatabase.marshaller. Both directions look up the companion RESPONSE_FIELDS arrays by
 * position, so the field order must stay the same across them.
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
import de.selbevia.broccoli.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException
import java.util.Date

/**
 * GraphQL-Query for loading the pharma databases of a given major version
 */
data class PharmaDatabasesQuery(
    val pharmaDBMajorVersion: Int
) : Query<PharmaDatabasesQuery.Data, PharmaDatabasesQuery.Data, Operation.Variables> {
    companion object {
        /**
         * Opaque constant that operationId() returns to identify this operation.
         */
        const val OPERATION_ID = "914aaebb1f8f9820749bf3d84ae9f924dc3185e449f06817ff2d1e0affbea773"
        /**
         * The query text is minified once per class load. Its variable name and selected fields
         * must match the variables and RESPONSE_FIELDS below.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query pharmaDatabases(\$pharmaDBMajorVersion: Int!) {\n  pharmaDatabases(major: \$pharmaDBMajorVersion) {\n    __typename\n    major\n    minor\n    patch\n    size\n    zippedSize\n    url\n    dateCreated\n  }\n}")

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "pharmaDatabases"
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun operationId() = OPERATION_ID

    /**
     * Returns the parsed data unchanged, so the result type is Data itself.
     */
    override fun wrapData(data: Data?): Data? = data
    @Transient
    private val variables: Operation.Variables =
        object : Operation.Variables() {
            // For PharmaDatabasesQuery(3), this yields {pharmaDBMajorVersion=3}. The key matches
            // $pharmaDBMajorVersion in the document.
            override fun valueMap() = mutableMapOf<String, Any>().apply {
                put("pharmaDBMajorVersion", pharmaDBMajorVersion)
            }

            // Writes the same variable under the same name, so the map view and the request body
            // agree.
            override fun marshaller() = InputFieldMarshaller { writer ->
                writer.writeInt("pharmaDBMajorVersion", pharmaDBMajorVersion)
            }
        }

    override fun variables() = variables

    /**
     * Every parse overload builds Data through this mapper.
     */
    override fun responseFieldMapper() = ResponseFieldMapper<Data> { reader -> Data(reader) }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new Buffer and reuses the BufferedSource overload.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT for custom scalars
     * such as dateCreated.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * These positional flags set autoPersistQueries to false and withQueryDocument to true,
     * matching the parameter order of the three-argument overload.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes the caller's flags straight through. The shorter overloads fix them to false and
     * true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * contains result of the request to the backend
     */
    data class Data(
        /**
         * All pharma databases of the requested major version
         */
        val pharmaDatabases: List<PharmaDatabase>
    ) : Operation.Data {
        companion object {
            /**
             * The field's major argument is bound to the pharmaDBMajorVersion variable rather than
             * a literal. The field is declared non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("pharmaDatabases", "pharmaDatabases", mapOf(
                "major" to mapOf(
                "kind" to "Variable",
                "variableName" to "pharmaDBMajorVersion"
                )), false, null)
            )

            /**
             * Wraps invoke in a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { reader -> invoke(reader) }

            /**
             * Each !! throws NullPointerException if the list or any element is null. An empty
             * list yields Data with no entries.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                reader.readList(RESPONSE_FIELDS[0], PharmaDatabaseItemReader)!!.map { it!! }
            )
        }

        // Writes the list back under the same field descriptor, and each element goes through
        // PharmaDatabaseListWriter.
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], pharmaDatabases, PharmaDatabaseListWriter)
        }
    }

    /**
     * __typename defaults to the GraphQL type name only when the entry is constructed directly.
     */
    data class PharmaDatabase(
        val __typename: String = "PharmaDatabase",
        val major: Int,
        val minor: Int,
        val patch: Int,
        val size: Int,
        val zippedSize: Int,
        val url: String,
        val dateCreated: Date
    ) {
        companion object {
            /**
             * invoke and marshaller use these indices, from 0 for __typename to 7 for dateCreated.
             * Inserting a field shifts every later index. dateCreated is a DATETIME custom scalar,
             * decoded to Date.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("major", "major", null, false, null),
                ResponseField.forInt("minor", "minor", null, false, null),
                ResponseField.forInt("patch", "patch", null, false, null),
                ResponseField.forInt("size", "size", null, false, null),
                ResponseField.forInt("zippedSize", "zippedSize", null, false, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forCustomType("dateCreated", "dateCreated", null, false, CustomType.DATETIME, null))

            /**
             * Instantiates the mapper, which is used to map the received data to a PharmaDatabase-object
             *
             * @return A mapper which maps the received data to a PharmaDatabase-object
             */
            fun Mapper(): ResponseFieldMapper<PharmaDatabase> = ResponseFieldMapper { reader -> invoke(reader) }

            /**
             * Reads the fields in RESPONSE_FIELDS order into the constructor arguments. Every
             * field is required, so any null throws NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): PharmaDatabase = PharmaDatabase(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readInt(RESPONSE_FIELDS[1])!!,
                reader.readInt(RESPONSE_FIELDS[2])!!,
                reader.readInt(RESPONSE_FIELDS[3])!!,
                reader.readInt(RESPONSE_FIELDS[4])!!,
                reader.readInt(RESPONSE_FIELDS[5])!!,
                reader.readString(RESPONSE_FIELDS[6])!!,
                reader.readCustomType<Date>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)!!
            )
        }

        /**
         * Writes the fields in the same index order that invoke reads, so invoke can read back the
         * output.
         */
        fun marshaller() = ResponseFieldMarshaller {
            writer ->
            with(writer)
            {
                writeString(RESPONSE_FIELDS[0], __typename)
                writeInt(RESPONSE_FIELDS[1], major)
                writeInt(RESPONSE_FIELDS[2], minor)
                writeInt(RESPONSE_FIELDS[3], patch)
                writeInt(RESPONSE_FIELDS[4], size)
                writeInt(RESPONSE_FIELDS[5], zippedSize)
                writeString(RESPONSE_FIELDS[6], url)
                // The cast is needed because writeCustom takes a CustomTypeField, while the array
                // holds plain ResponseField.
                writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, dateCreated)
            }
        }
    }
}
