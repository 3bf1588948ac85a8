/*
 * Declares the GraphQL query that fetches the current user's features, profession, speciality and
 * occupation, plus one user config flag, and maps the JSON reply into typed Kotlin objects. The
 * Apollo client takes the query text, id and empty variables from this operation and composes the
 * request body. SimpleOperationResponseParser then reads the reply through responseFieldMapper
 * into Data.invoke, which calls down into CurrentUser, Speciality, Occupation and
 * CurrentUserConfig in turn. Each type reads its fields from its own private RESPONSE_FIELDS array
 * by index, and its marshaller writes the object back out through the same array, so readers and
 * writers must agree on the field order.
 */
package de.selbevia.broccoli

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import de.selbevia.broccoli.type.CustomType
import de.selbevia.broccoli.type.Profession

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The operation takes no variables, so the result type and the wrapped data type are both Data,
 * and wrapData returns its input unchanged.
 */
class CurrentUserQuery : Query<CurrentUserQuery.Data, CurrentUserQuery.Data, Operation.Variables> {
  /** Operation identifier. */
  override fun operationId(): String = OPERATION_ID

  /** The GraphQL query, represented as a String. */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /** The name of this operation. */
  override fun name(): OperationName = OPERATION_NAME

  /** The data returned, as a Kotlin type. */
  override fun wrapData(data: Data?): Data? = data

  /** The variables required by this operation, as a Kotlin type */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * The response parser calls this mapper on the root reader, so Data.invoke is the single entry
   * point for building the result tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  /** Parses the GraphQL operation response read from [BufferedSource]. */
  @Throws(IOException::class)
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /** Parses the GraphQL operation response represented in [ByteString]. */
  @Throws(IOException::class)
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so this overload can reuse
    // the stream-based parsing path instead of parsing on its own.
    val body = Buffer().apply { write(byteString) }
    return parse(source = body, scalarTypeAdapters = scalarTypeAdapters)
  }

  /** Parses the GraphQL operation response read from [BufferedSource]. */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /** Parses the GraphQL operation response represented in [ByteString]. */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /** Composes the request body for this operation. */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
      false, true, scalarTypeAdapters)

  /** Composes the request body for this operation. */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /** Composes the request body for this operation. */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Speciality is the object under currentUser.speciality, and all three of its fields are
   * declared non-nullable in RESPONSE_FIELDS.
   */
  data class Speciality(
    val __typename: String = "Speciality",
    val eid: String,
    val name: String
  ) {
    // Writes the fields in the same index order that invoke reads them. eid goes through
    // writeCustom because it is declared as CustomType.ID, so the scalar adapters handle its
    // conversion.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      /**
       * Index positions here are shared by invoke and marshaller, so inserting or reordering an
       * entry means changing both index lists.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Each !! turns a null in a non-nullable field into a NullPointerException, which aborts
       * parsing of the whole response rather than producing a partial Speciality.
       */
      operator fun invoke(reader: ResponseReader): Speciality {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        return Speciality(
          __typename = __typename,
          eid = eid,
          name = name
        )
      }

      /**
       * Wraps invoke for callers that expect a ResponseFieldMapper rather than a direct call.
       */
      fun Mapper(): ResponseFieldMapper<Speciality> = ResponseFieldMapper { reader ->
        Speciality.invoke(reader)
      }
    }
  }

  /**
   * Occupation follows the same layout as Speciality, but text is declared nullable (the true flag
   * on its ResponseField), so a missing text is kept rather than rejected.
   */
  data class Occupation(
    val __typename: String = "Occupation",
    val eid: String,
    val label: String,
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, eid)
      writer.writeString(RESPONSE_FIELDS[2], label)
      writer.writeString(RESPONSE_FIELDS[3], text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("eid", "eid", null, false, CustomType.ID, null),
        ResponseField.forString("label", "label", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Occupation {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val eid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val label = reader.readString(RESPONSE_FIELDS[2])!!
        // There is no !! here, so a null text from the server is stored as null.
        val text = reader.readString(RESPONSE_FIELDS[3])
        return Occupation(
          __typename = __typename,
          eid = eid,
          label = label,
          text = text
        )
      }

      fun Mapper(): ResponseFieldMapper<Occupation> = ResponseFieldMapper { reader ->
        Occupation.invoke(reader)
      }
    }
  }

  /**
   * CurrentUser holds the root currentUser object. features must be present, but profession,
   * speciality and occupation may each be null.
   */
  data class CurrentUser(
    val __typename: String = "User",
    val features: List<String>,
    val profession: Profession?,
    val speciality: Speciality?,
    val occupation: Occupation?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes each feature as a list item string. The value?.forEach guard exists because the
      // callback's value parameter is typed nullable, even though features itself never is.
      writer.writeList(RESPONSE_FIELDS[1], features) { value, listItemWriter ->
        value?.forEach { feature ->
          listItemWriter.writeString(feature)
        }
      }
      // Writes the enum as its rawValue string, which is the same form invoke reads back. A null
      // profession writes null.
      writer.writeString(RESPONSE_FIELDS[2], profession?.rawValue)
      // Passes a null marshaller when speciality is absent, so the field is written as null
      // instead of as an empty object.
      writer.writeObject(RESPONSE_FIELDS[3], speciality?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], occupation?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("features", "features", null, false, null),
        ResponseField.forEnum("profession", "profession", null, true, null),
        ResponseField.forObject("speciality", "speciality", null, true, null),
        ResponseField.forObject("occupation", "occupation", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): CurrentUser {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Both the list and every element are required. The first !! rejects a missing list, and
        // the map with it!! rejects any null entry. For example, ["a", null] throws on its second
        // element.
        val features = reader.readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readString()
        }!!.map { it!! }
        // Reads the enum as a plain string, then converts it with Profession.safeValueOf. A null
        // string skips the conversion and leaves profession null.
        val profession = reader.readString(RESPONSE_FIELDS[2])?.let { Profession.safeValueOf(it) }
        // The nested reader builds a Speciality only from the sub-object's fields. The nullable
        // result matches the optional field, so there is no !! here.
        val speciality = reader.readObject<Speciality>(RESPONSE_FIELDS[3]) { reader ->
          Speciality.invoke(reader)
        }
        val occupation = reader.readObject<Occupation>(RESPONSE_FIELDS[4]) { reader ->
          Occupation.invoke(reader)
        }
        return CurrentUser(
          __typename = __typename,
          features = features,
          profession = profession,
          speciality = speciality,
          occupation = occupation
        )
      }

      fun Mapper(): ResponseFieldMapper<CurrentUser> = ResponseFieldMapper { reader ->
        CurrentUser.invoke(reader)
      }
    }
  }

  /**
   * CurrentUserConfig holds the root currentUserConfig object, which has one required boolean.
   */
  data class CurrentUserConfig(
    val __typename: String = "UserConfig",
    val hasConfirmedHealthCareProfession: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasConfirmedHealthCareProfession)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasConfirmedHealthCareProfession", "hasConfirmedHealthCareProfession", null,
            false, null)
      )

      operator fun invoke(reader: ResponseReader): CurrentUserConfig {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readBoolean returns a nullable Boolean, so the !! makes a missing or null flag fail the
        // parse instead of defaulting to false.
        val hasConfirmedHealthCareProfession = reader.readBoolean(RESPONSE_FIELDS[1])!!
        return CurrentUserConfig(
          __typename = __typename,
          hasConfirmedHealthCareProfession = hasConfirmedHealthCareProfession
        )
      }

      fun Mapper(): ResponseFieldMapper<CurrentUserConfig> = ResponseFieldMapper { reader ->
        CurrentUserConfig.invoke(reader)
      }
    }
  }

  /**
   * Data is the root of the result, and both of its fields are required, non-null objects.
   */
  data class Data(
    val currentUser: CurrentUser,
    val currentUserConfig: CurrentUserConfig
  ) : Operation.Data {
    /**
     * Both objects are non-null, so their marshallers are called directly with no null check,
     * unlike the optional objects in CurrentUser.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], currentUser.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], currentUserConfig.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("currentUser", "currentUser", null, false, null),
        ResponseField.forObject("currentUserConfig", "currentUserConfig", null, false, null)
      )

      /**
       * The !! on each readObject rejects a reply that lacks either root object. Each nested
       * invoke then applies its own null checks to its fields.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val currentUser = reader.readObject<CurrentUser>(RESPONSE_FIELDS[0]) { reader ->
          CurrentUser.invoke(reader)
        }!!
        val currentUserConfig = reader.readObject<CurrentUserConfig>(RESPONSE_FIELDS[1]) { reader ->
          CurrentUserConfig.invoke(reader)
        }!!
        return Data(
          currentUser = currentUser,
          currentUserConfig = currentUserConfig
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  /**
   * Holds the values returned by operationId, queryDocument and name. QUERY_DOCUMENT is minified
   * once, when the companion is initialised, and the same string is reused on every request.
   */
  companion object {
    /** Operation identifier. */
    const val OPERATION_ID: String =
        "e7c3e83b66a45b25efb6f2423b219b5de181eaff7d138c4c0772a7cd245e782f"

    /** The minified GraphQL query document for this operation. */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query currentUser {\n  currentUser {\n    __typename\n    features\n    profession\n    speciality {\n      __typename\n      eid\n      name\n    }\n    occupation {\n      __typename\n      eid\n      label\n      text\n    }\n  }\n  currentUserConfig {\n    __typename\n    hasConfirmedHealthCareProfession\n  }\n}"
    )

    /** The name of this operation. */
    val OPERATION_NAME: OperationName = object : OperationName {
      // The name matches the operation name declared in the query text, query currentUser.
      override fun name(): String = "currentUser"
    }
  }
}
