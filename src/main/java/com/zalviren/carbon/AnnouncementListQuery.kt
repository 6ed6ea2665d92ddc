/*
 * Describes one GraphQL read of a component's announcements for Apollo: it holds the componentId
 * variable, supplies the minified query text and id, composes request bodies and parses responses.
 * Parsing runs top down through the nested companions: Data reads announcementsConnection,
 * AnnouncementsConnection reads its nodes list, and each Node reads its four fields. Every reader
 * and marshaller addresses fields by index into its class's RESPONSE_FIELDS array, so an entry's
 * position and the indexes used in both directions have to change together.
 */
package com.zalviren.carbon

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
import kotlin.jvm.Throws
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The announcements of one component (GraphQL query "AnnouncementList"), in the form Apollo's
 * Kotlin code generator gives a query.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName")
data class AnnouncementListQuery(
  val componentId: Int
) : Query<AnnouncementListQuery.Data, AnnouncementListQuery.Data, Operation.Variables> {
  /**
   * The variables object is kept per instance and marked transient, so Java serialization skips
   * it; its methods read componentId from the enclosing query on each call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A fresh map on every call, keyed by the same name as the $componentId variable in
    // QUERY_DOCUMENT; componentId 7 gives {componentId=7}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["componentId"] = this@AnnouncementListQuery.componentId
    }

    // Written as a non-null Int to match the Int! declaration in the query text; the key must
    // equal the document's variable name.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeInt("componentId", this@AnnouncementListQuery.componentId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * The other three parse overloads end here: the ByteString forms wrap the bytes in an okio
   * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short composeRequestBody forms fix autoPersistQueries to false and withQueryDocument to
   * true, so the body carries the full query text; only the three-argument form lets a caller
   * change either.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * One announcement.
   */
  data class Node(
    val __typename: String = "Announcement",
    val id: Int,
    val title: String?,
    val body: String?
  ) {
    // Writes the fields in RESPONSE_FIELDS order; title and body may be null, matching the entries
    // declared optional.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Node.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Node.title)
      writer.writeString(RESPONSE_FIELDS[3], this@Node.body)
    }

    companion object {
      /**
       * The boolean in each forX call marks the field optional: __typename and id are required,
       * title and body may be absent or null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forString("body", "body", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        // The !! on __typename and id makes a response lacking either throw a NullPointerException
        // instead of building a Node.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val title = readString(RESPONSE_FIELDS[2])
        val body = readString(RESPONSE_FIELDS[3])
        Node(
          __typename = __typename,
          id = id,
          title = title,
          body = body
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The page of announcements; nodes holds them.
   */
  data class AnnouncementsConnection(
    val __typename: String = "AnnouncementConnection",
    val nodes: List<Node>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AnnouncementsConnection.__typename)
      // A null nodes list goes to writeList as is; otherwise each Node is written as an object
      // item through its own marshaller.
      writer.writeList(RESPONSE_FIELDS[1], this@AnnouncementsConnection.nodes) { value,
          listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("nodes", "nodes", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AnnouncementsConnection = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null or missing nodes list yields nodes = null, but the map with !! makes any null
        // element throw: [] gives an empty list, [n1, null] fails.
        val nodes = readList<Node>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Node> { reader ->
            Node(reader)
          }
        }?.map { it!! }
        AnnouncementsConnection(
          __typename = __typename,
          nodes = nodes
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AnnouncementsConnection> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val announcementsConnection: AnnouncementsConnection
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.announcementsConnection.marshaller())
    }

    companion object {
      /**
       * The argument map says the field's componentId argument comes from the query variable of
       * that name, not from a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("announcementsConnection", "announcementsConnection", mapOf<String,
            Any>(
            "componentId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "componentId")), false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // announcementsConnection is required and read with !!, so a response without it throws
        // rather than yielding a Data.
        val announcementsConnection = readObject<AnnouncementsConnection>(RESPONSE_FIELDS[0]) {
            reader ->
          AnnouncementsConnection(reader)
        }!!
        Data(
          announcementsConnection = announcementsConnection
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "92cfaab1ba4c39f869d8f752579089a4f1ed1d0ba2eeb0cdb89712b4e460ca8b"

    /**
     * Minified once, when the companion loads; each $ is written as ${'$'} because a bare $ in a
     * Kotlin string starts a template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AnnouncementList(${'$'}componentId: Int!) {
          |  announcementsConnection(componentId: ${'$'}componentId) {
          |    __typename
          |    nodes {
          |      __typename
          |      id
          |      title
          |      body
          |    }
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnnouncementList"
    }
  }
}
