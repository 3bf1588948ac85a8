package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType

import f.a.a.g.l_2
import f.a.a.g.m_2
import f.a.a.g.n
import f.a.a.g.r
import f.a.a.g.t.h_2
import f.a.a.g.t.k_2

import java.io.IOException

import k.f_2
import k.i_2

/**
 * Query for one phrase group by eid. The same eid feeds both valueMap and the marshaller, so the
 * two must change together.
 */
data class PhraseGroupQuery(
    val eid: String
) : n<PhraseGroupQuery.Data, PhraseGroupQuery.Data, l_2.b> {

    /**
     * Transient keeps this anonymous object, which holds a reference back to the query, out of
     * Java serialization.
     */
    @Transient
    private val variables = object : l_2.b() {
        override fun valueMap(): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            // The key must match the $eid variable declared in QUERY_DOCUMENT.
            map["eid"] = this@PhraseGroupQuery.eid
            return map
        }

        override fun marshaller(): f.a.a.g.t.f_2 = object : f.a.a.g.t.f_2 {
            @Throws(IOException::class)
            override fun marshal(writer: f.a.a.g.t.g_2) {
                // Uses the same key as valueMap, so both sources of the variable agree.
                writer.e("eid", this@PhraseGroupQuery.eid)
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): m_2 = OPERATION_NAME

    override fun variables(): l_2.b = variables

    override fun wrapData(data: Data): Data = data

    @Throws(IOException::class)
    fun parse(byteString: i_2): f.a.a.g.o<Data> = parse(byteString, r.a_4)

    @Throws(IOException::class)
    fun parse(byteString: i_2, scalarTypeAdapters: r): f.a.a.g.o<Data> {
        val buffer = f_2()
        buffer.f1(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    fun parse(source: k.h_2): f.a.a.g.o<Data> = parse(source, r.a_4)

    @Throws(IOException::class)
    fun parse(source: k.h_2, scalarTypeAdapters: r): f.a.a.g.o<Data> =
        f.a.a.g.t.q.b(source, this, scalarTypeAdapters)

    /**
     * Same call as the three-argument overload with autoPersistQueries false and withQueryDocument
     * true.
     */
    fun composeRequestBody(): i_2 = h_2.a(this, false, true, r.a_4)

    fun composeRequestBody(scalarTypeAdapters: r): i_2 = h_2.a(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: r): i_2 =
        h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun responseFieldMapper(): f.a.a.g.t.m_2<Data> =
        f.a.a.g.t.m_2.invoke { responseReader -> Data(responseReader) }

    data class Data(
        val phraseGroup: PhraseGroup?
    ) : l_2.a {

        override fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.invoke { writer ->
            val phraseGroupField = RESPONSE_FIELDS[0]
            // A null phraseGroup passes null instead of a marshaller, which the field allows
            // because it is declared with true.
            writer.c(phraseGroupField, phraseGroup?.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's eid argument to the query variable eid rather
             * than to a literal value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                f.a.a.g.p.f(
                    "phraseGroup", "phraseGroup",
                    mapOf("eid" to mapOf("kind" to "Variable", "variableName" to "eid")),
                    true, null
                )
            )

            fun Mapper(): f.a.a.g.t.m_2<Data> = f.a.a.g.t.m_2.invoke { reader -> invoke(reader) }

            operator fun invoke(reader: f.a.a.g.t.o): Data =
                Data(phraseGroup = reader.c(RESPONSE_FIELDS[0], PhraseGroupReader))
        }
    }

    data class PhraseGroup(
        val __typename: String = "PhraseGroup",
        val eid: String,
        val title: String?,
        val synonyms: List<String>,
        val abstract_: String?,
        val translation: String?,
        val destinations: List<Destination>
    ) {

        fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.invoke { writer ->
            val typenameField = RESPONSE_FIELDS[0]
            writer.f(typenameField, __typename)
            val eidField = RESPONSE_FIELDS[1]
            writer.f(eidField, eid)
            val titleField = RESPONSE_FIELDS[2]
            writer.f(titleField, title)
            val synonymsField = RESPONSE_FIELDS[3]
            writer.d(synonymsField, synonyms, StringListWriter)
            val abstractField = RESPONSE_FIELDS[4]
            // The property is abstract_, but the response field it maps to is named "abstract".
            writer.f(abstractField, abstract_)
            val translationField = RESPONSE_FIELDS[5]
            writer.f(translationField, translation)
            val destinationsField = RESPONSE_FIELDS[6]
            writer.d(destinationsField, destinations, DestinationListWriter)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                f.a.a.g.p.g("__typename", "__typename", null, false, null),
                f.a.a.g.p.g("eid", "eid", null, false, null),
                f.a.a.g.p.g("title", "title", null, true, null),
                f.a.a.g.p.e("synonyms", "synonyms", null, false, null),
                f.a.a.g.p.g("abstract", "abstract", null, true, null),
                f.a.a.g.p.g("translation", "translation", null, true, null),
                f.a.a.g.p.e("destinations", "destinations", null, false, null)
            )

            fun Mapper(): f.a.a.g.t.m_2<PhraseGroup> = f.a.a.g.t.m_2.invoke { reader -> invoke(reader) }

            /**
             * Fields declared with false are unwrapped with !!. A missing __typename, eid,
             * synonyms or destinations throws NullPointerException here, and so does a null item
             * inside either list.
             */
            operator fun invoke(reader: f.a.a.g.t.o): PhraseGroup = with(reader) {
                PhraseGroup(
                    __typename = e(RESPONSE_FIELDS[0])!!,
                    eid = e(RESPONSE_FIELDS[1])!!,
                    title = e(RESPONSE_FIELDS[2]),
                    synonyms = f(RESPONSE_FIELDS[3], StringReader)!!.map { it!! },
                    abstract_ = e(RESPONSE_FIELDS[4]),
                    translation = e(RESPONSE_FIELDS[5]),
                    destinations = f(RESPONSE_FIELDS[6], DestinationListReader)!!.map { it!! }
                )
            }
        }
    }

    data class Destination(
        val __typename: String = "SememeDestination",
        val label: String?,
        val articleEid: String,
        val particleEid: String?,
        val anchor: String
    ) {

        fun marshaller(): f.a.a.g.t.n = f.a.a.g.t.n.invoke { writer ->
            val typenameField = RESPONSE_FIELDS[0]
            writer.f(typenameField, __typename)
            val labelField = RESPONSE_FIELDS[1]
            writer.f(labelField, label)
            // The ID-typed fields are built with p.b and CustomType.ID. The casts to d_2 depend on
            // indices 2 and 3 holding those entries, and they throw ClassCastException otherwise.
            val articleEidField = RESPONSE_FIELDS[2] as f.a.a.g.p.d_2
            writer.b(articleEidField, articleEid)
            val particleEidField = RESPONSE_FIELDS[3] as f.a.a.g.p.d_2
            writer.b(particleEidField, particleEid)
            val anchorField = RESPONSE_FIELDS[4]
            writer.f(anchorField, anchor)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                f.a.a.g.p.g("__typename", "__typename", null, false, null),
                f.a.a.g.p.g("label", "label", null, true, null),
                f.a.a.g.p.b("articleEid", "articleEid", null, false, CustomType.ID, null),
                f.a.a.g.p.b("particleEid", "particleEid", null, true, CustomType.ID, null),
                f.a.a.g.p.g("anchor", "anchor", null, false, null)
            )

            fun Mapper(): f.a.a.g.t.m_2<Destination> = f.a.a.g.t.m_2.invoke { reader -> invoke(reader) }

            operator fun invoke(reader: f.a.a.g.t.o): Destination = with(reader) {
                Destination(
                    __typename = e(RESPONSE_FIELDS[0])!!,
                    label = e(RESPONSE_FIELDS[1]),
                    articleEid = b(RESPONSE_FIELDS[2] as f.a.a.g.p.d_2)!! as kotlin.String,
                    particleEid = b(RESPONSE_FIELDS[3] as f.a.a.g.p.d_2) as kotlin.String?,
                    anchor = e(RESPONSE_FIELDS[4])!!
                )
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "8035049a6b7d1538b6eb28e91d12a3317cf74369cbd5c444b0b3c4d07760f10c"

        /**
         * trimMargin strips the leading | before k_2.a sees the text. ${'$'} yields a literal
         * dollar sign, so $eid is not a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = k_2.a(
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
         * Must match the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: m_2 = object : m_2 {
            override fun name(): String = "phraseGroup"
        }
    }
}
