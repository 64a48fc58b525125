/*
 * Downloads an XML document over HTTP(S) and turns the outcome into a JobResult with a status code
 * and text. run opens a GET connection through getHttpConnection and reads the whole body as UTF-8
 * only when the response is 200. The connection is disconnected in finally whenever one was
 * opened.
 */
package uz.greenwhite.anor

import uz.greenwhite.biruni.jobs.{JobProvider, JobResult}

import java.net.{HttpURLConnection, URL}
import javax.net.ssl.{HttpsURLConnection}
import scala.io.{Codec, Source}

/**
 * Fetches the central bank's currency archive XML from a fixed URL and maps the outcome to a
 * status: 200 with the body, 400, or 500.
 */
class CurrencyJobProvider extends JobProvider {
  /**
   * Chooses the connection type from the URL scheme. Any scheme other than http or https returns
   * null, with nothing configured.
   */
  private def getHttpConnection(path: String): HttpURLConnection = {
    val url      = new URL(path)
    val protocol = url.getProtocol.toLowerCase
    var conn: HttpURLConnection = null

    if ("http".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpURLConnection]
    } else if ("https".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpsURLConnection]
    }

    if (conn != null) {
      conn.setRequestMethod("GET")
      conn.setDoOutput(true)
      conn.setDoInput(true)
      // Only the connect phase is bounded, to 5000 ms.
      conn.setConnectTimeout(5000)
      conn.setRequestProperty("User-Agent", "smartup")
    }

    conn
  }

  override def run(requestData: String): JobResult = {
    var conn: HttpURLConnection = null
    try {
      // The system property currency.url replaces the built-in address, so the endpoint can change
      // without a rebuild.
      conn = getHttpConnection(System.getProperty("currency.url", "https://cbu.uz/oz/arkhiv-kursov-valyut/xml/"))
      if (conn.getResponseCode == HttpURLConnection.HTTP_OK) {
        return new JobResult(200, Source.fromInputStream(conn.getInputStream)(Codec.UTF8).mkString)
      } else {
        return new JobResult(400, "return bad request")
      }
    } catch {
      // Any exception, such as a malformed URL or a failed connect, is printed and mapped to
      // status 500.
      case ex: Exception => {
        println(ex)
        return new JobResult(500, "server error Currency job is not working")
      }
    } finally {
      if (conn != null) {
        conn.disconnect()
      }
    }
  }
}
