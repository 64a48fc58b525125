// Stand-in for the servers that the services call and that can't be reached here, on one port:
// the ERP back end (/anor/..., records kept in memory), the legal-person registry (/legal_info,
// /stc/legal_info), the e-invoice server (/faktura) and the currency archive (/currency/xml/).
// Sign-in is not rebuilt: /anor accepts any Authorization header, the others check the account
// given on the command line.

import com.sun.net.httpserver.{HttpExchange, HttpServer}
import org.w3c.dom.{Document, Element}
import uz.greenwhite.biruni.json.JSON

import java.io.StringWriter
import java.net.{InetSocketAddress, URLDecoder}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Paths}
import java.util.{Base64, UUID}
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import scala.collection.mutable

object StandInServer {
  /** Records stored by base route (the route less `$import`), each by its key, in the order stored. */
  private val records = mutable.LinkedHashMap[String, mutable.LinkedHashMap[String, Element]]()
  private val tokens = mutable.Set[String]()

  def main(args: Array[String]): Unit = {
    val port = if (args.length > 0) args(0).toInt else 8081
    start(port, args.lift(1).getOrElse("demo"), args.lift(2).getOrElse("secret"))
    println(s"stand-in servers listening on http://localhost:$port")
  }

  def start(port: Int, login: String, password: String): HttpServer = {
    val server = HttpServer.create(new InetSocketAddress("localhost", port), 0)
    server.createContext("/", (exchange: HttpExchange) => {
      try handle(exchange, login, password)
      catch { case ex: Exception => reply(exchange, 500, "text/plain", ex.toString) }
      finally exchange.close()
    })
    server.start()
    server
  }

  private def handle(exchange: HttpExchange, login: String, password: String): Unit = {
    val path = exchange.getRequestURI.getPath
    val body = new String(exchange.getRequestBody.readAllBytes(), UTF_8)
    val authorization = Option(exchange.getRequestHeaders.getFirst("Authorization"))
    val basic = "Basic " + Base64.getEncoder.encodeToString(s"$login:$password".getBytes(UTF_8))
    if (path.startsWith("/anor/")) {
      if (authorization.isEmpty) reply(exchange, 401, "text/plain", "authorization is required")
      else if (path.endsWith("$import")) reply(exchange, 200, "application/xml", importRecords(path.stripSuffix("$import"), body))
      else if (path.endsWith("$export")) reply(exchange, 200, "application/xml", exportRecords(path.stripSuffix("$export"), body))
      else reply(exchange, 404, "text/plain", s"no route $path")
    } else if (path.startsWith("/legal_info/")) {
      legalInfo(exchange, path.stripPrefix("/legal_info/"))
    } else if (path.startsWith("/stc/legal_info/")) {
      if (!authorization.contains(basic)) reply(exchange, 401, "application/json", message("wrong login or password"))
      else legalInfo(exchange, path.stripPrefix("/stc/legal_info/"))
    } else if (path == "/faktura/token") {
      val form = body.split("&").filter(_.contains("=")).map { pair =>
        val Array(key, value) = pair.split("=", 2).map(URLDecoder.decode(_, "UTF-8"))
        key -> value
      }.toMap
      if (exchange.getRequestMethod == "POST" && form.get("grant_type").contains("password") &&
          form.get("username").contains(login) && form.get("password").contains(password)) {
        val token = UUID.randomUUID().toString
        tokens.synchronized(tokens += token)
        reply(exchange, 200, "application/json", JSON.stringify(Map("access_token" -> token, "expires_in" -> 3600)))
      } else reply(exchange, 401, "application/json", JSON.stringify(Map("error" -> "invalid_grant")))
    } else if (path.startsWith("/faktura/api/")) {
      val token = authorization.filter(_.startsWith("Bearer ")).map(_.stripPrefix("Bearer "))
      if (!token.exists(t => tokens.synchronized(tokens.contains(t)))) reply(exchange, 401, "application/json", message("invalid token"))
      else reply(exchange, 200, "application/json",
        JSON.stringify(Map("method" -> exchange.getRequestMethod, "path" -> path, "body" -> body)))
    } else if (path == "/currency/xml/") {
      reply(exchange, 200, "application/xml", new String(Files.readAllBytes(Paths.get("stubs/servers/currency.xml")), UTF_8))
    } else reply(exchange, 404, "text/plain", s"no route $path")
  }

  private def importRecords(base: String, body: String): String = {
    val answer = newDocument()
    val root = answer.appendChild(answer.createElement("root"))
    val outcomes = children(parse(body)).map { record =>
      val key = Seq("code", "external_id").flatMap(child(record, _)).headOption
        .orElse(children(record).headOption).map(_.getTextContent.trim).getOrElse("")
      if (key.nonEmpty) records.synchronized(records.getOrElseUpdate(base, mutable.LinkedHashMap()).put(key, record))
      (key, if (key.isEmpty) "key is required" else "OK")
    }
    for ((key, message) <- outcomes)
      root.appendChild(leaves(answer, if (message == "OK") "successes" else "errors", "code" -> key, "message" -> message))
    for ((key, message) <- outcomes)
      root.appendChild(leaves(answer, "import_response", "external_id" -> key, "message" -> message))
    text(answer)
  }

  private def exportRecords(base: String, body: String): String = {
    val filters = children(parse(body)).filter(f => children(f).isEmpty && f.getTextContent.trim.nonEmpty)
    val answer = newDocument()
    val root = answer.appendChild(answer.createElement("root"))
    val stored = records.synchronized(records.get(base).map(_.values.toList).getOrElse(Nil))
    for (record <- stored if filters.forall(f => child(record, f.getTagName).forall(_.getTextContent == f.getTextContent)))
      root.appendChild(answer.importNode(record, true))
    text(answer)
  }

  private def legalInfo(exchange: HttpExchange, tin: String): Unit = {
    val person = records.synchronized(records.filter(_._1.endsWith("legal_person")).values.flatMap(_.values).toList)
      .find(record => child(record, "tin").exists(_.getTextContent == tin))
    person match {
      case Some(record) =>
        reply(exchange, 200, "application/json",
          JSON.stringify(children(record).filter(children(_).isEmpty).map(f => f.getTagName -> f.getTextContent).toMap))
      case None => reply(exchange, 404, "application/json", message(s"legal person with tin $tin is not found"))
    }
  }

  private def parse(xml: String): Element =
    DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new java.io.ByteArrayInputStream(xml.getBytes(UTF_8))).getDocumentElement

  private def newDocument(): Document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

  private def children(element: Element): List[Element] = {
    val nodes = element.getChildNodes
    (0 until nodes.getLength).map(nodes.item).collect { case e: Element => e }.toList
  }

  private def child(element: Element, name: String): Option[Element] = children(element).find(_.getTagName == name)

  private def leaves(document: Document, name: String, fields: (String, String)*): Element = {
    val element = document.createElement(name)
    for ((field, value) <- fields) element.appendChild(document.createElement(field)).setTextContent(value)
    element
  }

  private def text(document: Document): String = {
    val out = new StringWriter()
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out))
    out.toString
  }

  private def message(text: String): String = JSON.stringify(Map("message" -> text))

  private def reply(exchange: HttpExchange, status: Int, contentType: String, body: String): Unit = {
    val bytes = body.getBytes(UTF_8)
    exchange.getResponseHeaders.set("Content-Type", s"$contentType; charset=UTF-8")
    exchange.sendResponseHeaders(status, bytes.length)
    exchange.getResponseBody.write(bytes)
  }
}
