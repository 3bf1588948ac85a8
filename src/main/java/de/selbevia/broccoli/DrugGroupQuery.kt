/*
 * Defines a GraphQL query that fetches one drug group by its eid, together with its drugs and
 * sections, on the Apollo runtime. The query supplies its document, id, name and variables;
 * request bodies are built by OperationRequestBodyComposer, and responses are parsed by
 * SimpleOperationResponseParser, which builds the result through responseFieldMapper. Each nested
 * data class keeps a RESPONSE_FIELDS array, an invoke that reads by index and a marshaller that
 * writes by the same index. The array order, the reads and the writes must therefore stay aligned
 * with each other and with the selection set in QUERY_DOCUMENT. Reading starts at Data, goes
 * through DrugGroupReader into DrugGroup.invoke, and from there into DrugReader and SectionReader
 * for the nested lists.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.PrescriptionStatus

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
import java.util.Date

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "PackageDirectoryMismatch", "UnusedImport", "unused", "RedundantVisibilityModifier",
        "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "PrivatePropertyName", "LocalVariableName",
        "RedundantInnerClassModifier", "LocalVariableName", "RedundantCompanionReference", "SpellCheckingInspection",
        "LocalVariableName")
/**
 * The eid is the only query variable and is sent as the ID custom scalar; as a data class, two
 * queries with equal eid compare equal.
 */
data class DrugGroupQuery(
        val eid: String
) : Query<DrugGroupQuery.Data, DrugGroupQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed OPERATION_ID constant; it is not computed from the document at runtime.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is both the response data type and the wrapped type, so wrapping returns the value
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * The root of the reading chain: every parse ends up building Data here.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
    }

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the full query text
     * goes into the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * The library parser reads the JSON response and fills Data through responseFieldMapper.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * This uses the same flags as above, with ScalarTypeAdapters.DEFAULT as the scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into an okio Buffer and reuses the source-based parse with the given
     * adapters.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wrap the bytes in a buffer so they can be parsed as a source
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    /**
     * Same as the two-argument parse, with ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose both body flags instead of the fixed false and true.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Chains the ByteString path with ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new single-entry map on each call.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            this["eid"] = this@DrugGroupQuery.eid
        }
        // Writes eid as CustomType.ID, matching the ID! type the document declares for the
        // variable.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("eid", CustomType.ID, this@DrugGroupQuery.eid)
        }
    }

    /**
     * Mirrors the drugGroup selection; each nullable property matches a field marked optional in
     * RESPONSE_FIELDS.
     */
    @Suppress("unused")
    data class DrugGroup(
            public val __typename: String = "DrugGroup",
            public val eid: String,
            public val agentEid: String,
            public val name: String,
            public val agentName: String,
            public val vendor: String?,
            public val atcLabel: String?,
            public val drugs: List<Drug>,
            public val sections: List<Section>?
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order; eid and agentEid use writeCustom because
         * they are declared as CustomType.ID.
         */
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, agentEid)
            writer.writeString(RESPONSE_FIELDS[3], name)
            writer.writeString(RESPONSE_FIELDS[4], agentName)
            writer.writeString(RESPONSE_FIELDS[5], vendor)
            writer.writeString(RESPONSE_FIELDS[6], atcLabel)
            writer.writeList(RESPONSE_FIELDS[7], drugs, DrugListWriter)
            writer.writeList(RESPONSE_FIELDS[8], sections, SectionListWriter)
        }

        companion object {
            /**
             * Each entry gives response name, field name, arguments, an optional flag and
             * conditions; only vendor, atcLabel and sections are marked optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forCustomType("agentEid", "agentEid", null, false, CustomType.ID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("agentName", "agentName", null, false, null),
                    ResponseField.forString("vendor", "vendor", null, true, null),
                    ResponseField.forString("atcLabel", "atcLabel", null, true, null),
                    ResponseField.forList("drugs", "drugs", null, false, null),
                    ResponseField.forList("sections", "sections", null, true, null)
            )
            /**
             * Wraps invoke for callers that need a ResponseFieldMapper.
             */
            public fun Mapper(): ResponseFieldMapper<DrugGroup> = ResponseFieldMapper.invoke { reader ->
                DrugGroup.invoke(reader)
            }

            /**
             * Required fields are asserted with !!, so a null in the response throws
             * NullPointerException instead of producing a partial DrugGroup.
             */
            public operator fun invoke(reader: ResponseReader): DrugGroup {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val eid: String = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val agentEid: String = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                val name: String = reader.readString(RESPONSE_FIELDS[3])!!
                val agentName: String = reader.readString(RESPONSE_FIELDS[4])!!
                val vendor: String? = reader.readString(RESPONSE_FIELDS[5])
                val atcLabel: String? = reader.readString(RESPONSE_FIELDS[6])
                // The drugs list itself is required, and map asserts every element non-null as
                // well.
                val drugs: List<Drug> = reader.readList(RESPONSE_FIELDS[7], DrugReader)!!.map {
                    it!!
                }
                // A missing sections list gives null, but a present list may not hold null
                // elements.
                val sections: List<Section>? = reader.readList(RESPONSE_FIELDS[8], SectionReader)?.map { it!! }
                return DrugGroup(
                        __typename,
                        eid,
                        agentEid,
                        name,
                        agentName,
                        vendor,
                        atcLabel,
                        drugs,
                        sections
                )
            }
        }
    }

    /**
     * Only __typename and eid are required; every other field may be null.
     */
    @Suppress("unused")
    data class Drug(
            public val __typename: String = "Drug",
            public val eid: String,
            public val position: Int?,
            public val prescriptions: List<PrescriptionStatus>?,
            public val dosageForms: List<String>?,
            public val publishedAt: Date?,
            public val patientPackageInsertUrl: String?,
            public val prescribingInformationUrl: String?
    ) {
        /**
         * Prescriptions go through PrescriptionsListWriter as raw strings, and publishedAt is
         * written through the DATE custom scalar adapter.
         */
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
            writer.writeInt(RESPONSE_FIELDS[2], position)
            writer.writeList(RESPONSE_FIELDS[3], prescriptions, PrescriptionsListWriter)
            writer.writeList(RESPONSE_FIELDS[4], dosageForms, DosageFormsListWriter)
            writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, publishedAt)
            writer.writeString(RESPONSE_FIELDS[6], patientPackageInsertUrl)
            writer.writeString(RESPONSE_FIELDS[7], prescribingInformationUrl)
        }

        companion object {
            /**
             * Index order here is shared by invoke and marshaller below.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forInt("position", "position", null, true, null),
                    ResponseField.forList("prescriptions", "prescriptions", null, true, null),
                    ResponseField.forList("dosageForms", "dosageForms", null, true, null),
                    ResponseField.forCustomType("publishedAt", "publishedAt", null, true, CustomType.DATE, null),
                    ResponseField.forString("patientPackageInsertUrl", "patientPackageInsertUrl", null, true, null),
                    ResponseField.forString("prescribingInformationUrl", "prescribingInformationUrl", null, true, null)
            )
            public fun Mapper(): ResponseFieldMapper<Drug> = ResponseFieldMapper.invoke { reader ->
                Drug.invoke(reader)
            }

            /**
             * Only __typename and eid are asserted non-null; the rest are read as nullable.
             */
            public operator fun invoke(reader: ResponseReader): Drug {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val eid: String = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val position: Int? = reader.readInt(RESPONSE_FIELDS[2])
                // Each prescription string becomes a PrescriptionStatus through
                // PrescriptionStatusReader and safeValueOf.
                val prescriptions: List<PrescriptionStatus>? =
                        reader.readList(RESPONSE_FIELDS[3], PrescriptionStatusReader)?.map { it!! }
                val dosageForms: List<String>? = reader.readList(RESPONSE_FIELDS[4], DosageFormReader)?.map { it!! }
                // Converted to Date by whatever adapter the ScalarTypeAdapters in use maps to
                // CustomType.DATE.
                val publishedAt: Date? = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
                val patientPackageInsertUrl: String? = reader.readString(RESPONSE_FIELDS[6])
                val prescribingInformationUrl: String? = reader.readString(RESPONSE_FIELDS[7])
                return Drug(
                        __typename,
                        eid,
                        position,
                        prescriptions,
                        dosageForms,
                        publishedAt,
                        patientPackageInsertUrl,
                        prescribingInformationUrl
                )
            }
        }
    }

    /**
     * Every field is required, and the default __typename is "PharmaSection", not the class name.
     */
    @Suppress("unused")
    data class Section(
            public val __typename: String = "PharmaSection",
            public val eid: String,
            public val title: String,
            public val position: Int,
            public val text: String
    ) {
        /**
         * Writes all five fields in RESPONSE_FIELDS order, none of them null.
         */
        public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
            writer.writeString(RESPONSE_FIELDS[2], title)
            writer.writeInt(RESPONSE_FIELDS[3], position)
            writer.writeString(RESPONSE_FIELDS[4], text)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forInt("position", "position", null, false, null),
                    ResponseField.forString("text", "text", null, false, null)
            )
            public fun Mapper(): ResponseFieldMapper<Section> = ResponseFieldMapper.invoke { reader ->
                Section.invoke(reader)
            }

            /**
             * All five fields are asserted non-null, so any null in a section throws.
             */
            public operator fun invoke(reader: ResponseReader): Section {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val eid: String = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val title: String = reader.readString(RESPONSE_FIELDS[2])!!
                val position: Int = reader.readInt(RESPONSE_FIELDS[3])!!
                val text: String = reader.readString(RESPONSE_FIELDS[4])!!
                return Section(
                        __typename,
                        eid,
                        title,
                        position,
                        text
                )
            }
        }
    }

    /**
     * Root of the response; drugGroup is nullable, so a null drugGroup in the response gives
     * Data(null) rather than an error.
     */
    data class Data(
            public val drugGroup: DrugGroup?
    ) : Operation.Data {
        /**
         * When drugGroup is null, a null marshaller is passed and the field is written as null.
         */
        public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], drugGroup?.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's eid argument to the query variable named eid, the
             * same name used in valueMap.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("drugGroup", "drugGroup", mapOf("eid" to mapOf( "kind" to "Variable", "variableName" to
                            "eid")), true, null)
            )
            public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
                Data.invoke(reader)
            }

            public operator fun invoke(reader: ResponseReader): Data {
                // DrugGroupReader forwards to DrugGroup.invoke with this reader.
                val drugGroup: DrugGroup? = reader.readObject(RESPONSE_FIELDS[0], DrugGroupReader)
                return Data(
                        drugGroup
                )
            }
        }
    }

    public companion object {
        /**
         * Fixed operation identifier returned by operationId.
         */
        public const val OPERATION_ID: String =
                "c6678a6a43c340866ba38e306f167752ef566d22fbcfa745fa93f4737078947f"

        /**
         * Minified once when the companion is initialized; ${'$'} yields a literal dollar sign
         * inside the Kotlin raw string, and trimMargin strips everything up to each leading bar.
         */
        public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
        |query DrugGroup(${'$'}eid: ID!) {
        |  drugGroup(eid: ${'$'}eid) {
        |    __typename
        |    eid
        |    agentEid
        |    name
        |    agentName
        |    vendor
        |    atcLabel
        |    drugs {
        |      __typename
        |      eid
        |      position
        |      prescriptions
        |      dosageForms
        |      publishedAt
        |      patientPackageInsertUrl
        |      prescribingInformationUrl
        |    }
        |    sections {
        |      __typename
        |      eid
        |      title
        |      position
        |      text
        |    }
        |  }
        |}
        """.trimMargin()
        )

        /**
         * Returns "DrugGroup", the same name that QUERY_DOCUMENT gives the query.
         */
        public val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "DrugGroup"
        }
    }
}
