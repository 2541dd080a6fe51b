/*
 * Exercises OkhttpParser's getRequest and postRequest against the services at the
 * questionnaire.api base URL, which setUp starts through AppHost.startServers, and also against a
 * throwaway local server and a closed port. Each call is expected to return the answer parsed as a
 * JSONObject, skipping any text that comes before the JSON. It is expected to return null when the
 * body holds no JSON or the connection fails, even right after a call that succeeded.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkhttpParserTest {
    /**
     * Read once per test instance; if the build leaves questionnaire.api unset, this is null and
     * every URL below starts with "null".
     */
    private final String api = System.getProperty("questionnaire.api");

    @Before
    public void setUp() throws Exception {
        AppHost.startServers();
    }

    @Test
    public void getAndPostReturnTheParsedAnswer() throws Exception {
        OkhttpParser parser = new OkhttpParser();
        // The map's entries become the query parameters; for none.zip the answer is expected to
        // carry success 0.
        JSONObject stored = parser.getRequest(api + "/Sustainability/Sustainability/SusUpload", Map.of("username", "surveyor@example.org", "file_name", "none.zip"));
        assertEquals(0, stored.getInt("success"));
        JSONObject projects = parser.postRequest(api + "/api/fetchdata/GetProjects",
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("MuniCode", "10101").build());
        assertEquals("P3", projects.getJSONArray("data").getJSONObject(0).getString("ProCode"));
    }

    @Test
    public void textBeforeTheJsonIsDroppedAndABodyWithoutJsonGivesNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress(); a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body has text ahead of the JSON object, which the parser must skip to read
            // result 1.
            byte[] body = "Notice: cached\n{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkhttpParser parser = new OkhttpParser();
            assertEquals(1, parser.getRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", Collections.emptyMap()).getInt("result"));
            assertNull(parser.getRequest(api + "/", Collections.emptyMap()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRequestThatFailsGivesNullNotTheAnswerBeforeIt() throws Exception {
        OkhttpParser parser = new OkhttpParser();
        // Binding an ephemeral port and closing it at once leaves a local port with nothing
        // listening, so calls to it fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String gone = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("MuniCode", "10101").build();
        // Each failing call follows a successful one, so a parser that kept the last answer would
        // return result 1 instead of null.
        assertEquals(1, parser.postRequest(api + "/api/fetchdata/GetProjects", body).getInt("result"));
        assertNull(parser.getRequest(gone, Collections.emptyMap()));
        assertEquals(1, parser.postRequest(api + "/api/fetchdata/GetProjects", body).getInt("result"));
        assertNull(parser.postRequest(gone, body));
    }
}
