/*
 * Runs VolleyHttpClient against a real HttpServer on the loopback address and checks what reaches
 * the server and what comes back. The server's handler logs each request as one "METHOD URI header
 * body" string into received and always replies with the same UTF-8 JSON object. Both listeners
 * write into the single result slot, and await polls that slot while draining the main looper,
 * where the callbacks run. Each request is followed by an await before the next one is made, so
 * every answer is read and cleared before another can arrive.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrelor.shao.http.VolleyHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Target type for parsed replies: the tests read the reply's "name" value from this field.
     */
    public static class Place {
        String name;
    }

    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * One-element array so the anonymous listeners can store into it. The error listener stores
     * the VolleyError itself, so callers tell the outcome apart by casting.
     */
    private final Object[] result = new Object[1];
    private HttpServer server;
    private VolleyHttpClient client;

    private final Response.Listener<Object> listener = new Response.Listener<Object>() {
        @Override
        public void onResponse(Object response) {
            result[0] = response;
        }
    };
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            result[0] = error;
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                // An empty header and an empty body leave two trailing spaces, as in "GET /place
                // ". A request without the header logs "null" in its place.
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("X-KEEP-VERSION") + " " + body);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                // The non-ASCII name checks that UTF-8 survives both encoding and parsing.
                byte[] reply = "{\"name\":\"家\"}".getBytes("UTF-8");
                // The length must be a byte count, not a character count, because this character
                // takes 3 bytes in UTF-8. Only the exact path /error gets 500; the query string is
                // not part of getPath.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/error") ? 500 : 200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        // The host is static, so each test overwrites it with its own server's port before
        // fetching the client.
        VolleyHttpClient.host = "http://127.0.0.1:" + server.getAddress().getPort();
        client = VolleyHttpClient.getInstance();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times at 25 ms each, about 5 seconds. It returns null if no answer arrived
     * in that time, and it resets the slot for the next request.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object answer = result[0];
        result[0] = null;
        return answer;
    }

    /**
     * Removes the shadowed active network, so the device looks offline for the rest of the test.
     */
    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void getParsesAnswerAndFallsBackToCacheOffline() throws Exception {
        client.get("/place", Place.class, listener, errorListener);
        assertEquals("家", ((Place) await()).name);
        assertEquals("GET /place  ", received.get(0));

        // Offline, a second GET of the same path is answered with the parsed name while received
        // stays at one entry, so the answer did not come from the server.
        offline();
        client.get("/place", Place.class, listener, errorListener);
        assertEquals("家", ((Place) await()).name);
        assertEquals(1, received.size());

        // An offline GET of a path not fetched before still reaches the server and is logged as
        // entry 1.
        client.get("/other", Place.class, listener, errorListener);
        assertNotNull(await());
        assertEquals("GET /other  ", received.get(1));
    }

    @Test
    public void deleteAndPostsSendHeaderAndParams() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "7");
        client.delWithParams("/place", Place.class, listener, errorListener, params);
        assertEquals("家", ((Place) await()).name);
        client.postWithParams("/place", Place.class, params, listener, errorListener);
        await();
        client.post("/place", Place.class, listener, errorListener);
        await();
        client.postJSON(new JSONObject().put("id", 7), listener, errorListener);
        assertEquals("家", ((JSONObject) await()).getString("name"));
        // DELETE params go into the query string, while POST params go into the form body with a
        // trailing "&". postJSON targets /app.php and sends no X-KEEP-VERSION header, hence
        // "null".
        assertEquals("DELETE /place?id=7  ", received.get(0));
        assertEquals("POST /place  id=7&", received.get(1));
        assertEquals("POST /place  ", received.get(2));
        assertEquals("POST /app.php null {\"id\":7}", received.get(3));

        // Offline, this DELETE and a GET of a path not fetched earlier in this test still reach
        // the server, as entries 4 and 5 show.
        offline();
        client.delWithParams("/place", Place.class, listener, errorListener, params);
        await();
        assertEquals("DELETE /place?id=7  ", received.get(4));
        client.get("/place", Place.class, listener, errorListener);
        await();
        assertEquals("GET /place  ", received.get(5));
    }

    @Test
    public void serverErrorReachesErrorListener() throws Exception {
        client.get("/error", Place.class, listener, errorListener);
        // The 500 reply goes to the error listener, and its status code is readable from
        // networkResponse.
        assertEquals(500, ((VolleyError) await()).networkResponse.statusCode);
    }
}
