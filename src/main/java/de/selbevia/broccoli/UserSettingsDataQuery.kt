/*
 * Defines the GraphQL query userSettingsData and the Kotlin classes its JSON response is read
 * into. The query's one variable is a list of professions. The request asks for occupation options
 * matching those professions, all specialities, the current user's config flag, and the current
 * user's speciality and occupation. Request bytes come from OperationRequestBodyComposer, which
 * takes the query's document, id, name and variables; the variables object writes the professions
 * as their raw string values. Parsing runs through SimpleOperationResponseParser and
 * responseFieldMapper into Data.invoke, which hands each nested JSON object to the matching nested
 * class's invoke. In every nested class the reader and the marshaller index one private
 * RESPONSE_FIELDS array, so both read and write the same fields in the same order.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.Profession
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Because this is a data class, two queries compare equal when their professions lists are equal.
 * The variables property is declared in the body, so it plays no part in equals, hashCode or
 * toString.
 */
data class UserSettingsDataQuery(
        val professions: List<Profession>) : Query<UserSettingsDataQuery.Data, UserSettingsDataQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables
    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Uses autoPersistQueries = false and withQueryDocument = true, so the request carries the
     * full minified QUERY_DOCUMENT and scalars go through the default adapters.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * The only overload that lets the caller choose the persisted-query flag and whether the
     * document text is sent; the other two fix both flags.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Builds Data through Data.invoke, the same way Data.Mapper() does, so both mappers give
     * identical results for the same reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * The operation's data type and its wrapped type are both Data, so nothing needs converting
     * and the value is returned as is, null included.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * The overloads without adapters pass ScalarTypeAdapters.DEFAULT, which is used to decode the
     * ID-typed eid fields.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The parser drives the response through responseFieldMapper(), so a change to Data.invoke
        // changes what every parse overload returns.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The bytes are copied into a Buffer first, so the source-based overload does all the parsing.
        val source = Buffer()
        source.write(byteString)
        return parse(source, scalarTypeAdapters)
    }

    /**
     * One element of the top-level occupationOptions list. The __typename default applies only
     * when code builds an instance directly; invoke always passes the value read from the
     * response.
     */
    data class OccupationOption(
            val __typename: String = "Occupation",
            val eid: String,
            val label: String) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Fields are written in RESPONSE_FIELDS index order, which matches the order
                    // invoke reads them in.
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    // The cast holds only while RESPONSE_FIELDS[1] is created with forCustomType
                    // and CustomType.ID.
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
                    writer.writeString(RESPONSE_FIELDS[2], label)
                }
            }
        }

        companion object {
            /**
             * Each entry gives the response name, the field name, no arguments, the optional flag
             * and no conditions. All three fields here are marked non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forString("label", "label", null, false, null))

            /**
             * A factory returning a ResponseFieldMapper for callers that need one; it only
             * forwards to invoke.
             */
            fun Mapper(): ResponseFieldMapper<OccupationOption> {
                return object : ResponseFieldMapper<OccupationOption> {
                    override fun map(responseReader: ResponseReader): OccupationOption {
                        return OccupationOption.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): OccupationOption {
                // The !! throws NullPointerException when the reader yields null. Because of this,
                // a missing __typename, eid or label in any single option makes the whole Data
                // parse fail.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // eid is declared as CustomType.ID and read through the scalar adapters as a
                // String.
                val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val label = reader.readString(RESPONSE_FIELDS[2])!!
                return OccupationOption(__typename, eid, label)
            }
        }
    }

    /**
     * One element of the top-level specialities list. Speciality1 has the same fields but is used
     * only for currentUser.speciality. Data-class equality checks the runtime class, so a
     * Speciality never equals a Speciality1 even when every field matches.
     */
    data class Speciality(
            val __typename: String = "Speciality",
            val eid: String,
            val name: String) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
                    writer.writeString(RESPONSE_FIELDS[2], name)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forString("name", "name", null, false, null))

            fun Mapper(): ResponseFieldMapper<Speciality> {
                return object : ResponseFieldMapper<Speciality> {
                    override fun map(responseReader: ResponseReader): Speciality {
                        return Speciality.invoke(responseReader)
                    }
                }
            }

            /**
             * Like OccupationOption, every field is required, so a null in any of them throws.
             */
            operator fun invoke(reader: ResponseReader): Speciality {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                return Speciality(__typename, eid, name)
            }
        }
    }

    /**
     * Holds the single boolean hasConfirmedHealthCareProfession, wrapped in its own object the way
     * the query nests it.
     */
    data class CurrentUserConfig(
            val __typename: String = "UserConfig",
            val hasConfirmedHealthCareProfession: Boolean) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    writer.writeBoolean(RESPONSE_FIELDS[1], hasConfirmedHealthCareProfession)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("hasConfirmedHealthCareProfession", "hasConfirmedHealthCareProfession", null, false, null))

            fun Mapper(): ResponseFieldMapper<CurrentUserConfig> {
                return object : ResponseFieldMapper<CurrentUserConfig> {
                    override fun map(responseReader: ResponseReader): CurrentUserConfig {
                        return CurrentUserConfig.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): CurrentUserConfig {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // readBoolean returns a nullable Boolean, and the !! turns a missing flag into an
                // exception instead of defaulting it to false.
                val hasConfirmedHealthCareProfession = reader.readBoolean(RESPONSE_FIELDS[1])!!
                return CurrentUserConfig(__typename, hasConfirmedHealthCareProfession)
            }
        }
    }

    /**
     * The type of currentUser.speciality; it has the same fields and the same reading rules as
     * Speciality.
     */
    data class Speciality1(
            val __typename: String = "Speciality",
            val eid: String,
            val name: String) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
                    writer.writeString(RESPONSE_FIELDS[2], name)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forString("name", "name", null, false, null))

            fun Mapper(): ResponseFieldMapper<Speciality1> {
                return object : ResponseFieldMapper<Speciality1> {
                    override fun map(responseReader: ResponseReader): Speciality1 {
                        return Speciality1.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): Speciality1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                return Speciality1(__typename, eid, name)
            }
        }
    }

    /**
     * The current user's occupation. Unlike OccupationOption it also carries text, which is marked
     * optional (true at index 3 of RESPONSE_FIELDS).
     */
    data class Occupation(
            val __typename: String = "Occupation",
            val eid: String,
            val label: String,
            val text: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
                    writer.writeString(RESPONSE_FIELDS[2], label)
                    // text may be null, and a null text is written as a null field.
                    writer.writeString(RESPONSE_FIELDS[3], text)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forString("label", "label", null, false, null),
                    ResponseField.forString("text", "text", null, true, null))

            fun Mapper(): ResponseFieldMapper<Occupation> {
                return object : ResponseFieldMapper<Occupation> {
                    override fun map(responseReader: ResponseReader): Occupation {
                        return Occupation.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): Occupation {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val label = reader.readString(RESPONSE_FIELDS[2])!!
                // There is no !! here, so a null or absent text is kept as null instead of failing
                // the parse.
                val text = reader.readString(RESPONSE_FIELDS[3])
                return Occupation(__typename, eid, label, text)
            }
        }
    }

    /**
     * The current user. Both speciality and occupation are nullable, so a user who has neither
     * still parses.
     */
    data class CurrentUser(
            val __typename: String = "User",
            val speciality: Speciality1?,
            val occupation: Occupation?) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    // The safe call passes a null marshaller when the nested value is absent, so
                    // the field is written as null.
                    writer.writeObject(RESPONSE_FIELDS[1], speciality?.marshaller())
                    writer.writeObject(RESPONSE_FIELDS[2], occupation?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("speciality", "speciality", null, true, null),
                    ResponseField.forObject("occupation", "occupation", null, true, null))

            fun Mapper(): ResponseFieldMapper<CurrentUser> {
                return object : ResponseFieldMapper<CurrentUser> {
                    override fun map(responseReader: ResponseReader): CurrentUser {
                        return CurrentUser.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: ResponseReader): CurrentUser {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // readObject returns a nullable value, and it is kept nullable here to match the
                // optional flag on these fields.
                val speciality = reader.readObject<Speciality1>(RESPONSE_FIELDS[1]) { reader -> Speciality1.invoke(reader) }
                val occupation = reader.readObject<Occupation>(RESPONSE_FIELDS[2]) { reader -> Occupation.invoke(reader) }
                return CurrentUser(__typename, speciality, occupation)
            }
        }
    }

    /**
     * Response data of the userSettingsData query.
     */
    data class Data(
            val occupationOptions: List<OccupationOption>,
            val specialities: List<Speciality>,
            val currentUserConfig: CurrentUserConfig,
            val currentUser: CurrentUser) : Operation.Data {
        /**
         * Lists are written item by item through each element's own marshaller. The value?. guard
         * only matters inside the writer callback, since both list properties are non-null.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeList(RESPONSE_FIELDS[0], occupationOptions) { value, listItemWriter ->
                        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                    writer.writeList(RESPONSE_FIELDS[1], specialities) { value, listItemWriter ->
                        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                    writer.writeObject(RESPONSE_FIELDS[2], currentUserConfig.marshaller())
                    writer.writeObject(RESPONSE_FIELDS[3], currentUser.marshaller())
                }
            }
        }

        companion object {
            /**
             * Only occupationOptions takes an argument. Its map marks professions as a Variable
             * reference named professions, so the value is resolved from the query's variables
             * rather than being a literal. All four top-level fields are non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forList("occupationOptions", "occupationOptions",
                            mapOf(
                                    "professions" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "professions")), false, null),
                    ResponseField.forList("specialities", "specialities", null, false, null),
                    ResponseField.forObject("currentUserConfig", "currentUserConfig", null, false, null),
                    ResponseField.forObject("currentUser", "currentUser", null, false, null))

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return Data.invoke(responseReader)
                    }
                }
            }

            /**
             * Fields are read in the order they are declared. The !! on a list and the map { it!!
             * } over its items mean that a null list fails, and so does a single null item. For
             * example, occupationOptions [option, null] throws on the second element.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val occupationOptions = reader.readList<OccupationOption>(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.readObject<OccupationOption> { reader -> OccupationOption.invoke(reader) }
                }!!.map { it!! }
                val specialities = reader.readList<Speciality>(RESPONSE_FIELDS[1]) { listItemReader ->
                    listItemReader.readObject<Speciality> { reader -> Speciality.invoke(reader) }
                }!!.map { it!! }
                // currentUserConfig and currentUser are required, so the !! fails the parse when
                // either object is null.
                val currentUserConfig = reader.readObject<CurrentUserConfig>(RESPONSE_FIELDS[2]) { reader -> CurrentUserConfig.invoke(reader) }!!
                val currentUser = reader.readObject<CurrentUser>(RESPONSE_FIELDS[3]) { reader -> CurrentUser.invoke(reader) }!!
                return Data(occupationOptions, specialities, currentUserConfig, currentUser)
            }
        }
    }

    /**
     * OPERATION_ID is a fixed constant returned by operationId(). Editing QUERY_DOCUMENT does not
     * recompute it here, so the two have to be changed together.
     */
    companion object {
        const val OPERATION_ID = "db7d8a7a73808164b9215c039cabc86f072d9d14fe2d84fe1de6b80339f3c52d"
        /**
         * Built once when the companion is initialised. The ${'$'} escapes put a literal dollar
         * sign into the raw string for GraphQL variable syntax. trimIndent runs before
         * minification, and the declared type [Profession!]! requires a non-null list with no null
         * items.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
                """
    query userSettingsData(${'$'}professions: [Profession!]!) {
      occupationOptions(professions: ${'$'}professions) {
        __typename
        eid
        label
      }
      specialities {
        __typename
        eid
        name
      }
      currentUserConfig {
        __typename
        hasConfirmedHealthCareProfession
      }
      currentUser {
        __typename
        speciality {
          __typename
          eid
          name
        }
        occupation {
          __typename
          eid
          label
          text
        }
      }
    }
    """.trimIndent())
        /**
         * The name returned here has to match the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "userSettingsData"
            }
        }
    }

    /**
     * The variables object reads the professions property each time it is asked, rather than
     * storing its own copy.
     */
    init {
        variables = object : Operation.Variables() {
            override fun valueMap(): Map<String, Any> {
                // valueMap holds the Profession values themselves, while the marshaller below
                // sends their rawValue strings. Code that reads valueMap therefore sees enum
                // values, not strings. linkedMapOf keeps keys in insertion order.
                val result = linkedMapOf<String, Any>(
                        "professions" to professions
                )
                return result
            }

            // This is the form sent on the wire when the request body is composed. An empty
            // professions list is written as an empty list, not left out.
            override fun marshaller(): InputFieldMarshaller {
                return object : InputFieldMarshaller {
                    @Throws(IOException::class)
                    override fun marshal(writer: InputFieldWriter) {
                        // Professions are sent as a list of their raw values
                        writer.writeList("professions") { listItemWriter ->
                            professions.forEach { item ->
                                listItemWriter.writeString(item.rawValue)
                            }
                        }
                    }
                }
            }
        }
    }
}
