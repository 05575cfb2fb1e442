/*
 * Stand-in for the video-on-demand server the download core (com.aliyun.vodplayer) asks, which cannot
 * be had here. Under /vod/ it answers from vod-data.json: "playauth" (a play auth for a vid, given STS
 * credentials), "videoconfig" (download mode, given the play auth's auth info), "downloadmode"
 * (download mode, given STS credentials) and "playinfo" (the video and its streams, given either), as
 * JSON with a "requestId"; errors carry an HTTP status and "message". It serves each stream's bytes at
 * media/VID/DEFINITION.FORMAT, generated from the vid, definition, format and size in the data; an
 * m3u8 stream is a playlist of pieces (media/VID/DEFINITION-N.ts) that together make its bytes. A
 * video's "rate" (bytes a second) slows its media down.
 */
package com.pribenia.stock.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodHandler implements HttpHandler {

    /** Bytes in one piece of an m3u8 stream. */
    static final int PIECE = 16384;
    private static final Pattern PIECE_NAME = Pattern.compile("(.+)-(\\d+)\\.ts");

    private final JsonObject data;

    public VodHandler() {
        try (Reader in = new InputStreamReader(VodHandler.class.getResourceAsStream("/vod-data.json"),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a stream: seeded by its vid, definition and format. */
    public static byte[] mediaBytes(String vid, String definition, String format, int size) {
        byte[] bytes = new byte[size];
        new Random((vid + "/" + definition + "." + format).hashCode()).nextBytes(bytes);
        return bytes;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String requestId = UUID.randomUUID().toString();
        try {
            String call = ex.getRequestURI().getPath().substring("/vod/".length());
            if (call.startsWith("media/")) {
                media(ex, call.substring("media/".length()));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject video = video(q.get("vid"));
            JsonObject out = new JsonObject();
            out.addProperty("requestId", requestId);
            switch (call) {
                case "playauth":
                    checkSts(q);
                    out.addProperty("playAuth", playAuth(video));
                    break;
                case "videoconfig":
                    checkAuth(q, video);
                    out.add("downloadMode", video.get("downloadMode"));
                    break;
                case "downloadmode":
                    checkSts(q);
                    out.add("downloadMode", video.get("downloadMode"));
                    break;
                case "playinfo":
                    if (q.containsKey("authInfo")) {
                        checkAuth(q, video);
                    } else {
                        checkSts(q);
                    }
                    playInfo(ex, video, out);
                    break;
                default:
                    throw new Failure(404, "No such call: " + call);
            }
            send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), 0);
        } catch (Failure f) {
            JsonObject out = new JsonObject();
            out.addProperty("requestId", requestId);
            out.addProperty("message", f.getMessage());
            send(ex, f.status, out.toString().getBytes(StandardCharsets.UTF_8), 0);
        }
    }

    private JsonObject video(String vid) throws Failure {
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("vid").getAsString().equals(vid)) {
                return v.getAsJsonObject();
            }
        }
        throw new Failure(404, "No video " + vid);
    }

    private void checkSts(Map<String, String> q) throws Failure {
        JsonObject sts = data.getAsJsonObject("sts");
        // Only the key id and token are compared with the data file: no request signature is
        // checked and the credentials never expire, whereas Aliyun's API verifies a signature made
        // with the access key secret and STS tokens lapse.
        if (!sts.get("accessKeyId").getAsString().equals(q.get("accessKeyId"))
                || !sts.get("securityToken").getAsString().equals(q.get("securityToken"))) {
            throw new Failure(403, "Invalid STS credentials");
        }
    }

    private void checkAuth(Map<String, String> q, JsonObject video) throws Failure {
        if (!hash(video.get("vid").getAsString(), "auth").equals(q.get("authInfo"))) {
            throw new Failure(403, "Invalid auth info");
        }
    }

    private String playAuth(JsonObject video) {
        JsonObject auth = data.getAsJsonObject("sts").deepCopy();
        auth.add("region", data.get("region"));
        // The auth info is a fixed hash of the vid, so a play auth from this stub never expires,
        // while a VOD play auth carries a timeout.
        auth.addProperty("authInfo", hash(video.get("vid").getAsString(), "auth"));
        return Base64.getEncoder().encodeToString(auth.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void playInfo(HttpExchange ex, JsonObject video, JsonObject out) {
        String vid = video.get("vid").getAsString();
        JsonObject meta = new JsonObject();
        meta.addProperty("vid", vid);
        meta.add("title", video.get("title"));
        out.add("video", meta);
        out.addProperty("keySource", hash(vid, "key"));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/vod/media/" + vid + "/";
        JsonArray streams = new JsonArray();
        for (JsonElement e : video.getAsJsonArray("streams")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            boolean encrypted = s.get("encrypted").getAsBoolean();
            String def = s.get("definition").getAsString();
            s.addProperty("streamType", encrypted ? "Encryption" : "Normal");
            s.addProperty("url", base + def + "." + s.get("format").getAsString());
            if (encrypted) {
                s.addProperty("keyIv", hash(vid + def, "iv").substring(0, 32));
                s.addProperty("encryptType", "AES-128");
                s.addProperty("encryptRand", hash(vid + def, "rand").substring(0, 16));
                s.addProperty("encryptVersion", 1);
            }
            streams.add(s);
        }
        out.add("streams", streams);
    }

    private void media(HttpExchange ex, String path) throws IOException, Failure {
        int slash = path.indexOf('/');
        if (slash < 0) {
            throw new Failure(404, "No media " + path);
        }
        JsonObject video = video(path.substring(0, slash));
        String name = path.substring(slash + 1);
        Matcher piece = PIECE_NAME.matcher(name);
        String def = piece.matches() ? piece.group(1) : name.substring(0, Math.max(0, name.lastIndexOf('.')));
        String format = piece.matches() ? "m3u8" : name.substring(name.lastIndexOf('.') + 1);
        JsonObject stream = null;
        for (JsonElement e : video.getAsJsonArray("streams")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("definition").getAsString().equals(def) && s.get("format").getAsString().equals(format)) {
                stream = s;
            }
        }
        if (stream == null) {
            throw new Failure(404, "No media " + path);
        }
        int size = stream.get("size").getAsInt();
        // The bytes are random and the same whether or not the stream is marked encrypted, so
        // nothing is encrypted, and m3u8 pieces are not valid MPEG-TS packets.
        byte[] bytes = mediaBytes(video.get("vid").getAsString(), def, format, size);
        int rate = video.has("rate") ? video.get("rate").getAsInt() : 0;
        if (piece.matches()) {
            int from = Integer.parseInt(piece.group(2)) * PIECE;
            if (from >= size) {
                throw new Failure(404, "No media " + path);
            }
            send(ex, 200, Arrays.copyOfRange(bytes, from, Math.min(size, from + PIECE)), rate);
        } else if (format.equals("m3u8")) {
            // The playlist lacks the EXT-X-TARGETDURATION tag that HLS requires, gives each piece
            // one second whatever its size, and has no EXT-X-KEY even when the stream is marked
            // AES-128.
            StringBuilder list = new StringBuilder("#EXTM3U\n");
            for (int i = 0; i * PIECE < size; i++) {
                list.append("#EXTINF:1,\n").append(def).append('-').append(i).append(".ts\n");
            }
            send(ex, 200, list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8), 0);
        } else {
            send(ex, 200, bytes, rate);
        }
    }

    private static String hash(String text, String salt) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** Sends body; with a rate, in chunks spread over time. */
    private static void send(HttpExchange ex, int status, byte[] body, int rate) throws IOException {
        // The type is guessed from the first byte, so a playlist goes out as
        // application/octet-stream rather than the HLS type application/vnd.apple.mpegurl.
        ex.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == '{'
                ? "application/json; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            int chunk = rate > 0 ? 4096 : body.length;
            for (int off = 0; off < body.length; off += chunk) {
                out.write(body, off, Math.min(chunk, body.length - off));
                out.flush();
                if (rate > 0) {
                    Thread.sleep(chunk * 1000L / rate);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
