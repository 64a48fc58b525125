/*
 * Makes a single GET request to the configured url with HTTP Basic authentication built from login
 * and password. It returns the response body on status 200 and the error-stream text otherwise.
 * Exceptions become a connection-fail error, and the connection is disconnected in every case.
 */
package uz.greenwhite.anor

import uz.greenwhite.biruni.service.runtimeservice.{
  ErrorRuntimeResult,
  RuntimeResult,
  RuntimeService,
  SuccessRuntimeResult
}

import java.net.{HttpURLConnection, URL}
import javax.net.ssl.HttpsURLConnection
import java.util.Base64
import java.io.UnsupportedEncodingException
import scala.io.{Codec, Source}

class STCLegalInfoRuntimeService extends RuntimeService {
  /**
   * Base64-encodes "login:password" as UTF-8, e.g. "a:b" gives "Basic YTpi". If the encoding is
   * unsupported, the header value is empty.
   */
  private def getAuth(auth: String): String = {
    try {
      "Basic ".concat(Base64.getEncoder.encodeToString(auth.getBytes("UTF-8")))
    } catch {
      case ex: UnsupportedEncodingException => {
        ex.printStackTrace()
        ""
      }
    }
  }

  /**
   * Every request is a GET with no body. Empty login and password still send a header, "Basic
   * Og==".
   */
  private def getHttpConnection(url: URL, login: String, password: String): HttpURLConnection = {

    val protocol = url.getProtocol.toLowerCase

    var conn: HttpURLConnection = null

    if ("http".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpURLConnection]
    } else if ("https".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpsURLConnection]
    }
    conn.setRequestMethod("GET")
    conn.setRequestProperty("Authorization", getAuth(s"$login:$password"))
    if (conn != null) {
      conn.setDoInput(true)
      conn.setDoOutput(true)
      conn.setConnectTimeout(5000)
    }
    conn
  }
  override def run(detail: Map[String, Any], data: String): RuntimeResult = {
    var conn: HttpURLConnection = null
    val url                     = detail.get("url").map(_.asInstanceOf[String]).getOrElse("")
    val login                   = detail.get("login").map(_.asInstanceOf[String]).getOrElse("")
    val password                = detail.get("password").map(_.asInstanceOf[String]).getOrElse("")
    // Only url is required; login and password default to empty strings.
    if (url.isEmpty) {
      return ErrorRuntimeResult("legal person info url is requeired")
    }
    try {
      conn = getHttpConnection(new URL(url), login, password)
      // As in the other provider, only 200 is success, and a missing error stream yields an empty
      // message.
      if (conn.getResponseCode == HttpURLConnection.HTTP_OK) {
        return SuccessRuntimeResult(Source.fromInputStream(conn.getInputStream)(Codec.UTF8).mkString)
      } else {
        return ErrorRuntimeResult(Option(conn.getErrorStream).map(Source.fromInputStream(_)(Codec.UTF8).mkString).getOrElse(""))
      }
    } catch {
      case ex: Exception => {
        return ErrorRuntimeResult(s"connection fail with legal person info server ${ex.getMessage}")
      }
    } finally {
      // Runs after either return or the catch, so the connection is released on every path that
      // opened one.
      if (conn != null) {
        conn.disconnect()
      }
    }
  }
}
