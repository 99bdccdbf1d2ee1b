package com.obrelor.shao.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;

/**
 * Stand-in for the LeanCloud REST service, which can't be had here. It answers the SDK's object
 * fetch, GET /1.1/classes/&lt;class&gt;/&lt;objectId&gt;, from a JSON file of objects by class and
 * objectId ({"Text": {"&lt;objectId&gt;": {...}}}), and "object not found" (404, code 101)
 * otherwise. It listens on 127.0.0.1.
 */
public class CloudStub {
    private final HttpServer server;

    public CloudStub(final File objects) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1.1/classes/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] path = exchange.getRequestURI().getPath().split("/");
                JsonObject classes;
                try (Reader reader = new FileReader(objects)) {
                    classes = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonElement found = null;
                if (path.length == 5 && classes.has(path[3])) {
                    found = classes.getAsJsonObject(path[3]).get(path[4]);
                }
                byte[] body = (found != null ? found.toString()
                        : "{\"code\":101,\"error\":\"Object not found.\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(found != null ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
