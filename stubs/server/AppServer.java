// Stand-in for the maker's app service, which cannot be had: on 127.0.0.1 it answers a GET with the
// apps JSON file it was started with, and a POST with the form fields it received, as a JSON object.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {

    /** Starts the server on port (0 picks a free one); its address is the returned server's getAddress(). */
    public static HttpServer start(int port, File appsJson) throws IOException {
        final byte[] apps = Files.readAllBytes(appsJson.toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = apps;
            if ("POST".equals(exchange.getRequestMethod())) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject fields = new JSONObject();
                try {
                    for (String pair : form.split("&")) {
                        if (!pair.isEmpty()) {
                            String[] keyValue = pair.split("=", 2);
                            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
                        }
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                body = fields.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
