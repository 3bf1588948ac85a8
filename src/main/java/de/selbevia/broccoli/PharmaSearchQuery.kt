/*
 * Models one GraphQL query for a paged search as an Apollo operation, holding the search text, the
 * page size and an optional cursor as variables. A client sends the request body built from the
 * document and variables. It parses the JSON reply through the mapper chain Data → PharmaSearch →
 * Edge → Node, with PageInfo alongside, into immutable data classes. Each nested class has a
 * companion table of response fields, and both its reader and its marshaller index into that
 * table. A cursor passed in as lastItem goes to the server as the `after` argument, and each reply
 * returns cursors on its edges and an endCursor in its PageInfo.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import de.selbevia.broccoli.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * numberPerPage is sent as the server's `first` argument and lastItem as `after`. A query built
 * without lastItem leaves out the cursor entirely.
 */
data class PharmaSearchQuery(
    val query: String,
    val numberPerPage: Int,
    val lastItem: Input<String> = Input.absent()
) : Query<PharmaSearchQuery.Data, PharmaSearchQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the same Variables object on every call. It was built once with this instance and
     * reads the constructor properties.
     */
    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables = object : Operation.Variables() {
        // lastItem is only sent when it was given
        override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
            // LinkedHashMap keeps the insertion order, so the map always lists query, then
            // numberPerPage, then lastItem if present.
            put("query", query)
            put("numberPerPage", numberPerPage)
            // Input.defined separates an absent value from an explicit null. Input.absent() leaves
            // the key out. An Input that was defined with a null value puts "lastItem" → null into
            // the map.
            if (lastItem.defined) {
                put("lastItem", lastItem.value)
            }
        }

        // Writes the same variables under the same rule as valueMap, so any variable added to one
        // must be added to the other.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("query", query)
            writer.writeInt("numberPerPage", numberPerPage)
            if (lastItem.defined) {
                writer.writeString("lastItem", lastItem.value)
            }
        }
    }

    /**
     * Parsing starts here: the response reader for the top-level object is handed to Data.invoke,
     * which descends into the nested mappers.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

    /**
     * Data is both the operation's data type and its wrapped type, so it is passed through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The other three parse overloads funnel into this one. ByteStrings are copied into an okio
     * Buffer, and the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Composes with autoPersistQueries false and withQueryDocument true, so the full query text
     * travels with the variables. Only the three-argument overload lets a caller change those
     * flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Root of the parsed reply. It holds one non-null pharmaSearch object.
     */
    data class Data(
        val pharmaSearch: PharmaSearch
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(RESPONSE_FIELDS[0], pharmaSearch.marshaller())
            }
        }

        companion object {
            /**
             * Each argument map with kind "Variable" tells Apollo to take the value from the named
             * operation variable. For example, the field argument `first` is filled from
             * numberPerPage. This mapping must match the argument list in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "pharmaSearch",
                    "pharmaSearch",
                    mapOf(
                        "query" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "query"
                        ),
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "numberPerPage"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "lastItem"
                        )
                    ),
                    false,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }

            operator fun invoke(reader: ResponseReader): Data {
                // The !! means a null or missing pharmaSearch in the reply throws a
                // NullPointerException instead of yielding Data.
                return Data(
                    pharmaSearch = reader.readObject(RESPONSE_FIELDS[0]) { objectReader ->
                        PharmaSearch.invoke(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * One result page: the total hit count, the edges of this page and paging info. The __typename
     * default applies only when a caller builds one by hand; parsed instances take the server's
     * value.
     */
    data class PharmaSearch(
        val __typename: String = "PharmaSearchResultConnection",
        val totalCount: Int,
        val edges: List<Edge>,
        val pageInfo: PageInfo
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], totalCount)
                // The list writer's items parameter is nullable in the API. Each edge is written
                // as a nested object through its own marshaller.
                writer.writeList(RESPONSE_FIELDS[2], edges) { items, listItemWriter ->
                    items?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
            }
        }

        companion object {
            /**
             * The index order here (typename, totalCount, edges, pageInfo) is what marshal and
             * invoke rely on, so reordering entries breaks both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("totalCount", "totalCount", null, false, null),
                ResponseField.forList("edges", "edges", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<PharmaSearch> = ResponseFieldMapper { invoke(it) }

            /**
             * Every field is required. A null scalar, a null edges list or any single null element
             * inside edges (through map { it!! }) throws rather than producing a partial page.
             */
            operator fun invoke(reader: ResponseReader): PharmaSearch = PharmaSearch(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                totalCount = reader.readInt(RESPONSE_FIELDS[1])!!,
                edges = reader.readList(RESPONSE_FIELDS[2]) { item ->
                    item.readObject { Edge.invoke(it) }
                }!!.map { it!! },
                pageInfo = reader.readObject(RESPONSE_FIELDS[3]) { PageInfo.invoke(it) }!!
            )
        }
    }

    /**
     * One search hit: display label and sublabel plus an ID-typed activeIngredientEid, all
     * non-null.
     */
    data class Node(
        val __typename: String = "PharmaSearchResultItem",
        val label: String,
        val sublabel: String,
        val activeIngredientEid: String
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], label)
                writer.writeString(RESPONSE_FIELDS[2], sublabel)
                // The table entry is built with forCustomType, so this cast holds. writeCustom
                // needs the CustomTypeField to find the adapter for CustomType.ID.
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, activeIngredientEid)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, false, null),
                ResponseField.forString("sublabel", "sublabel", null, false, null),
                ResponseField.forCustomType("activeIngredientEid", "activeIngredientEid", null, false, CustomType.ID, null)
            )

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }

            /**
             * activeIngredientEid is read through the scalar adapters for CustomType.ID and typed
             * as String here.
             */
            operator fun invoke(reader: ResponseReader): Node = Node(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                label = reader.readString(RESPONSE_FIELDS[1])!!,
                sublabel = reader.readString(RESPONSE_FIELDS[2])!!,
                activeIngredientEid = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
            )
        }
    }

    /**
     * endCursor is the only nullable field in the reply; its table entry is marked optional
     * (true).
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val endCursor: String?,
        val hasNextPage: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null endCursor is written as null. hasNextPage is always written.
                writer.writeString(RESPONSE_FIELDS[1], endCursor)
                writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("endCursor", "endCursor", null, true, null),
                ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }

            operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                endCursor = reader.readString(RESPONSE_FIELDS[1]),
                hasNextPage = reader.readBoolean(RESPONSE_FIELDS[2])!!
            )
        }
    }

    /**
     * Pairs a hit with its own paging cursor. Cursor and node are both required.
     */
    data class Edge(
        val __typename: String = "PharmaSearchResultEdge",
        val cursor: String,
        val node: Node
    ) {

        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], cursor)
                // The node is written through Node's marshaller, so its custom ID field goes
                // through the scalar adapters as well.
                writer.writeObject(RESPONSE_FIELDS[2], node.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("cursor", "cursor", null, false, null),
                ResponseField.forObject("node", "node", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }

            operator fun invoke(reader: ResponseReader): Edge = Edge(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                cursor = reader.readString(RESPONSE_FIELDS[1])!!,
                node = reader.readObject(RESPONSE_FIELDS[2]) { Node.invoke(it) }!!
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "b14d3d8d5cc0a485e5b507b18bd2f1c5af645fbc2800b57b178fdb61e113aac2"

        /**
         * The text inside ${'$'} produces a literal dollar sign for GraphQL variables inside the
         * Kotlin raw string. trimMargin strips the | margins, and the minifier collapses
         * whitespace before the text is stored. The selection set must list exactly the fields in
         * the RESPONSE_FIELDS tables, or reading fails on the missing ones.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        |query pharmaSearch(${'$'}query: String!, ${'$'}numberPerPage: Int!, ${'$'}lastItem: String) {
        |  pharmaSearch(query: ${'$'}query, first: ${'$'}numberPerPage, after: ${'$'}lastItem) {
        |    __typename
        |    totalCount
        |    edges {
        |      __typename
        |      cursor
        |      node {
        |        __typename
        |        label
        |        sublabel
        |        activeIngredientEid
        |      }
        |    }
        |    pageInfo {
        |      __typename
        |      endCursor
        |      hasNextPage
        |    }
        |  }
        |}
    """.trimMargin()
        )

        /**
         * Returns the same name as the `query pharmaSearch` declaration in the document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "pharmaSearch"
        }
    }
}
