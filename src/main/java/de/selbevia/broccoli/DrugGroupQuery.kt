package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.PrescriptionStatus

import f.a.a.g.l_2
import f.a.a.g.m_2
import f.a.a.g.n
import f.a.a.g.p
import f.a.a.g.r
import f.a.a.g.t.h_2
import f.a.a.g.t.k_2
import f.a.a.g.t.o

import java.io.IOException
import java.util.Date

import k.f_2
import k.i_2

@Suppress("NAME_SHADOWING", "PackageDirectoryMismatch", "UnusedImport", "unused", "RedundantVisibilityModifier",
        "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "PrivatePropertyName", "LocalVariableName",
        "RedundantInnerClassModifier", "LocalVariableName", "RedundantCompanionReference", "SpellCheckingInspection",
        "LocalVariableName")
/**
 * Equality and hashCode depend only on eid, so two queries for the same eid compare equal.
 */
data class DrugGroupQuery(
        val eid: String
) : n<DrugGroupQuery.Data, DrugGroupQuery.Data, l_2.b> {
    /**
     * The ID is one constant for every eid, so only the variables tell two requests apart.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): m_2 = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): l_2.b = variables

    override fun responseFieldMapper(): f.a.a.g.t.m_2<Data> = f.a.a.g.t.m_2.a_4 { reader ->
        Data.invoke(reader)
    }

    /**
     * The flags follow the override below (autoPersistQueries, withQueryDocument), so this body
     * always carries the full query text.
     */
    fun composeRequestBody(scalarTypeAdapters: r): i_2 = h_2.a(this, false, true, scalarTypeAdapters)

    @Throws(IOException::class)
    fun parse(source: k.h_2, scalarTypeAdapters: r): f.a.a.g.o<Data> =
            f.a.a.g.t.q.b(source, this, scalarTypeAdapters)

    /**
     * This uses the same flags as above, with r.a_4 as the scalar adapters.
     */
    fun composeRequestBody(): i_2 = h_2.a(this, false, true, r.a_4)

    @Throws(IOException::class)
    fun parse(byteString: i_2, scalarTypeAdapters: r): f.a.a.g.o<Data> {
        // Wrap the bytes in a buffer so they can be parsed as a source
        val buffer = f_2()
        buffer.f1(byteString)
        // Parsing the copy in the buffer leaves byteString untouched.
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    fun parse(source: k.h_2): f.a.a.g.o<Data> = parse(source, r.a_4)

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: r
    ): i_2 = h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Throws(IOException::class)
    fun parse(byteString: i_2): f.a.a.g.o<Data> = parse(byteString, r.a_4)

    @Transient
    private val variables: l_2.b = object : l_2.b() {
        // A new map is built on each call. The key "eid" must match $eid in QUERY_DOCUMENT and the
        // variableName in Data's argument map.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            this["eid"] = this@DrugGroupQuery.eid
        }
        // eid is written as CustomType.ID to match the ID! type declared in the query.
        override fun marshaller(): f.a.a.g.t.f_2 = f.a.a.g.t.f_2.a_4 { writer ->
            writer.d("eid", CustomType.ID, this@DrugGroupQuery.eid)
        }
    }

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
         * Each index here must name the same field as in RESPONSE_FIELDS and invoke. The casts at
         * 1 and 2 only succeed while those entries stay the CustomType.ID declarations.
         */
        public fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.a_4 { writer ->
            writer.f(RESPONSE_FIELDS[0], __typename)
            writer.b(RESPONSE_FIELDS[1] as p.d_2, eid)
            writer.b(RESPONSE_FIELDS[2] as p.d_2, agentEid)
            writer.f(RESPONSE_FIELDS[3], name)
            writer.f(RESPONSE_FIELDS[4], agentName)
            writer.f(RESPONSE_FIELDS[5], vendor)
            writer.f(RESPONSE_FIELDS[6], atcLabel)
            writer.d(RESPONSE_FIELDS[7], drugs, DrugListWriter)
            writer.d(RESPONSE_FIELDS[8], sections, SectionListWriter)
        }

        companion object {
            /**
             * Array order is the index contract shared by marshaller and invoke. The fourth
             * argument is true exactly for the fields invoke accepts as null.
             */
            private val RESPONSE_FIELDS: Array<p> = arrayOf(
                    p.g("__typename", "__typename", null, false, null),
                    p.b("eid", "eid", null, false, CustomType.ID, null),
                    p.b("agentEid", "agentEid", null, false, CustomType.ID, null),
                    p.g("name", "name", null, false, null),
                    p.g("agentName", "agentName", null, false, null),
                    p.g("vendor", "vendor", null, true, null),
                    p.g("atcLabel", "atcLabel", null, true, null),
                    p.e("drugs", "drugs", null, false, null),
                    p.e("sections", "sections", null, true, null)
            )
            public fun Mapper(): f.a.a.g.t.m_2<DrugGroup> = f.a.a.g.t.m_2.a_4 { reader ->
                DrugGroup.invoke(reader)
            }

            public operator fun invoke(reader: o): DrugGroup {
                // Each !! throws if a required field is missing, failing the whole DrugGroup.
                val __typename: String = reader.e(RESPONSE_FIELDS[0])!!
                val eid: String = reader.b<String>(RESPONSE_FIELDS[1] as p.d_2)!!
                val agentEid: String = reader.b<String>(RESPONSE_FIELDS[2] as p.d_2)!!
                val name: String = reader.e(RESPONSE_FIELDS[3])!!
                val agentName: String = reader.e(RESPONSE_FIELDS[4])!!
                val vendor: String? = reader.e(RESPONSE_FIELDS[5])
                val atcLabel: String? = reader.e(RESPONSE_FIELDS[6])
                // The drugs list is required, and a null element throws.
                val drugs: List<Drug> = reader.f(RESPONSE_FIELDS[7], DrugReader)!!.map {
                    it!!
                }
                // The sections list may be absent, but a present list may not contain nulls.
                val sections: List<Section>? = reader.f(RESPONSE_FIELDS[8], SectionReader)?.map { it!! }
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
     * Unlike Section, position and every field after eid here may be null.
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
        public fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.a_4 { writer ->
            writer.f(RESPONSE_FIELDS[0], __typename)
            writer.b(RESPONSE_FIELDS[1] as p.d_2, eid)
            writer.a(RESPONSE_FIELDS[2], position)
            writer.d(RESPONSE_FIELDS[3], prescriptions, PrescriptionsListWriter)
            writer.d(RESPONSE_FIELDS[4], dosageForms, DosageFormsListWriter)
            // publishedAt goes through the cast because index 5 is declared with CustomType.DATE.
            writer.b(RESPONSE_FIELDS[5] as p.d_2, publishedAt)
            writer.f(RESPONSE_FIELDS[6], patientPackageInsertUrl)
            writer.f(RESPONSE_FIELDS[7], prescribingInformationUrl)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<p> = arrayOf(
                    p.g("__typename", "__typename", null, false, null),
                    p.b("eid", "eid", null, false, CustomType.ID, null),
                    p.d("position", "position", null, true, null),
                    p.e("prescriptions", "prescriptions", null, true, null),
                    p.e("dosageForms", "dosageForms", null, true, null),
                    p.b("publishedAt", "publishedAt", null, true, CustomType.DATE, null),
                    p.g("patientPackageInsertUrl", "patientPackageInsertUrl", null, true, null),
                    p.g("prescribingInformationUrl", "prescribingInformationUrl", null, true, null)
            )
            public fun Mapper(): f.a.a.g.t.m_2<Drug> = f.a.a.g.t.m_2.a_4 { reader ->
                Drug.invoke(reader)
            }

            public operator fun invoke(reader: o): Drug {
                val __typename: String = reader.e(RESPONSE_FIELDS[0])!!
                val eid: String = reader.b<String>(RESPONSE_FIELDS[1] as p.d_2)!!
                val position: Int? = reader.d(RESPONSE_FIELDS[2])
                val prescriptions: List<PrescriptionStatus>? =
                        reader.f(RESPONSE_FIELDS[3], PrescriptionStatusReader)?.map { it!! }
                val dosageForms: List<String>? = reader.f(RESPONSE_FIELDS[4], DosageFormReader)?.map { it!! }
                val publishedAt: Date? = reader.b<Date>(RESPONSE_FIELDS[5] as p.d_2)
                val patientPackageInsertUrl: String? = reader.e(RESPONSE_FIELDS[6])
                val prescribingInformationUrl: String? = reader.e(RESPONSE_FIELDS[7])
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
     * The default is "PharmaSection", not "Section"; parsed instances carry the server's value.
     */
    @Suppress("unused")
    data class Section(
            public val __typename: String = "PharmaSection",
            public val eid: String,
            public val title: String,
            public val position: Int,
            public val text: String
    ) {
        public fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.a_4 { writer ->
            writer.f(RESPONSE_FIELDS[0], __typename)
            writer.b(RESPONSE_FIELDS[1] as p.d_2, eid)
            writer.f(RESPONSE_FIELDS[2], title)
            writer.a(RESPONSE_FIELDS[3], position)
            writer.f(RESPONSE_FIELDS[4], text)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<p> = arrayOf(
                    p.g("__typename", "__typename", null, false, null),
                    p.b("eid", "eid", null, false, CustomType.ID, null),
                    p.g("title", "title", null, false, null),
                    p.d("position", "position", null, false, null),
                    p.g("text", "text", null, false, null)
            )
            public fun Mapper(): f.a.a.g.t.m_2<Section> = f.a.a.g.t.m_2.a_4 { reader ->
                Section.invoke(reader)
            }

            public operator fun invoke(reader: o): Section {
                val __typename: String = reader.e(RESPONSE_FIELDS[0])!!
                val eid: String = reader.b<String>(RESPONSE_FIELDS[1] as p.d_2)!!
                val title: String = reader.e(RESPONSE_FIELDS[2])!!
                // This position is required, unlike Drug.position.
                val position: Int = reader.d(RESPONSE_FIELDS[3])!!
                val text: String = reader.e(RESPONSE_FIELDS[4])!!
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
     * drugGroup is null when the response holds null for the requested eid.
     */
    data class Data(
            public val drugGroup: DrugGroup?
    ) : l_2.a {
        public override fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.a_4 { writer ->
            writer.c(RESPONSE_FIELDS[0], drugGroup?.marshaller())
        }

        companion object {
            /**
             * This binds the field's eid argument to the query variable "eid"; renaming one side
             * breaks the link.
             */
            private val RESPONSE_FIELDS: Array<p> = arrayOf(
                    p.f("drugGroup", "drugGroup", mapOf("eid" to mapOf( "kind" to "Variable", "variableName" to
                            "eid")), true, null)
            )
            public fun Mapper(): f.a.a.g.t.m_2<Data> = f.a.a.g.t.m_2.a_4 { reader ->
                Data.invoke(reader)
            }

            public operator fun invoke(reader: o): Data {
                val drugGroup: DrugGroup? = reader.c(RESPONSE_FIELDS[0], DrugGroupReader)
                return Data(
                        drugGroup
                )
            }
        }
    }

    public companion object {
        public const val OPERATION_ID: String =
                "c6678a6a43c340866ba38e306f167752ef566d22fbcfa745fa93f4737078947f"

        /**
         * ${'$'} yields a literal $, because a bare $eid would be a Kotlin template. The selected
         * fields must match each class's RESPONSE_FIELDS.
         */
        public val QUERY_DOCUMENT: String = k_2.a(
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
         * This must equal the operation name written in QUERY_DOCUMENT.
         */
        public val OPERATION_NAME: m_2 = object : m_2 {
            override fun name(): String = "DrugGroup"
        }
    }
}
