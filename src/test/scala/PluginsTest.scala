import com.sun.net.httpserver.HttpServer
import org.json.simple.{JSONObject, JSONValue}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.TestInstance.Lifecycle
import org.junit.jupiter.api._
import uz.greenwhite.anor._

import java.net.{HttpURLConnection, URL}
import java.nio.charset.StandardCharsets.UTF_8

/** The Scala plug-ins, run as the framework runs them, against the stand-ins of the servers they call. */
@TestInstance(Lifecycle.PER_CLASS)
class PluginsTest {
  private var server: HttpServer = _
  private var base: String = _

  @BeforeAll def start(): Unit = {
    // Port 0 lets the system pick a free port, so the real one is read back from the server's
    // address for base.
    server = StandInServer.start(0, "demo", "secret")
    base = s"http://localhost:${server.getAddress.getPort}"
    val conn = new URL(base + "/anor/mxs/legal_person$import").openConnection().asInstanceOf[HttpURLConnection]
    conn.setRequestMethod("POST")
    conn.setDoOutput(true)
    conn.setRequestProperty("Authorization", "Basic any")
    conn.getOutputStream.write("<root><legal_person><code>L1</code><name>Acme</name><tin>301234567</tin></legal_person></root>".getBytes(UTF_8))
    assertEquals(200, conn.getResponseCode)
  }

  @AfterAll def stop(): Unit = server.stop(0)

  /**
   * Binds a free port and closes it at once, so a connection to the returned URL is refused; tests
   * use it to force a network failure or to prove a URL is never called.
   */
  private def closedUrl: String = {
    val socket = new java.net.ServerSocket(0)
    socket.close()
    s"http://localhost:${socket.getLocalPort}/"
  }

  @Test def currencyJobMapsTheArchiveOutcomeToItsCode(): Unit = {
    // The job takes its address from the currency.url system property, so each call sets the
    // property before running.
    def run(url: String) = {
      System.setProperty("currency.url", url)
      new CurrencyJobProvider().run("")
    }
    val archive = run(base + "/currency/xml/")
    assertEquals(200, archive.code)
    assertTrue(archive.output.contains("<ccy>USD</ccy>"), archive.output)
    assertEquals(400, run(base + "/currency/none/").code)
    assertEquals(500, run(closedUrl).code)
  }

  /**
   * Shared Faktura detail: url is blank on purpose, so each test must supply its own url and
   * token_url (or leave them out to test the error).
   */
  private val faktura = Map("url" -> "", "method" -> "P", "grant_type" -> "password", "client_id" -> "app",
    "client_secret" -> "key", "username" -> "demo", "password" -> "secret", "header" -> Map("Content-Type" -> "application/json"))

  private def json(text: String) = JSONValue.parse(text).asInstanceOf[JSONObject]

  @Test def fakturaFetchesATokenThenSendsTheRequest(): Unit = {
    val result = new FakturaPartialRequestProvider().run(
      faktura ++ Map("url" -> s"$base/faktura/api/documents", "token_url" -> s"$base/faktura/token"), """{"id":1}""")
    assertTrue(result.isSuccess, result.output)
    val answer = json(result.output)
    assertEquals(("POST", "/faktura/api/documents", """{"id":1}"""), (answer.get("method"), answer.get("path"), answer.get("body")))
    val review = json(result.reviewData)
    assertEquals("3600", review.get("expires_in"))

    val get = new FakturaPartialRequestProvider().run(
      faktura ++ Map("url" -> s"$base/faktura/api/documents", "method" -> "G", "token_url" -> s"$base/faktura/token"), "")
    assertTrue(get.isSuccess, get.output)
    assertEquals("GET", json(get.output).get("method"))

    // A token from the earlier reply's review data is passed in, and token_url points at a closed
    // port. Success with null reviewData therefore shows that no new token was fetched.
    val again = new FakturaPartialRequestProvider().run(faktura ++ Map("url" -> s"$base/faktura/api/documents",
      "token_url" -> closedUrl, "access_token" -> review.get("access_token")), "")
    assertTrue(again.isSuccess, again.output)
    assertNull(again.reviewData)
  }

  @Test def fakturaErrors(): Unit = {
    val provider = new FakturaPartialRequestProvider()
    val refused = provider.run(faktura ++ Map("url" -> s"$base/faktura/api/documents", "token_url" -> s"$base/faktura/token",
      "password" -> "wrong"), "")
    assertFalse(refused.isSuccess)
    assertEquals("invalid_grant", json(refused.output).get("error"))
    // The currency route answers 200 with XML and no token, which must give the token-failure
    // message.
    assertEquals("access token fail", provider.run(faktura ++ Map("url" -> s"$base/faktura/api/x", "token_url" -> s"$base/currency/xml/"), "").output)
    assertEquals("url and method is requeired", provider.run(faktura - "url", "").output)
    assertEquals("token_url is requeired", provider.run(faktura ++ Map("url" -> s"$base/faktura/api/x"), "").output)
    val badToken = provider.run(faktura ++ Map("url" -> s"$base/faktura/api/x", "access_token" -> "forged"), "")
    assertFalse(badToken.isSuccess)
  }

  @Test def legalInfoAnswersTheRegisteredPerson(): Unit = {
    val service = new LegalInfoRuntimeService()
    val found = service.run(Map("url" -> s"$base/legal_info/301234567"), "")
    assertTrue(found.isSuccess, found.output)
    assertEquals("Acme", json(found.output).get("name"))
    // An unknown tin gets a 404 whose message names the tin, e.g. "legal person with tin 999 is
    // not found".
    val unknown = service.run(Map("url" -> s"$base/legal_info/999"), "")
    assertFalse(unknown.isSuccess)
    assertTrue(json(unknown.output).get("message").toString.contains("999"))
    assertEquals("legal person info url is requeired", service.run(Map(), "").output)
  }

  @Test def stcLegalInfoChecksTheAccount(): Unit = {
    val service = new STCLegalInfoRuntimeService()
    val url = s"$base/stc/legal_info/301234567"
    val found = service.run(Map("url" -> url, "login" -> "demo", "password" -> "secret"), "")
    assertTrue(found.isSuccess, found.output)
    assertEquals("301234567", json(found.output).get("tin"))
    val refused = service.run(Map("url" -> url, "login" -> "demo", "password" -> "wrong"), "")
    assertFalse(refused.isSuccess)
    assertNotNull(json(refused.output).get("message"))
  }
}
