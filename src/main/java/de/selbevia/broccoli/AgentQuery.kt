/*
 * Defines an Apollo GraphQL query that fetches one pharma agent by id, together with typed models
 * for every nested selection in the query. An AgentQuery instance supplies the query text,
 * operation id, name and its single id variable. The runtime calls responseFieldMapper or one of
 * the parse overloads to turn a JSON response into Data. Data then reads down through PharmaAgent
 * into BasedOn, Drug, Embryotox, Rotehand and Section, each through its companion invoke(reader).
 * Every model also has a marshaller that writes its fields back in the same index order, so
 * reading and writing share one RESPONSE_FIELDS array per type. Non-optional fields are asserted
 * with !!, so a null where the schema promises a value fails the whole parse.
 */
package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.PharmaEmbryotoxCategory
import de.selbevia.broccoli.type.PharmaPrescriptionStatus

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

/**
 * Only id is a constructor property, so the generated equals, hashCode, toString and copy consider
 * only id. The variables object below is built per instance and plays no part in equality.
 */
data class AgentQuery(
    val id: String
) : Query<AgentQuery.Data, AgentQuery.Data, Operation.Variables> {
    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh mutable map on every call. For AgentQuery("42") this yields {"id" =
        // "42"}.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["id"] = this@AgentQuery.id
        }

        // Writes id through the CustomType.ID scalar, so the ScalarTypeAdapters in use when
        // composing the request decide how the string is encoded.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("id", CustomType.ID, this@AgentQuery.id)
        }
    }

    /**
     * Returns the fixed companion constant, which is the same for every id value.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * The minified document is computed once in the companion and shared by all instances.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Maps the top-level reader into Data by delegating to Data.invoke, the same path that
     * Data.Mapper() takes.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
    }

    /**
     * The query's data type and wrapped type are the same class, so the parsed value passes
     * through unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = Buffer().run {
        write(byteString)
        parse(this, scalarTypeAdapters)
    }

    /**
     * All parse overloads end here. SimpleOperationResponseParser reads the JSON and builds Data
     * using this operation's field mapper.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * These convenience overloads use ScalarTypeAdapters.DEFAULT. Custom adapters for ID or
     * DATETIME are only used when passed in explicitly.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Composes a body with autoPersist false and the query document included; only the adapters
     * vary.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Same choice of flags as the overload above, with the default adapters.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller pick whether to send the full document or rely on operationId for automatic
     * persisted queries.
     */
    override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        this,
        autoPersist,
        withQueryDocument,
        scalarTypeAdapters
    )

    /**
     * Root of the response, holding exactly one non-null pharmaAgent.
     */
    data class Data(val pharmaAgent: PharmaAgent) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            // Index 0 is the only entry in Data's RESPONSE_FIELDS. The agent writes its own fields
            // through the nested marshaller.
            it.writeObject(RESPONSE_FIELDS[0], pharmaAgent.marshaller())
        }

        companion object {
            /**
             * The argument map points at the operation variable named id instead of holding a
             * literal. The value therefore comes from the query's variables rather than being
             * fixed here.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    responseName = "pharmaAgent", fieldName = "pharmaAgent",
                    arguments = mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")), optional = false, conditions = null
                )
            )

            /**
             * Does the same as calling invoke directly. It serves callers that need a
             * ResponseFieldMapper object.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

            operator fun invoke(reader: ResponseReader): Data {
                // If the response carries null for pharmaAgent, the !! throws NullPointerException
                // instead of producing Data.
                val pharmaAgent = reader.readObject<PharmaAgent>(RESPONSE_FIELDS[0]) { PharmaAgent(it) }!!

                return Data(pharmaAgent)
            }
        }
    }

    /**
     * Fields pair with RESPONSE_FIELDS by position: id is a CustomType.ID held as String, and
     * publishedAt is a CustomType.DATETIME held as Date. Only the two URL fields may be null. The
     * __typename default matters only when constructing by hand, because invoke always passes the
     * value read from the response.
     */
    data class PharmaAgent(
        val __typename: String = "PharmaAgent",

        val id: String,

        val name: String,

        val atcLabel: String,

        val patientPackageInsertUrl: String?,

        val prescribingInformationUrl: String?,

        val publishedAt: java.util.Date,

        val basedOn: BasedOn,

        val drugs: List<Drug>,

        val embryotox: List<Embryotox>,

        val rotehand: List<Rotehand>,

        val sections: List<Section>
    ) {
        /**
         * Writes in the same index order that invoke reads. The casts to CustomTypeField hold only
         * because entries 1 and 6 are built with forCustomType, so reordering the array would
         * break both the casts and the field pairing.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeString(RESPONSE_FIELDS[2], name)
            it.writeString(RESPONSE_FIELDS[3], atcLabel)
            // These two values may be null, and their entries are declared optional = true.
            it.writeString(RESPONSE_FIELDS[4], patientPackageInsertUrl)
            it.writeString(RESPONSE_FIELDS[5], prescribingInformationUrl)
            it.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, publishedAt)
            it.writeObject(RESPONSE_FIELDS[7], basedOn.marshaller())
            // Each list is written item by item through that item's own marshaller. The value?
            // guard exists because the lambda's value parameter is nullable, even though the
            // properties themselves are non-null.
            it.writeList(RESPONSE_FIELDS[8], drugs) { value, listItemWriter ->
                value?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
            it.writeList(RESPONSE_FIELDS[9], embryotox) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
            }
            it.writeList(RESPONSE_FIELDS[10], rotehand) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
            }
            it.writeList(RESPONSE_FIELDS[11], sections) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
            }
        }

        companion object {
            /**
             * Order matters: marshaller and invoke address these entries by index, 0 through 11,
             * in the same order as the pharmaAgent selection in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString(
                    responseName = "name", fieldName = "name", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "atcLabel", fieldName = "atcLabel", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "patientPackageInsertUrl", fieldName = "patientPackageInsertUrl",
                    arguments = null, optional = true, conditions = null
                ),
                ResponseField.forString(
                    responseName = "prescribingInformationUrl",
                    fieldName = "prescribingInformationUrl", arguments = null, optional = true, conditions = null
                ),
                ResponseField.forCustomType(
                    "publishedAt", "publishedAt",
                    null, false, CustomType.DATETIME, null
                ),
                ResponseField.forObject(
                    responseName = "basedOn", fieldName = "basedOn", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "drugs", fieldName = "drugs", arguments = null, optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "embryotox", fieldName = "embryotox",
                    arguments = null, optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "rotehand", fieldName = "rotehand",
                    arguments = null, optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "sections", fieldName = "sections",
                    arguments = null, optional = false, conditions = null
                )
            )

            fun Mapper(): ResponseFieldMapper<PharmaAgent> = ResponseFieldMapper.invoke { PharmaAgent(it) }

            operator fun invoke(reader: ResponseReader): PharmaAgent {
                // Every !! in this method throws NullPointerException when a non-optional field
                // comes back null. That fails the whole parse rather than returning a partial
                // agent.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val atcLabel = reader.readString(RESPONSE_FIELDS[3])!!
                // Only these two reads lack !!, matching optional = true in their ResponseField
                // entries.
                val patientPackageInsertUrl = reader.readString(RESPONSE_FIELDS[4])
                val prescribingInformationUrl = reader.readString(RESPONSE_FIELDS[5])
                // The type argument Date must agree with what the adapter for DATETIME produces,
                // since readCustomType returns it as that type.
                val publishedAt = reader.readCustomType<Date>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
                val basedOn =
                    reader.readObject<BasedOn>(RESPONSE_FIELDS[7]) { BasedOn(it) }!!
                // The !! rejects a null list, and map { it!! } rejects any null element. An empty
                // list is accepted, but a list such as [drug, null] throws. The result is a new
                // List<Drug> with non-null items.
                val drugs = reader.readList<Drug>(RESPONSE_FIELDS[8]) { listItemReader ->
                    listItemReader.readObject<Drug> { Drug(it) }
                }!!.map { it!! }
                val embryotox =
                    reader.readList<Embryotox>(RESPONSE_FIELDS[9]) { listItemReader ->
                        listItemReader.readObject<Embryotox> { Embryotox(it) }
                    }!!.map { it!! }
                val rotehand =
                    reader.readList<Rotehand>(RESPONSE_FIELDS[10]) { listItemReader ->
                        listItemReader.readObject<Rotehand> { Rotehand(it) }
                    }!!.map { it!! }
                val sections =
                    reader.readList<Section>(RESPONSE_FIELDS[11]) { listItemReader ->
                        listItemReader.readObject<Section> { Section(it) }
                    }!!.map { it!! }

                // Arguments follow the constructor's parameter order, which here also matches the
                // array order.
                return PharmaAgent(__typename, id, name, atcLabel, patientPackageInsertUrl, prescribingInformationUrl, publishedAt, basedOn, drugs, embryotox, rotehand, sections)
            }
        }
    }

    /**
     * Holds the basedOn selection. Its default __typename is PharmaDrug, the same default that
     * Drug uses.
     */
    data class BasedOn(
        val __typename: String = "PharmaDrug",

        val name: String,

        val prescriptions: List<PharmaPrescriptionStatus>,

        val dosageForms: List<String>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], name)
            // Enum items go out as their rawValue strings, the same string form that invoke reads
            // them from.
            it.writeList(RESPONSE_FIELDS[2], prescriptions) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeString(item.rawValue) }
            }
            it.writeList(RESPONSE_FIELDS[3], dosageForms) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeString(item) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "name", fieldName = "name", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "prescriptions", fieldName = "prescriptions",
                    arguments = null, optional = false, conditions = null
                ),
                ResponseField.forList(
                    responseName = "dosageForms", fieldName = "dosageForms",
                    arguments = null, optional = false, conditions = null
                )
            )

            fun Mapper(): ResponseFieldMapper<BasedOn> = ResponseFieldMapper.invoke { BasedOn(it) }

            operator fun invoke(reader: ResponseReader): BasedOn {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val name = reader.readString(RESPONSE_FIELDS[1])!!
                // Each item is read as a string and converted with
                // PharmaPrescriptionStatus.safeValueOf. A null item fails at the inner !! before
                // any conversion.
                val prescriptions = reader.readList<PharmaPrescriptionStatus>(RESPONSE_FIELDS[2]) {
                    PharmaPrescriptionStatus.safeValueOf(it.readString()!!)
                }!!.map { it!! }
                // The inner !! already rejects null items, so the following map { it!! } only
                // narrows the element type.
                val dosageForms = reader.readList<String>(RESPONSE_FIELDS[3]) { it.readString()!! }!!
                    .map { it!! }

                return BasedOn(__typename, name, prescriptions, dosageForms)
            }
        }
    }

    /**
     * drugGroupId is an ID custom type held as a String. All four fields are required.
     */
    data class Drug(
        val __typename: String = "PharmaDrug",

        val drugGroupId: String,

        val name: String,

        val vendor: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // Index 1 is the only custom-type entry here, so it is the only cast.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, drugGroupId)
            it.writeString(RESPONSE_FIELDS[2], name)
            it.writeString(RESPONSE_FIELDS[3], vendor)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forCustomType("drugGroupId", "drugGroupId", null, false, CustomType.ID, null),
                ResponseField.forString(
                    responseName = "name", fieldName = "name", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "vendor", fieldName = "vendor", arguments = null,
                    optional = false, conditions = null
                )
            )

            fun Mapper(): ResponseFieldMapper<Drug> = ResponseFieldMapper.invoke { Drug(it) }

            operator fun invoke(reader: ResponseReader): Drug {
                // Any null among the four fields throws NullPointerException, so a drug is never
                // built with missing values.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val drugGroupId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val vendor = reader.readString(RESPONSE_FIELDS[3])!!

                return Drug(__typename, drugGroupId, name, vendor)
            }
        }
    }

    /**
     * category is held as PharmaEmbryotoxCategory in memory but travels as a plain string.
     */
    data class Embryotox(
        val __typename: String = "PharmaEmbryotox",

        val activeIngredient: String,

        val category: PharmaEmbryotoxCategory,

        val link: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], activeIngredient)
            // The enum is written back with writeString using its rawValue, for the forEnum entry
            // at index 2.
            it.writeString(RESPONSE_FIELDS[2], category.rawValue)
            it.writeString(RESPONSE_FIELDS[3], link)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "activeIngredient", fieldName = "activeIngredient",
                    arguments = null, optional = false, conditions = null
                ),
                ResponseField.forEnum(
                    responseName = "category", fieldName = "category", arguments = null, optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "link", fieldName = "link", arguments = null,
                    optional = false, conditions = null
                )
            )

            fun Mapper(): ResponseFieldMapper<Embryotox> = ResponseFieldMapper.invoke { Embryotox(it) }

            operator fun invoke(reader: ResponseReader): Embryotox {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val activeIngredient = reader.readString(RESPONSE_FIELDS[1])!!
                // Reads the enum's string with readString, then converts it with safeValueOf. A
                // null category throws before any conversion.
                val category =
                    PharmaEmbryotoxCategory.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
                val link = reader.readString(RESPONSE_FIELDS[3])!!

                return Embryotox(__typename, activeIngredient, category, link)
            }
        }
    }

    /**
     * date uses the DATETIME custom type like PharmaAgent.publishedAt, and substances is a list of
     * plain strings.
     */
    data class Rotehand(
        val __typename: String = "PharmaRotehand",

        val title: String,

        val link: String,

        val date: Date,

        val substances: List<String>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], title)
            it.writeString(RESPONSE_FIELDS[2], link)
            // Index 3 is the only custom-type entry in this array, so it is the only cast.
            it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, date)
            it.writeList(RESPONSE_FIELDS[4], substances) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeString(item) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "title", fieldName = "title", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forString(
                    responseName = "link", fieldName = "link", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forCustomType("date", "date", null, false, CustomType.DATETIME, null),
                ResponseField.forList(
                    responseName = "substances", fieldName = "substances",
                    arguments = null, optional = false, conditions = null
                )
            )

            fun Mapper(): ResponseFieldMapper<Rotehand> = ResponseFieldMapper.invoke { Rotehand(it) }

            operator fun invoke(reader: ResponseReader): Rotehand {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val title = reader.readString(RESPONSE_FIELDS[1])!!
                val link = reader.readString(RESPONSE_FIELDS[2])!!
                val date = reader.readCustomType<Date>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
                // A null list or a null substance throws, while an empty list is accepted.
                val substances = reader.readList<String>(RESPONSE_FIELDS[4]) { it.readString()!! }!!
                    .map { it!! }

                return Rotehand(__typename, title, link, date, substances)
            }
        }
    }

    /**
     * position is carried as an Int. Nothing in this file reorders sections by it, so the list
     * keeps the order of the response.
     */
    data class Section(
        val __typename: String = "PharmaText",

        val id: String,

        val title: String,

        val position: Int,

        val text: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeString(RESPONSE_FIELDS[2], title)
            it.writeInt(RESPONSE_FIELDS[3], position)
            it.writeString(RESPONSE_FIELDS[4], text)
        }

        companion object {
            /**
             * The last three entries use positional arguments in the order responseName,
             * fieldName, arguments, optional, conditions.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename", fieldName = "__typename", arguments = null,
                    optional = false, conditions = null
                ),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString(
                    "title", "title", null,
                    false, null
                ),
                ResponseField.forInt(
                    "position", "position", null,
                    false, null
                ),
                ResponseField.forString("text", "text", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Section> = ResponseFieldMapper.invoke { Section(it) }

            operator fun invoke(reader: ResponseReader): Section {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val title = reader.readString(RESPONSE_FIELDS[2])!!
                // readInt returns Int?, and the !! turns a missing position into an error rather
                // than a default such as 0.
                val position = reader.readInt(RESPONSE_FIELDS[3])!!
                val text = reader.readString(RESPONSE_FIELDS[4])!!

                return Section(__typename, id, title, position, text)
            }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId(). It is not derived at runtime, so editing
         * QUERY_DOCUMENT leaves this constant unchanged.
         */
        const val OPERATION_ID: String = "c50742e8d11e0b314180d9da5652796ce44155501b9c02e22b4bbfd3beb735a3"

        /**
         * trimMargin strips the | prefixes, and ${'$'} puts a literal dollar sign into the raw
         * string. The minifier then compacts the whitespace once, when the companion is
         * initialized.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
              |query agent(${'$'}id: ID!) {
              |  pharmaAgent(id: ${'$'}id) {
              |    __typename
              |    id
              |    name
              |    atcLabel
              |    patientPackageInsertUrl
              |    prescribingInformationUrl
              |    publishedAt
              |    basedOn {
              |      __typename
              |      name
              |      prescriptions
              |      dosageForms
              |    }
              |    drugs {
              |      __typename
              |      drugGroupId
              |      name
              |      vendor
              |    }
              |    embryotox {
              |      __typename
              |      activeIngredient
              |      category
              |      link
              |    }
              |    rotehand {
              |      __typename
              |      title
              |      link
              |      date
              |      substances
              |    }
              |    sections {
              |      __typename
              |      id
              |      title
              |      position
              |      text
              |    }
              |  }
              |}
            """.trimMargin()
        )

        /**
         * Names the operation agent, the same name that follows the query keyword in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "agent"
        }
    }
}
