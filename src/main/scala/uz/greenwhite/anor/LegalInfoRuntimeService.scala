/*
 * Sends a GET to an address taken from the request's detail map and wraps the reply in a
 * RuntimeResult. run rejects a missing url before opening anything, then opens the connection
 * through getHttpConnection. It reads the success body or the error stream as UTF-8 and
 * disconnects in finally once a connection exists.
 */
package uz.greenwhite.anor

import uz.greenwhite.biruni.service.runtimeservice.{ErrorRuntimeResult, RuntimeResult, RuntimeService, SuccessRuntimeResult}

import java.net.{HttpURLConnection, URL}
import javax.net.ssl.HttpsURLConnection
import scala.io.{Codec, Source}

class LegalInfoRuntimeService extends RuntimeService {
  /**
   * Uses GET with a 5000 ms connect timeout and no auth headers.
   */
  private def getHttpConnection(url: URL): HttpURLConnection = {

    val protocol = url.getProtocol.toLowerCase

    var conn: HttpURLConnection = null

    if ("http".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpURLConnection]
    } else if ("https".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpsURLConnection]
    }
    conn.setRequestMethod("GET")
    if (conn != null) {
      conn.setDoInput(true)
      conn.setDoOutput(true)
      conn.setConnectTimeout(5000)
    }
    conn
  }
  /**
   * The url is required. The response body is returned as-is on 200, the error-stream body
   * otherwise, and an exception becomes an ErrorRuntimeResult with its message.
   */
  override def run(detail: Map[String, Any], data: String): RuntimeResult = {
    var conn: HttpURLConnection = null
    // A missing key becomes an empty string, so an absent url and an empty url both fail the check
    // below.
    val url                     = detail.get("url").map(_.asInstanceOf[String]).getOrElse("")
    if (url.isEmpty) {
      return ErrorRuntimeResult("legal person info url is requeired")
    }
    try {
      conn = getHttpConnection(new URL(url))
      if (conn.getResponseCode == HttpURLConnection.HTTP_OK) {
        return SuccessRuntimeResult(Source.fromInputStream(conn.getInputStream)(Codec.UTF8).mkString)
      } else {
        // getErrorStream may return null, for example when there is no error body, so Option turns
        // that case into an empty error message.
        return ErrorRuntimeResult(Option(conn.getErrorStream).map(Source.fromInputStream(_)(Codec.UTF8).mkString).getOrElse(""))
      }
    } catch {
      case ex: Exception => {
        // The exception message is interpolated after the fixed prefix, so a null message appears
        // as the text "null".
        return ErrorRuntimeResult(s"connection fail with legal person info server ${ex.getMessage}")
      }
    } finally {
      if (conn != null) {
        conn.disconnect()
      }
    }
  }
}
