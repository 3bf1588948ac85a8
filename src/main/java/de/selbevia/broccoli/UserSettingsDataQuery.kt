package de.selbevia.broccoli

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.Profession
import f.a.a.g.l_2
import f.a.a.g.m_2
import f.a.a.g.n
import f.a.a.g.r
import f.a.a.g.t.h_2
import f.a.a.g.t.k_2
import java.io.IOException
import k.f_2
import k.i_2

data class UserSettingsDataQuery(
        val professions: List<Profession>) : n<UserSettingsDataQuery.Data, UserSettingsDataQuery.Data, l_2.b> {
    /**
     * Not a constructor property, so equals, hashCode and copy consider only professions. Every
     * instance, copies included, builds its own value in init.
     */
    @Transient
    private val variables: l_2.b
    override fun name(): m_2 {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Same as the three-argument form with autoPersistQueries false and withQueryDocument true, so
     * the full query text is included.
     */
    fun composeRequestBody(): i_2 {
        return h_2.a(this, false, true, r.a_4)
    }

    fun composeRequestBody(scalarTypeAdapters: r): i_2 {
        return h_2.a(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: r): i_2 {
        return h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun responseFieldMapper(): f.a.a.g.t.m_2<Data> {
        return object : f.a.a.g.t.m_2<Data> {
            override fun map(responseReader: f.a.a.g.t.o): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * Data is both the response and the wrapped type, so the value is passed through unchanged.
     */
    override fun wrapData(data: Data): Data {
        return data
    }

    override fun variables(): l_2.b {
        return variables
    }

    @Throws(IOException::class)
    fun parse(source: k.h_2): f.a.a.g.o<Data> {
        return parse(source, r.a_4)
    }

    @Throws(IOException::class)
    fun parse(source: k.h_2, scalarTypeAdapters: r): f.a.a.g.o<Data> {
        return f.a.a.g.t.q.b(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    fun parse(byteString: i_2): f.a.a.g.o<Data> {
        return parse(byteString, r.a_4)
    }

    @Throws(IOException::class)
    fun parse(byteString: i_2, scalarTypeAdapters: r): f.a.a.g.o<Data> {
        // The bytes are copied into f_2 first, so the source-based overload does all the parsing.
        val source = f_2()
        source.f1(byteString)
        return parse(source, scalarTypeAdapters)
    }

    /**
     * The __typename default applies only to hand-built instances. invoke() always passes the
     * value that was read.
     */
    data class OccupationOption(
            val __typename: String = "Occupation",
            val eid: String,
            val label: String) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    // The cast holds only while RESPONSE_FIELDS[1] is created with f.a.a.g.p.a.b
                    // and CustomType.ID.
                    writer.b(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2, eid)
                    writer.f(RESPONSE_FIELDS[2], label)
                }
            }
        }

        companion object {
            /**
             * marshaller() and invoke() address these fields by position. Reordering the array
             * without changing the indices mixes up fields.
             */
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.b("eid", "eid", null, false, CustomType.ID, null),
                    f.a.a.g.p.a.g("label", "label", null, false, null))

            fun Mapper(): f.a.a.g.t.m_2<OccupationOption> {
                return object : f.a.a.g.t.m_2<OccupationOption> {
                    override fun map(responseReader: f.a.a.g.t.o): OccupationOption {
                        return OccupationOption.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): OccupationOption {
                // Every field here is declared with false in the fourth argument, and a null value
                // throws NullPointerException.
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                val eid = reader.b<String>(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2)!!
                val label = reader.e(RESPONSE_FIELDS[2])!!
                return OccupationOption(__typename, eid, label)
            }
        }
    }

    data class Speciality(
            val __typename: String = "Speciality",
            val eid: String,
            val name: String) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    writer.b(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2, eid)
                    writer.f(RESPONSE_FIELDS[2], name)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.b("eid", "eid", null, false, CustomType.ID, null),
                    f.a.a.g.p.a.g("name", "name", null, false, null))

            fun Mapper(): f.a.a.g.t.m_2<Speciality> {
                return object : f.a.a.g.t.m_2<Speciality> {
                    override fun map(responseReader: f.a.a.g.t.o): Speciality {
                        return Speciality.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): Speciality {
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                val eid = reader.b<String>(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2)!!
                val name = reader.e(RESPONSE_FIELDS[2])!!
                return Speciality(__typename, eid, name)
            }
        }
    }

    data class CurrentUserConfig(
            val __typename: String = "UserConfig",
            val hasConfirmedHealthCareProfession: Boolean) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    writer.e(RESPONSE_FIELDS[1], hasConfirmedHealthCareProfession)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.a("hasConfirmedHealthCareProfession", "hasConfirmedHealthCareProfession", null, false, null))

            fun Mapper(): f.a.a.g.t.m_2<CurrentUserConfig> {
                return object : f.a.a.g.t.m_2<CurrentUserConfig> {
                    override fun map(responseReader: f.a.a.g.t.o): CurrentUserConfig {
                        return CurrentUserConfig.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): CurrentUserConfig {
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                // reader.h gives a nullable Boolean. A missing value throws instead of defaulting
                // to false.
                val hasConfirmedHealthCareProfession = reader.h(RESPONSE_FIELDS[1])!!
                return CurrentUserConfig(__typename, hasConfirmedHealthCareProfession)
            }
        }
    }

    /**
     * Same fields as Speciality, but read only for currentUser.speciality. Moving a value between
     * the two types needs an explicit copy.
     */
    data class Speciality1(
            val __typename: String = "Speciality",
            val eid: String,
            val name: String) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    writer.b(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2, eid)
                    writer.f(RESPONSE_FIELDS[2], name)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.b("eid", "eid", null, false, CustomType.ID, null),
                    f.a.a.g.p.a.g("name", "name", null, false, null))

            fun Mapper(): f.a.a.g.t.m_2<Speciality1> {
                return object : f.a.a.g.t.m_2<Speciality1> {
                    override fun map(responseReader: f.a.a.g.t.o): Speciality1 {
                        return Speciality1.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): Speciality1 {
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                val eid = reader.b<String>(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2)!!
                val name = reader.e(RESPONSE_FIELDS[2])!!
                return Speciality1(__typename, eid, name)
            }
        }
    }

    /**
     * Differs from OccupationOption only by text, the single optional field (fourth argument
     * true). It is read without !! and stays null when absent.
     */
    data class Occupation(
            val __typename: String = "Occupation",
            val eid: String,
            val label: String,
            val text: String?) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    writer.b(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2, eid)
                    writer.f(RESPONSE_FIELDS[2], label)
                    writer.f(RESPONSE_FIELDS[3], text)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.b("eid", "eid", null, false, CustomType.ID, null),
                    f.a.a.g.p.a.g("label", "label", null, false, null),
                    f.a.a.g.p.a.g("text", "text", null, true, null))

            fun Mapper(): f.a.a.g.t.m_2<Occupation> {
                return object : f.a.a.g.t.m_2<Occupation> {
                    override fun map(responseReader: f.a.a.g.t.o): Occupation {
                        return Occupation.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): Occupation {
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                val eid = reader.b<String>(RESPONSE_FIELDS[1] as f.a.a.g.p.d_2)!!
                val label = reader.e(RESPONSE_FIELDS[2])!!
                val text = reader.e(RESPONSE_FIELDS[3])
                return Occupation(__typename, eid, label, text)
            }
        }
    }

    /**
     * speciality and occupation are optional. A user with neither yields two nulls, and
     * marshalling passes null instead of a marshaller.
     */
    data class CurrentUser(
            val __typename: String = "User",
            val speciality: Speciality1?,
            val occupation: Occupation?) {
        fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    writer.f(RESPONSE_FIELDS[0], __typename)
                    writer.c(RESPONSE_FIELDS[1], speciality?.marshaller())
                    writer.c(RESPONSE_FIELDS[2], occupation?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.g("__typename", "__typename", null, false, null),
                    f.a.a.g.p.a.f("speciality", "speciality", null, true, null),
                    f.a.a.g.p.a.f("occupation", "occupation", null, true, null))

            fun Mapper(): f.a.a.g.t.m_2<CurrentUser> {
                return object : f.a.a.g.t.m_2<CurrentUser> {
                    override fun map(responseReader: f.a.a.g.t.o): CurrentUser {
                        return CurrentUser.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): CurrentUser {
                val __typename = reader.e(RESPONSE_FIELDS[0])!!
                // The nested reader is used only when a value is present; otherwise speciality is
                // null.
                val speciality = reader.c<Speciality1>(RESPONSE_FIELDS[1]) { reader -> Speciality1.invoke(reader) }
                val occupation = reader.c<Occupation>(RESPONSE_FIELDS[2]) { reader -> Occupation.invoke(reader) }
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
            val currentUser: CurrentUser) : l_2.a {
        override fun marshaller(): f.a.a.g.t.n {
            return object : f.a.a.g.t.n {
                override fun marshal(writer: f.a.a.g.t.p) {
                    // Items are written in list order, one marshaller per element.
                    writer.d(RESPONSE_FIELDS[0], occupationOptions) { value, listItemWriter ->
                        value?.forEach { listItemWriter.b(it.marshaller()) }
                    }
                    writer.d(RESPONSE_FIELDS[1], specialities) { value, listItemWriter ->
                        value?.forEach { listItemWriter.b(it.marshaller()) }
                    }
                    writer.c(RESPONSE_FIELDS[2], currentUserConfig.marshaller())
                    writer.c(RESPONSE_FIELDS[3], currentUser.marshaller())
                }
            }
        }

        companion object {
            /**
             * The argument map references the variable named "professions". It must match the key
             * used in valueMap() and in the variables marshaller, or occupationOptions is filtered
             * by nothing.
             */
            private val RESPONSE_FIELDS = arrayOf<f.a.a.g.p>(
                    f.a.a.g.p.a.e("occupationOptions", "occupationOptions",
                            mapOf(
                                    "professions" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "professions")), false, null),
                    f.a.a.g.p.a.e("specialities", "specialities", null, false, null),
                    f.a.a.g.p.a.f("currentUserConfig", "currentUserConfig", null, false, null),
                    f.a.a.g.p.a.f("currentUser", "currentUser", null, false, null))

            fun Mapper(): f.a.a.g.t.m_2<Data> {
                return object : f.a.a.g.t.m_2<Data> {
                    override fun map(responseReader: f.a.a.g.t.o): Data {
                        return Data.invoke(responseReader)
                    }
                }
            }

            operator fun invoke(reader: f.a.a.g.t.o): Data {
                // A missing list or a null element throws NullPointerException and fails the whole
                // Data. An empty list stays empty.
                val occupationOptions = reader.f<OccupationOption>(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.c<OccupationOption> { reader -> OccupationOption.invoke(reader) }
                }!!.map { it!! }
                val specialities = reader.f<Speciality>(RESPONSE_FIELDS[1]) { listItemReader ->
                    listItemReader.c<Speciality> { reader -> Speciality.invoke(reader) }
                }!!.map { it!! }
                // Both objects are required. A null from the reader throws here instead of
                // producing a partial Data.
                val currentUserConfig = reader.c<CurrentUserConfig>(RESPONSE_FIELDS[2]) { reader -> CurrentUserConfig.invoke(reader) }!!
                val currentUser = reader.c<CurrentUser>(RESPONSE_FIELDS[3]) { reader -> CurrentUser.invoke(reader) }!!
                return Data(occupationOptions, specialities, currentUserConfig, currentUser)
            }
        }
    }

    companion object {
        /**
         * Fixed value returned by operationId(). Nothing derives it from QUERY_DOCUMENT at run
         * time, so editing the query text leaves it unchanged.
         */
        const val OPERATION_ID = "db7d8a7a73808164b9215c039cabc86f072d9d14fe2d84fe1de6b80339f3c52d"
        /**
         * ${'$'} puts a literal $ into the raw string. trimIndent strips the shared leading
         * indentation, so re-indenting this block does not change the text.
         */
        val QUERY_DOCUMENT = k_2.a(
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
         * Must equal the operation name inside QUERY_DOCUMENT ("userSettingsData").
         */
        val OPERATION_NAME = object : m_2 {
            override fun name(): String {
                return "userSettingsData"
            }
        }
    }

    /**
     * The professions variable keeps the declaration order through linkedMapOf. Each Profession is
     * written by its rawValue, not its Kotlin name. An empty list is sent as an empty list, and
     * the non-null List<Profession> matches [Profession!]!.
     */
    init {
        variables = object : l_2.b() {
            override fun valueMap(): Map<String, Any> {
                val result = linkedMapOf<String, Any>(
                        "professions" to professions
                )
                return result
            }

            override fun marshaller(): f.a.a.g.t.f_2 {
                return object : f.a.a.g.t.f_2 {
                    @Throws(IOException::class)
                    override fun marshal(writer: f.a.a.g.t.g_2) {
                        // Professions are sent as a list of their raw values
                        writer.c("professions") { listItemWriter ->
                            professions.forEach { item ->
                                listItemWriter.a(item.rawValue)
                            }
                        }
                    }
                }
            }
        }
    }
}
