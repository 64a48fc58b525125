// Small replacement of the framework that the services are written against: hands a SOAP call on
// to the ERP back end at ${biruni.url}${route} as XML and reads its answer.
package uz.greenwhite.biruni.service

import java.io.{ByteArrayOutputStream, IOException}
import java.net.{HttpURLConnection, URL}
import java.util.concurrent.ConcurrentHashMap
import javax.servlet.http.HttpServletRequest
import javax.xml.bind.{JAXBContext, JAXBElement}
import javax.xml.namespace.QName
import javax.xml.transform.stream.StreamSource
import scala.io.{Codec, Source}

class SOAPExchangeService(httpRequest: HttpServletRequest, request: AnyRef, requestClass: Class[_],
                          resultClass: Class[_], route: String) {

  def run(): AnyRef = {
    val body = new ByteArrayOutputStream()
    SOAPExchangeService.context(requestClass).createMarshaller()
      .marshal(new JAXBElement(new QName("root"), requestClass.asInstanceOf[Class[AnyRef]], request), body)
    val conn = new URL(System.getProperty("biruni.url", "http://localhost:8081") + route)
      .openConnection().asInstanceOf[HttpURLConnection]
    try {
      conn.setRequestMethod("POST")
      conn.setDoOutput(true)
      conn.setRequestProperty("Content-Type", "application/xml; charset=UTF-8")
      val authorization = if (httpRequest == null) null else httpRequest.getHeader("Authorization")
      if (authorization != null) conn.setRequestProperty("Authorization", authorization)
      val out = conn.getOutputStream
      out.write(body.toByteArray)
      out.close()
      val status = conn.getResponseCode
      if (status != HttpURLConnection.HTTP_OK) {
        val error = Option(conn.getErrorStream).map(Source.fromInputStream(_)(Codec.UTF8).mkString).getOrElse("")
        throw new RuntimeException(s"$route answered $status: $error")
      }
      SOAPExchangeService.context(resultClass).createUnmarshaller()
        .unmarshal(new StreamSource(conn.getInputStream), resultClass).getValue.asInstanceOf[AnyRef]
    } catch {
      case ex: IOException => throw new RuntimeException(s"$route failed: $ex", ex)
    } finally {
      conn.disconnect()
    }
  }
}

object SOAPExchangeService {
  /** A JAXB context costs much to build and is safe to share, so each class gets one. */
  private val contexts = new ConcurrentHashMap[Class[_], JAXBContext]()

  private def context(c: Class[_]): JAXBContext = contexts.computeIfAbsent(c, JAXBContext.newInstance(_))
}
