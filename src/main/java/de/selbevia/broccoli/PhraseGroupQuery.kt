/*
 * Defines the phraseGroup GraphQL query for a single eid and the typed result it maps to. The
 * query object gives Apollo's request body composer the minified document, the operation id, the
 * name and the eid variable. Every parse overload turns its input into a buffered source for
 * SimpleOperationResponseParser. Reading goes from responseFieldMapper into Data, then through
 * PhraseGroupReader into PhraseGroup, then through DestinationListReader and DestinationReader
 * into each Destination, and each level reads its fields by index from its own RESPONSE_FIELDS
 * array. The marshallers walk the same arrays in the same order to write a result back out, so
 * field order, reads and writes must stay aligned.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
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
 * Equality and hashCode depend on eid alone, because variables is declared in the class body and
 * is not part of the data class members.
 */
data class PhraseGroupQuery(
    val eid: String
) : Query<PhraseGroupQuery.Data, PhraseGroupQuery.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new map on each call with the single key eid, which matches the $eid variable
        // declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            map["eid"] = this@PhraseGroupQuery.eid
            return map
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            @Throws(IOException::class)
            override fun marshal(writer: InputFieldWriter) {
                // The name written here must match the variableName in Data's RESPONSE_FIELDS
                // argument map and the variable in the document.
                writer.writeString("eid", this@PhraseGroupQuery.eid)
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Data and wrapped data are the same type, so the parsed data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Uses the default scalar adapters; callers that have registered their own adapters need the
     * two-argument overloads.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into an okio Buffer so that ByteString input follows the same
     * BufferedSource path as stream input.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here; the parser reads the response and builds Data through
     * responseFieldMapper.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * As the three-argument overload's parameter names show, false and true are autoPersistQueries
     * and withQueryDocument, so the full document is sent and persisted queries are off.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Data(responseReader) resolves to the companion invoke operator below, not to the primary
     * constructor.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper.invoke { responseReader -> Data(responseReader) }

    /**
     * phraseGroup is nullable because its response field is marked optional by the true flag in
     * RESPONSE_FIELDS.
     */
    data class Data(
        val phraseGroup: PhraseGroup?
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            val phraseGroupField = RESPONSE_FIELDS[0]
            writer.writeObject(phraseGroupField, phraseGroup?.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's eid argument to the operation variable named eid,
             * so the server resolves phraseGroup with whatever eid this query carries.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "phraseGroup", "phraseGroup",
                    mapOf("eid" to mapOf("kind" to "Variable", "variableName" to "eid")),
                    true, null
                )
            )

            /**
             * Mapper only wraps invoke, for callers that need a ResponseFieldMapper instead of a
             * function.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> invoke(reader) }

            /**
             * readObject passes the nested object to PhraseGroupReader, which builds the
             * PhraseGroup from its own reader.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(phraseGroup = reader.readObject(RESPONSE_FIELDS[0], PhraseGroupReader))
        }
    }

    /**
     * The non-null properties match the entries flagged false (required) in RESPONSE_FIELDS;
     * abstract_ is read from and written to the field named abstract.
     */
    data class PhraseGroup(
        val __typename: String = "PhraseGroup",
        val eid: String,
        val title: String?,
        val synonyms: List<String>,
        val abstract_: String?,
        val translation: String?,
        val destinations: List<Destination>
    ) {

        /**
         * Writes indices 0 through 6 in the same order that invoke reads them; synonyms go through
         * StringListWriter, and destinations go through DestinationListWriter one nested object at
         * a time.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            val typenameField = RESPONSE_FIELDS[0]
            writer.writeString(typenameField, __typename)
            val eidField = RESPONSE_FIELDS[1]
            writer.writeString(eidField, eid)
            val titleField = RESPONSE_FIELDS[2]
            writer.writeString(titleField, title)
            val synonymsField = RESPONSE_FIELDS[3]
            writer.writeList(synonymsField, synonyms, StringListWriter)
            val abstractField = RESPONSE_FIELDS[4]
            writer.writeString(abstractField, abstract_)
            val translationField = RESPONSE_FIELDS[5]
            writer.writeString(translationField, translation)
            val destinationsField = RESPONSE_FIELDS[6]
            writer.writeList(destinationsField, destinations, DestinationListWriter)
        }

        companion object {
            /**
             * The indices are positional: both the marshaller and invoke address fields by these
             * numbers, so adding or reordering an entry means updating both.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("eid", "eid", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forList("synonyms", "synonyms", null, false, null),
                ResponseField.forString("abstract", "abstract", null, true, null),
                ResponseField.forString("translation", "translation", null, true, null),
                ResponseField.forList("destinations", "destinations", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<PhraseGroup> = ResponseFieldMapper.invoke { reader -> invoke(reader) }

            /**
             * The !! assertions throw NullPointerException on a missing required field or list
             * item; for example, a null destinations entry fails at map { it!! } rather than
             * producing a shorter list.
             */
            operator fun invoke(reader: ResponseReader): PhraseGroup = with(reader) {
                PhraseGroup(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    eid = readString(RESPONSE_FIELDS[1])!!,
                    title = readString(RESPONSE_FIELDS[2]),
                    synonyms = readList(RESPONSE_FIELDS[3], StringReader)!!.map { it!! },
                    abstract_ = readString(RESPONSE_FIELDS[4]),
                    translation = readString(RESPONSE_FIELDS[5]),
                    destinations = readList(RESPONSE_FIELDS[6], DestinationListReader)!!.map { it!! }
                )
            }
        }
    }

    /**
     * articleEid and particleEid are ID-typed, so they go through custom-type reads and writes
     * instead of readString and writeString.
     */
    data class Destination(
        val __typename: String = "SememeDestination",
        val label: String?,
        val articleEid: String,
        val particleEid: String?,
        val anchor: String
    ) {

        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            val typenameField = RESPONSE_FIELDS[0]
            writer.writeString(typenameField, __typename)
            val labelField = RESPONSE_FIELDS[1]
            writer.writeString(labelField, label)
            // The ID-typed fields are built with forCustomType and CustomType.ID. The casts to
            // CustomTypeField depend on indices 2 and 3 holding those entries, and they throw
            // ClassCastException otherwise.
            val articleEidField = RESPONSE_FIELDS[2] as ResponseField.CustomTypeField
            writer.writeCustom(articleEidField, articleEid)
            val particleEidField = RESPONSE_FIELDS[3] as ResponseField.CustomTypeField
            // particleEid may be null here, which matches its optional entry at index 3.
            writer.writeCustom(particleEidField, particleEid)
            val anchorField = RESPONSE_FIELDS[4]
            writer.writeString(anchorField, anchor)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forCustomType("articleEid", "articleEid", null, false, CustomType.ID, null),
                ResponseField.forCustomType("particleEid", "particleEid", null, true, CustomType.ID, null),
                ResponseField.forString("anchor", "anchor", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Destination> = ResponseFieldMapper.invoke { reader -> invoke(reader) }

            /**
             * readCustomType converts the value through the scalar adapters, and the result is
             * then cast to String, so an adapter that returns another type fails here with
             * ClassCastException.
             */
            operator fun invoke(reader: ResponseReader): Destination = with(reader) {
                Destination(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    label = readString(RESPONSE_FIELDS[1]),
                    articleEid = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!! as kotlin.String,
                    particleEid = readCustomType(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField) as kotlin.String?,
                    anchor = readString(RESPONSE_FIELDS[4])!!
                )
            }
        }
    }

    companion object {
        /**
         * Returned unchanged by operationId().
         */
        const val OPERATION_ID: String = "8035049a6b7d1538b6eb28e91d12a3317cf74369cbd5c444b0b3c4d07760f10c"

        /**
         * trimMargin strips the leading | before minify sees the text. ${'$'} yields a literal
         * dollar sign, so $eid is not a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        |query phraseGroup(${'$'}eid: String!) {
        |  phraseGroup(eid: ${'$'}eid) {
        |    __typename
        |    eid
        |    title
        |    synonyms
        |    abstract
        |    translation
        |    destinations {
        |      __typename
        |      label
        |      articleEid
        |      particleEid
        |      anchor
        |    }
        |  }
        |}
        """.trimMargin()
        )

        /**
         * name() returns phraseGroup, which matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "phraseGroup"
        }
    }
}
