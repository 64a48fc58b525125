import com.sun.net.httpserver.HttpServer
import org.eclipse.jetty.server.{Server, ServerConnector}
import org.eclipse.jetty.webapp.WebAppContext
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._
import org.w3c.dom.Element

import java.io.ByteArrayInputStream
import java.lang.reflect.{Field, Method, ParameterizedType}
import java.net.{HttpURLConnection, URL}
import java.nio.charset.StandardCharsets.UTF_8
import java.util.Base64
import javax.jws.{WebMethod, WebService}
import javax.xml.bind.annotation.XmlElement
import javax.xml.parsers.DocumentBuilderFactory
import scala.jdk.CollectionConverters._

/** Every endpoint of sun-jaxws.xml, called as a SOAP client would, in the servlet host, against the ERP stand-in. */
@TestInstance(Lifecycle.PER_CLASS)
class WebServicesTest {
  private var backEnd: HttpServer = _
  private var host: Server = _
  private var hostUrl: String = _

  @BeforeAll def start(): Unit = {
    backEnd = StandInServer.start(0, "demo", "secret")
    // Must be set before any call, because the exchange service reads biruni.url on every request
    // to find the back end.
    System.setProperty("biruni.url", s"http://localhost:${backEnd.getAddress.getPort}")
    host = new Server(0)
    val webapp = new WebAppContext("src/main/webapp", "/")
    // With parent-first loading, the webapp uses the endpoint classes already on the test
    // classpath, the same Class objects that are reflected on here.
    webapp.setParentLoaderPriority(true)
    host.setHandler(webapp)
    host.start()
    // Jetty was given port 0, so the bound port is read from its first connector.
    hostUrl = s"http://localhost:${host.getConnectors()(0).asInstanceOf[ServerConnector].getLocalPort}"
  }

  @AfterAll def stop(): Unit = {
    host.stop()
    backEnd.stop(0)
  }

  private lazy val endpoints: Seq[(String, Class[_])] = {
    // The path is relative, so tests must run from the project root.
    val xml = parse(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/webapp/WEB-INF/sun-jaxws.xml")))
    children(xml, "endpoint").map(e => e.getAttribute("url-pattern") -> Class.forName(e.getAttribute("implementation")))
  }

  @TestFactory def everyEndpointImportsOrExportsItsRecords(): java.util.List[DynamicTest] = {
    // Guards against endpoints being added or removed from sun-jaxws.xml without this count being
    // updated.
    assertEquals(63, endpoints.size)
    endpoints.map { case (path, endpoint) =>
      // The suffix decides the check: paths ending in Import are imports, and every other path is
      // treated as an export.
      DynamicTest.dynamicTest(path, () => if (path.endsWith("Import")) checkImport(path, endpoint) else checkExport(path, endpoint))
    }.asJava
  }

  private def checkImport(path: String, endpoint: Class[_]): Unit = {
    // The empty third key must be refused with "key is required", while "1" and "2" are stored.
    val root = importRecords(path, endpoint, Seq("1", "2", ""))
    if (operation(endpoint).getReturnType.getDeclaredFields.exists(f => elementName(f) == "successes")) {
      assertEquals(Seq("1", "2"), children(root, "successes").map(text(_, "code")))
      assertEquals(Seq("key is required"), children(root, "errors").map(text(_, "message")))
    } else {
      assertEquals(Seq("1" -> "OK", "2" -> "OK", "" -> "key is required"),
        children(root, "import_response").map(r => text(r, "external_id") -> text(r, "message")))
    }
  }

  private def checkExport(path: String, endpoint: Class[_]): Unit = {
    // For example, /mxsx/mrf/ProductExport pairs with /mxsx/mrf/ProductImport; stored becomes the
    // text fields that the importer filled with "1" or "2".
    val sibling = path.stripSuffix("Export") + "Import"
    val stored = endpoints.find(_._1 == sibling) match {
      case Some((_, importer)) =>
        importRecords(sibling, importer, Seq("1", "2"))
        leafNames(listField(operation(importer).getParameterTypes()(0))._2)
      case None => // RoomExport: nothing imports rooms, so they go straight to the back end
        val (name, record) = listField(operation(endpoint).getReturnType)
        post(System.getProperty("biruni.url") + "/anor/mxsx/mrf/room$import", Seq("1", "2").map(recordXml(name, record, _)).mkString("<root>", "", "</root>"))
        leafNames(record)
    }
    val filters = leafNames(operation(endpoint).getParameterTypes()(0))
    val filtered = filters.exists(stored.contains)
    val root = call(path, endpoint, filters.map(f => s"<$f>${if (stored.contains(f)) "1" else "2000-01-01"}</$f>").mkString)
    val (name, record) = listField(operation(endpoint).getReturnType)
    val answered = children(root, name)
    // The first child of each answered record is taken as its identifying value.
    assertEquals(if (filtered) Seq("1") else Seq("1", "2"), answered.map(r => text(r, children(r).head.getTagName)))
    for (field <- leafNames(record).filter(stored.contains)) assertEquals("1", text(answered.head, field), field)
  }

  @Test def inventoryExportAnswersTheProducerCodeItWasGiven(): Unit = {
    // recordXml fills every text field with "7", producer_code included, and filtering by code 7
    // should bring that value back.
    importRecords("/InventoryImport", classOf[uz.greenwhite.anor.InventoryImport], Seq("7"))
    val root = call("/InventoryExport", classOf[uz.greenwhite.anor.InventoryExport], "<code>7</code>")
    assertEquals("7", text(children(root, "inventory").head, "producer_code"))
  }

  @Test def returnExportAnswersTheProductLinesItWasGiven(): Unit = {
    val lines = Seq("111", "112").map(id => s"<return_product><external_id>$id</external_id><product_code>P$id</product_code></return_product>")
    // Return lines are nested lists that recordXml can't build, so the request is written by hand.
    // The test expects both product lines to survive the round trip.
    call("/mxsx/mdeal/ReturnImport", classOf[uz.greenwhite.anor.mxsx.mdeal.ReturnImport],
      s"<return><external_id>R-7</external_id><status>NEW</status><return_products>${lines.mkString}</return_products></return>")
    val root = call("/mxsx/mdeal/ReturnExport", classOf[uz.greenwhite.anor.mxsx.mdeal.ReturnExport], "")
    val stored = children(root, "return").find(text(_, "external_id") == "R-7").get
    assertEquals(Seq("P111", "P112"), children(children(stored, "return_products").head, "return_product").map(text(_, "product_code")))
  }

  @Test def exchangeFailuresComeBackAsSoapFaults(): Unit = {
    val endpoint = classOf[uz.greenwhite.anor.mxsx.mrf.RoomExport]
    // Without an Authorization header the back end answers 401, and that status is expected in the
    // SOAP fault text.
    assertTrue(soap("/mxsx/mrf/RoomExport", endpoint, "", authorized = false).contains("401"))
    val url = System.getProperty("biruni.url")
    // A port that was bound and then closed refuses connections, so the exchange's IOException
    // should surface as a fault mentioning "failed".
    val closed = new java.net.ServerSocket(0)
    System.setProperty("biruni.url", s"http://localhost:${closed.getLocalPort}")
    closed.close()
    try assertTrue(soap("/mxsx/mrf/RoomExport", endpoint, "").contains("failed"))
    finally System.setProperty("biruni.url", url)
  }

  private def importRecords(path: String, endpoint: Class[_], values: Seq[String]): Element = {
    // The list field of the operation's first parameter type gives the record element name and
    // class, e.g. ("room", Room) for a root holding a list of rooms.
    val (name, record) = listField(operation(endpoint).getParameterTypes()(0))
    call(path, endpoint, values.map(recordXml(name, record, _)).mkString)
  }

  private def recordXml(name: String, record: Class[_], value: String): String =
    // For example, a record named room with text fields code and name and the value "1" gives
    // <room><code>1</code><name>1</name></room>.
    leafNames(record).map(f => s"<$f>$value</$f>").mkString(s"<$name>", "", s"</$name>")

  /** Calls the endpoint's operation with `content` inside its `root` part and answers the `root` of the reply. */
  private def call(path: String, endpoint: Class[_], content: String): Element = {
    val reply = soap(path, endpoint, content)
    val body = children(parse(reply.getBytes(UTF_8)), "Body").head
    // A reply element named other than operationName + "Response", such as a Fault, fails here
    // with the whole reply shown.
    assertEquals(operation(endpoint).getAnnotation(classOf[WebMethod]).operationName + "Response", children(body).head.getLocalName, reply)
    children(children(body).head, "root").head
  }

  private def soap(path: String, endpoint: Class[_], content: String, authorized: Boolean = true): String = {
    // The operation element is qualified by the service's target namespace, while root and the
    // record elements stay unqualified.
    val namespace = endpoint.getAnnotation(classOf[WebService]).targetNamespace
    val name = operation(endpoint).getAnnotation(classOf[WebMethod]).operationName
    post(hostUrl + path,
      s"""<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" xmlns:n="$namespace">
         |<s:Body><n:$name><root>$content</root></n:$name></s:Body></s:Envelope>""".stripMargin, authorized)
  }

  private def post(url: String, body: String, authorized: Boolean = true): String = {
    val conn = new URL(url).openConnection().asInstanceOf[HttpURLConnection]
    conn.setRequestMethod("POST")
    conn.setDoOutput(true)
    conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8")
    if (authorized) conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder.encodeToString("demo:secret".getBytes(UTF_8)))
    conn.getOutputStream.write(body.getBytes(UTF_8))
    // HttpURLConnection throws on getInputStream for error statuses, so those bodies, such as SOAP
    // faults, are read from the error stream instead.
    val in = if (conn.getResponseCode < 400) conn.getInputStream else conn.getErrorStream
    new String(in.readAllBytes(), UTF_8)
  }

  private def operation(endpoint: Class[_]): Method = endpoint.getMethods.find(_.isAnnotationPresent(classOf[WebMethod])).get

  private def fields(c: Class[_]): Seq[Field] =
    // Superclass fields come first, and only @XmlElement fields are kept, so the order follows the
    // class hierarchy and then each class's declared fields.
    if (c == classOf[Object]) Nil else fields(c.getSuperclass) ++ c.getDeclaredFields.filter(_.isAnnotationPresent(classOf[XmlElement]))

  private def elementName(f: Field): String = Option(f.getAnnotation(classOf[XmlElement])).map(_.name).orNull

  /**
   * Keeps only String fields; lists and nested types are left out of generated records and of
   * filters.
   */
  private def leafNames(c: Class[_]): Seq[String] = fields(c).filter(_.getType == classOf[String]).map(elementName)

  /** The element name and the type of the repeated records of a request or result class. */
  private def listField(c: Class[_]): (String, Class[_]) = {
    val field = fields(c).find(f => classOf[java.util.List[_]].isAssignableFrom(f.getType)).get
    // The list's element type must be a plain class. A wildcard or type-variable argument would
    // fail the cast.
    elementName(field) -> field.getGenericType.asInstanceOf[ParameterizedType].getActualTypeArguments()(0).asInstanceOf[Class[_]]
  }

  private def parse(bytes: Array[Byte]): Element = {
    val factory = DocumentBuilderFactory.newInstance()
    // Namespace awareness is what gives getLocalName a value, so a prefixed element such as s:Body
    // matches the name Body.
    factory.setNamespaceAware(true)
    factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes)).getDocumentElement
  }

  private def children(e: Element, name: String = null): Seq[Element] = {
    val nodes = e.getChildNodes
    (0 until nodes.getLength).map(nodes.item).collect { case c: Element if name == null || c.getLocalName == name => c }
  }

  /**
   * Returns null, not an empty string, when the named child is missing.
   */
  private def text(e: Element, name: String): String = children(e, name).headOption.map(_.getTextContent).orNull
}
