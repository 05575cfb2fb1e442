/*
 * Stand-in for the app's HTTP backend, which cannot be had here: a small server on the JDK's
 * HttpServer that answers every path of ApiService from the data file api-data.json beside it,
 * filtering and paging the rows by the request's query. Headers are ignored.
 * Run alone: see README.md.
 */
package com.pribenia.stock.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** Written in the data file where a reply names the server itself. */
    private static final String SELF = "{server}";

    private final HttpServer server;
    private final JsonObject api;

    private StubServer(HttpServer server) {
        this.server = server;
        this.api = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server on 127.0.0.1 at the given port; 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(server);
        server.createContext("/", stub::handle);
        server.createContext("/images/", stub::image);
        // the covers and headers the app loads from its own fixed hosts, sent here by stock.server
        server.createContext("/uploads/", stub::image);
        server.createContext("/public/images/", stub::image);
        server.createContext("/vod/", new VodHandler());
        server.start();
        return stub;
    }

    /** The address the app is pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject endpoint = api.getAsJsonObject(path);
        if (endpoint == null) {
            send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"no such path\"}");
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement data = endpoint.has("object") ? endpoint.get("object") : rows(endpoint, query);
        if (endpoint.has("wrap")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add(endpoint.get("wrap").getAsString(), data);
            data = wrapped;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(reply).replace(SELF, self));
    }

    /**
     * The endpoint's rows that match every filter, then the page the query asks for:
     * "id" paging starts after the row whose id is the cursor, "page" paging counts pages of
     * limit rows from 1, and a field paging (such as create_time) takes rows below the cursor.
     */
    private JsonArray rows(JsonObject endpoint, Map<String, String> query) {
        JsonObject filters = endpoint.has("filters") ? endpoint.getAsJsonObject("filters") : new JsonObject();
        String paging = endpoint.has("paging") ? endpoint.get("paging").getAsString() : "";
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        JsonArray matched = new JsonArray();
        for (JsonElement row : endpoint.getAsJsonArray("rows")) {
            boolean match = true;
            for (String param : filters.keySet()) {
                JsonElement value = row.getAsJsonObject().get(filters.get(param).getAsString());
                match &= value != null && value.getAsString().equals(query.get(param));
            }
            if (match) {
                matched.add(row);
            }
        }
        int from = 0;
        if (paging.equals("id")) {
            String cursor = query.getOrDefault("id", "0");
            for (int i = 0; i < matched.size(); i++) {
                if (matched.get(i).getAsJsonObject().get("id").getAsString().equals(cursor)) {
                    from = i + 1;
                }
            }
        } else if (paging.equals("page")) {
            from = (int) Math.min(matched.size(), (Long.parseLong(query.getOrDefault("page", "1")) - 1) * limit);
        } else if (!paging.isEmpty()) {
            long cursor = Long.parseLong(query.getOrDefault(paging.split("<")[0], "0"));
            String field = paging.split("<")[1];
            while (cursor > 0 && from < matched.size()
                    && matched.get(from).getAsJsonObject().get(field).getAsLong() >= cursor) {
                from++;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < matched.size() && page.size() < limit; i++) {
            page.add(matched.get(i));
        }
        return page;
    }

    /** A solid PNG whose colour follows the image's name, for every image the data or the app's fixed hosts name. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + stub.baseUrl());
    }
}
