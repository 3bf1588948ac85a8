/*
 * Defines a GraphQL query that fetches the taxonomies for one TaxonomyName and maps the JSON
 * response into a tree of immutable Kotlin objects. The query object supplies its variables, query
 * text and operation id to the Apollo request-body composer. On the way back, a parse overload
 * hands the response to SimpleOperationResponseParser, which calls responseFieldMapper(). That
 * mapper builds Data, which builds Taxonomy, then Taxa, then Child, mirroring the nesting of the
 * query text. Each nested type also has a marshaller() that writes the same shape back out, and it
 * reads the same index-ordered RESPONSE_FIELDS array that its invoke uses.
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
import de.selbevia.broccoli.type.TaxonomyName
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * User exam taxonomy query
 */
data class UserExamTaxonomiesQuery(
    val taxonomy: TaxonomyName,
) : Query<UserExamTaxonomiesQuery.Data, UserExamTaxonomiesQuery.Data, Operation.Variables> {
    /**
     * Marked transient so the JVM skips this field when serializing. Being declared in the class
     * body, it is also left out of the data class equals, hashCode and copy, which use only the
     * taxonomy constructor property.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Holds the enum object itself under the key "taxonomy", while marshaller() below writes
        // only its rawValue string.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["taxonomy"] = taxonomy

            return result
        }

        // Writes the variable JSON sent with the request: a single "taxonomy" entry whose value is
        // the enum's rawValue.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("taxonomy", taxonomy.rawValue)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Defaults to no automatic persisting and includes the full query text in the body.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    /**
     * All body-building overloads end here, and the composer reads this operation's name,
     * variables, query document and operation id through the overrides above, according to the two
     * flags.
     */
    override fun composeRequestBody(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        this, autoPersist, withQueryDocument, scalarTypeAdapters
    )

    @Throws(IOException::class)
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        // The parser reads the JSON and builds Data through responseFieldMapper(). An IOException
        // from reading the source is passed on to the caller.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        // The ByteString is copied into an okio Buffer, so the BufferedSource overload can do the
        // parsing.
        val tmpSource = Buffer()
        tmpSource.write(byteString)

        return parse(tmpSource, scalarTypeAdapters)
    }

    /**
     * Returned unchanged because this query uses Data as both its raw and its wrapped data type.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Parsing enters here, and it gives the same result as Data.Mapper().
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader ->
            Data.invoke(reader)
        }
    }

    /**
     * Root of the result tree, holding one Taxonomy per element of the response's taxonomies
     * array.
     */
    data class Data(
        val taxonomies: List<Taxonomy>,
    ) : Operation.Data {
        /**
         * A null list reaches writeList as null, and value?.forEach then writes no items.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeList(RESPONSE_FIELDS[0], this.taxonomies) { value, listItemWriter ->
                    value?.forEach { it ->
                        listItemWriter.writeObject(it.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * The argument map mirrors taxonomies: [ $taxonomy ] in the document: a list with one
             * element that refers to the variable named "taxonomy". Renaming the variable means
             * changing it here, in valueMap(), in marshaller() and in the query text.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "taxonomies",
                    "taxonomies",
                    mapOf<String, Any>(
                        "taxonomies" to listOf<Map<String, Any>>(
                            mapOf<String, Any>(
                                "kind" to "Variable",
                                "variableName" to "taxonomy"
                            )
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * Gives the same result as responseFieldMapper() for callers that only need the nested
             * type's mapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data.invoke(reader)
            }

            /**
             * The field is non-optional, so a missing or null taxonomies list throws at the first
             * !!. A null inside the list, for example [ {...}, null ], throws at map { it!! }.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    taxonomies = reader.readList(RESPONSE_FIELDS[0]) { listItemReader ->
                        listItemReader.readObject { reader ->
                            Taxonomy.invoke(reader)
                        }
                    }!!.map { it!! }
                )
            }
        }
    }

    /**
     * __typename defaults to "Taxonomy" only when built by hand, because invoke always takes the
     * value from the response.
     */
    data class Taxonomy(
        val __typename: String = "Taxonomy",
        val name: TaxonomyName,
        val taxa: List<Taxa>,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // The enum goes back out as its rawValue string, the form in which invoke reads
                // it.
                writer.writeString(RESPONSE_FIELDS[1], this.name.rawValue)
                writer.writeList(RESPONSE_FIELDS[2], this.taxa) { value, listItemWriter ->
                    value?.forEach { it ->
                        listItemWriter.writeObject(it.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * Both marshaller() and invoke look up these entries by index, in the order
             * __typename, name, taxa. Reordering the entries means changing both methods.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forEnum(
                    "name",
                    "name",
                    null,
                    false,
                    null
                ),
                ResponseField.forList(
                    "taxa",
                    "taxa",
                    null,
                    false,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Taxonomy> = ResponseFieldMapper { reader ->
                Taxonomy.invoke(reader)
            }

            /**
             * name arrives as a plain string and is turned into a TaxonomyName by safeValueOf. A
             * null name or taxa, or a null taxa element, throws through !!.
             */
            operator fun invoke(reader: ResponseReader): Taxonomy {
                return Taxonomy(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    name = TaxonomyName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                    taxa = reader.readList(RESPONSE_FIELDS[2]) { listItemReader ->
                        listItemReader.readObject { reader ->
                            Taxa.invoke(reader)
                        }
                    }!!.map { it!! }
                )
            }
        }
    }

    /**
     * One Taxon under a Taxonomy. Its children can be null, unlike the lists on the levels above.
     */
    data class Taxa(
        val __typename: String = "Taxon",
        val eid: String,
        val label: String,
        val children: List<Child>?,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this.eid)
                writer.writeString(RESPONSE_FIELDS[2], this.label)
                // When children is null, writeList receives null and no items are written.
                writer.writeList(RESPONSE_FIELDS[3], this.children) { value, listItemWriter ->
                    value?.forEach { it ->
                        listItemWriter.writeObject(it.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * The true flag on the fourth entry marks children as optional, which matches the
             * nullable List<Child>? property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "eid",
                    "eid",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "label",
                    "label",
                    null,
                    false,
                    null
                ),
                ResponseField.forList(
                    "children",
                    "children",
                    null,
                    true,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Taxa> = ResponseFieldMapper { reader ->
                Taxa.invoke(reader)
            }

            /**
             * The ?.map keeps a missing or null children list as null. Null elements inside a
             * present list still throw, as do null eid, label or __typename.
             */
            operator fun invoke(reader: ResponseReader): Taxa {
                return Taxa(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    eid = reader.readString(RESPONSE_FIELDS[1])!!,
                    label = reader.readString(RESPONSE_FIELDS[2])!!,
                    children = reader.readList(RESPONSE_FIELDS[3]) { listItemReader ->
                        listItemReader.readObject { reader ->
                            Child.invoke(reader)
                        }
                    }?.map { it!! }
                )
            }
        }
    }

    /**
     * Leaf of the tree, carrying no children field, because the query text selects only two levels
     * of Taxon.
     */
    data class Child(
        val __typename: String = "Taxon",
        val eid: String,
        val label: String,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this.eid)
                writer.writeString(RESPONSE_FIELDS[2], this.label)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "eid",
                    "eid",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "label",
                    "label",
                    null,
                    false,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Child> = ResponseFieldMapper { reader ->
                Child.invoke(reader)
            }

            /**
             * All three fields are required, so any null value in the response throws through !!.
             */
            operator fun invoke(reader: ResponseReader): Child {
                return Child(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    eid = reader.readString(RESPONSE_FIELDS[1])!!,
                    label = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    companion object {
        /**
         * Returned by operationId(), so the body composer reads it through this operation.
         */
        const val OPERATION_ID: String =
            "3837bbf83540af858881b2763e9d0ee05d0e0cfb8793adfa0c319651e3ed9e3d"

        /**
         * ${'$'} places a literal dollar sign inside the raw string, and trimMargin drops
         * everything up to the '|' markers. Minify then shortens the whitespace. The selected
         * fields and their nesting must match the RESPONSE_FIELDS arrays, or the readers will find
         * nothing under the expected names.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query UserExamTaxonomiesQuery(${'$'}taxonomy: TaxonomyName!) {
            |  taxonomies(taxonomies: [${'$'}taxonomy]) {
            |    __typename
            |    name
            |    taxa {
            |      __typename
            |      eid
            |      label
            |      children {
            |        __typename
            |        eid
            |        label
            |      }
            |    }
            |  }
            |}
            """.trimMargin()
        )

        /**
         * Returned by name(). The string equals the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UserExamTaxonomiesQuery"
        }
    }
}
