/*
 * Checks NetworkClient's JSON and form posts against a JDK HttpServer on a loopback port. Its echo
 * handler records the method, query, token header and content type, and answers with the request
 * body inside a JSON msg. Each test posts and waits on the latch the callback counts down. A
 * refused connection must give only an error.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientRouternetTest {

    private HttpServer server;
    private String base;
    /**
     * Filled by the server handler and read by the test after the latch opens.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * Slot 0 takes the result and slot 1 the error handed to the callback.
     */
    private final Object[] result = new Object[2];
    /**
     * JUnit makes a new instance per test, so each test gets a fresh latch of one.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 makes the system choose a free port. The real port is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/api/echo", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", exchange.getRequestURI().getQuery());
            seen.put("token", exchange.getRequestHeaders().getFirst("token"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Double quotes in the body become single quotes, so the body can sit inside the JSON
            // msg string. For example {"weight":"60.5"} comes back as {'weight':'60.5'}.
            byte[] answer = ("{\"code\":\"0\",\"msg\":\"" + body.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void await() throws InterruptedException {
        // Fails with "no answer" if the callback does not run within 10 seconds.
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void postJsonReachesTheServerAndItsAnswerComesBack() throws Exception {
        // The three maps end up as the JSON body, the headers and the query string, as the
        // server-side checks below confirm.
        NetworkClient.getInstance().postJson(base + "/api/echo", map("weight", "60.5"), map("token", "t1"),
                map("lang", "en"), (res, error) -> {
                    result[0] = res;
                    result[1] = error;
                    done.countDown();
                });
        await();

        assertNull(result[1]);
        // The body reached the server as JSON, and the echoed answer comes back unchanged as the
        // result string.
        assertEquals("{\"code\":\"0\",\"msg\":\"{'weight':'60.5'}\"}", result[0]);
        assertEquals("POST", seen.get("method"));
        assertEquals("lang=en", seen.get("query"));
        assertEquals("t1", seen.get("token"));
        assertTrue(seen.get("type").startsWith("application/json"));
    }

    @Test
    public void postFormAnswersWithTheResponseTheNetworkingCenterReads() throws Exception {
        NetworkClient.getInstance().postForm(base + "/api/echo", map("age", "30"), map("token", "t2"),
                new HashMap<>(), (res, error) -> {
                    result[0] = res;
                    done.countDown();
                });
        await();

        // The form variant hands the callback the okhttp3 Response itself, not a string.
        okhttp3.Response response = (okhttp3.Response) result[0];
        assertEquals(200, response.code());
        assertEquals("{\"code\":\"0\",\"msg\":\"age=30\"}", response.body().string());
        // The form body must be sent with the form-urlencoded content type, without a charset
        // suffix.
        assertEquals("application/x-www-form-urlencoded", seen.get("type"));
    }

    @Test
    public void refusedConnectionAnswersWithAnError() throws Exception {
        int closedPort;
        // A socket on a free port is opened and closed at once, so the port is expected to have no
        // listener when the request is made.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/api/echo";
        NetworkClient.getInstance().postJson(url, map("a", "b"), new HashMap<>(), new HashMap<>(), (res, error) -> {
            result[0] = res;
            result[1] = error;
            done.countDown();
        });
        await();

        // On failure the callback gets no result and a non-null error.
        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
