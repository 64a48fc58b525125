/*
 * Sends one HTTP call described by the detail map, with a Bearer token in the Authorization
 * header. When the map has no access_token, run first posts form-encoded credentials to token_url,
 * reads access_token and expires_in from the JSON answer, then makes the real call. It copies the
 * new token and its lifetime into the result's reviewData. Control flows from run through
 * requestHeaders into post, which opens the connection via getHttpConnection and turns every
 * outcome into a RuntimeResult.
 */
package uz.greenwhite.anor

import java.net.{HttpURLConnection, URL, URLEncoder}

import javax.net.ssl.HttpsURLConnection
import org.json.simple.JSONValue
import uz.greenwhite.biruni.json.JSON
import uz.greenwhite.biruni.service.runtimeservice.{ErrorRuntimeResult, RuntimeResult, RuntimeService, SuccessRuntimeResult}

import scala.collection.mutable
import scala.io.{Codec, Source}

class FakturaPartialRequestProvider extends RuntimeService {

  private def getAuthorization(accessToken: String): String = {
    "Bearer ".concat(accessToken)
  }

  /**
   * Caller headers are added after the Authorization entry, and with Map concatenation the right
   * side wins, so a caller-supplied "Authorization" key replaces the Bearer value.
   */
  private def requestHeaders(headers: Map[String, String], accessToken: String): Map[String, String] = {
    (mutable.Map("Authorization" -> getAuthorization(accessToken)) ++ headers).toMap
  }

  /**
   * Gives null for any protocol other than http or https; post then hits a NullPointerException,
   * which its catch turns into a connection-fail error.
   */
  private def getHttpConnection(url: URL, headers: Map[String, String]): HttpURLConnection = {

    val protocol = url.getProtocol.toLowerCase

    var conn: HttpURLConnection = null
    if ("http".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpURLConnection]
    } else if ("https".equals(protocol)) {
      conn = url.openConnection().asInstanceOf[HttpsURLConnection]
    }

    if (conn != null) {
      conn.setDoInput(true)
      conn.setDoOutput(true)
      // Five seconds bounds only connection setup; reading the response has no limit set here.
      conn.setConnectTimeout(5000)
      for ((key, value) <- headers) {
        conn.setRequestProperty(key, value)
      }
    }

    conn
  }

  /**
   * Only method "P" writes a body and switches to POST; any other value sends no body with
   * HttpURLConnection's default GET.
   */
  private def post(url: String, method: String, headers: Map[String, String], requestData: String): RuntimeResult = {
    var conn: HttpURLConnection = null
    try {
      conn = getHttpConnection(new URL(url), headers)
      // "P" marks a POST request that sends the request data as body
      if (method == "P") {
        conn.setRequestMethod("POST")
        val out = conn.getOutputStream
        out.write(requestData.getBytes("UTF-8"))
        out.flush()
        out.close()
      }
      // Only status 200 counts as success, so a 201 or 204 comes back as ErrorRuntimeResult.
      if (conn.getResponseCode == HttpURLConnection.HTTP_OK) {
        return SuccessRuntimeResult(Source.fromInputStream(conn.getInputStream)(Codec.UTF8).mkString)
      } else {
        // getErrorStream can be null when the server sends no error body, giving an empty error
        // message.
        return ErrorRuntimeResult(Option(conn.getErrorStream).map(Source.fromInputStream(_)(Codec.UTF8).mkString).getOrElse(""))
      }
    } catch {
      case ex: Exception => {
        return ErrorRuntimeResult(s"connection fail with faktura server ${ex.getMessage}")
      }
    } finally {
      if (conn != null) {
        conn.disconnect()
      }
    }
  }

  override def run(detail: Map[String, Any], requestData: String): RuntimeResult = {
    val url     = detail.get("url").map(_.asInstanceOf[String]).getOrElse("")
    val method  = detail.get("method").map(_.asInstanceOf[String]).getOrElse("")
    val headers = detail.get("header").map(_.asInstanceOf[Map[String, String]]).getOrElse(Map[String, String]())
    // Both url and method must be non-empty; otherwise control falls through to the final error.
    if (!url.isEmpty && !method.isEmpty) {
      var accessToken = detail.get("access_token").map(_.asInstanceOf[String]).getOrElse("")
      if (!accessToken.isEmpty) {
        return post(
          url,
          method,
          requestHeaders(headers, accessToken),
          requestData
        )
      } else {
        val tokenUrl = detail.get("token_url").map(_.asInstanceOf[String]).getOrElse("")
        if (tokenUrl.isEmpty) {
          return ErrorRuntimeResult("token_url is requeired")
        }
        // Missing credential keys become empty values, e.g.
        // "grant_type=password&client_id=&client_secret=...". The list is never empty, so reduce
        // cannot fail.
        val data = List("grant_type", "client_id", "client_secret", "username", "password")
          .map { key =>
            val value = detail.get(key).map(_.asInstanceOf[String]).getOrElse("")
            s"$key=${URLEncoder.encode(value, "UTF-8")}"
          }
          .reduce((a, b) => s"$a&$b")
        // The token request is always a POST ("P") that sends the form body, whatever the caller's
        // method.
        val tokenResult = post(
          tokenUrl,
          "P",
          Map("content-type" -> "application/x-www-form-urlencoded"),
          data
        )
        if (!tokenResult.isSuccess) {
          return tokenResult
        }
        // An answer that is not a JSON object, or lacks either key, is a failed token request.
        val json = JSONValue.parse(tokenResult.output) match {
          case o: org.json.simple.JSONObject => o
          case _                             => new org.json.simple.JSONObject()
        }
        // Values are read with toString, so a numeric expires_in of 3600 becomes "3600".
        accessToken = Option(json.get("access_token")).map(_.toString).getOrElse("")
        val expiresIn = Option(json.get("expires_in")).map(_.toString).getOrElse("")
        if (accessToken.isEmpty || expiresIn.isEmpty) {
          return ErrorRuntimeResult("access token fail")
        }
        val r = post(
          url,
          method,
          requestHeaders(headers, accessToken),
          requestData
        )
        // reviewData is set whether or not the second call succeeded, so the fetched token and
        // expiry travel with an error result too.
        r.reviewData = JSON.stringify(
          Map(
            "access_token" -> accessToken,
            "expires_in"   -> expiresIn
          )
        )
        return r
      }
    }
    ErrorRuntimeResult("url and method is requeired")
  }
}
