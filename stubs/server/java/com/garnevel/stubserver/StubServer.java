package com.garnevel.stubserver;

import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.util.AESUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on 127.0.0.1 that speaks
 * the app's envelope ({"aesRequest": AES(service key, params)} in, {"aesResponse": AES(service key,
 * {"retCode","errorDesc","responseBody"})} out), answers the URLs of HttpManager from the in-memory state of
 * {@link StubState}, and serves a plain HTML page for the depository pages ("/M/") and the H5 pages ("/h5/") that
 * no API route answers (inside the envelope when the app posts for it as an API), and one placeholder PNG
 * (placeholder.png of the data folder) for every image URL (.png, .jpg, .gif).
 * Start it in-process with {@link #start(int)} (port 0 picks a free one).
 */
public class StubServer {

    /** One API call: its parameters, the user of its access_token header (null if none or stale), the state. */
    public static class Request {
        public final String path;
        public final JsonObject params;
        public final String token;
        public final JsonObject user;
        public final StubState state;

        Request(String path, JsonObject params, String token, JsonObject user, StubState state) {
            this.path = path;
            this.params = params;
            this.token = token;
            this.user = user;
            this.state = state;
        }

        /** A parameter as text; "" when it was not sent. */
        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /** The answer of one API call. */
    public static class Reply {
        public final int code;
        public final String desc;
        public final JsonElement body;

        public Reply(int code, String desc, JsonElement body) {
            this.code = code;
            this.desc = desc;
            this.body = body;
        }

        public static Reply ok(JsonElement body) {
            return new Reply(200, "成功", body == null ? new JsonObject() : body);
        }

        public static Reply refuse(String desc) {
            return new Reply(201, desc, new JsonObject());
        }

        public static Reply loginFirst() {
            return new Reply(401, "登录已失效，请重新登录", new JsonObject());
        }
    }

    public interface Api {
        Reply handle(Request request);
    }

    private final HttpServer server;
    private final StubState state;
    private final Map<String, Api> routes = new HashMap<>();
    private final byte[] placeholderPng;

    private StubServer(int port) throws IOException {
        state = StubState.load();
        try (InputStream in = StubServer.class.getResourceAsStream("/placeholder.png")) {
            placeholderPng = bytes(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // 答复里的页面链接以 HttpManager.BASE_H5_URL 开头：在 HttpManager 载入之前让它指向本替身
        System.setProperty("garnevel.base.url", baseUrl());
        System.setProperty("garnevel.h5.url", h5Url());
        StubApis.registerAll(routes);
        server.createContext("/", this::serve);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's BASE_URL setting (system property garnevel.base.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The value for the app's BASE_H5_URL setting (system property garnevel.h5.url). */
    public String h5Url() {
        return baseUrl() + "h5/";
    }

    public StubState getState() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.matches("(?i).+\\.(png|jpe?g|gif)")) {
            send(exchange, 200, "image/png", placeholderPng);
            return;
        }
        try {
            String trimmed = path.replaceAll("^/+|/+$", "");
            boolean page = path.startsWith("/h5/") || path.contains("/M/") || path.endsWith("/M");
            Api api = routes.get(trimmed);
            // URLs that carry their parameters in the path (ApiUrls) are routed by their longest known prefix
            for (String prefix = trimmed; api == null && !page && prefix.contains("/"); ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                api = routes.get(prefix);
            }
            String raw = read(exchange.getRequestBody());
            JsonObject body = raw.trim().startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
            if (api == null && page) {
                // a page the app loads in its WebView, or posts for as an API whose answer is that page's HTML
                String head = "<html><head><meta charset=\"utf-8\"><title>" + trimmed + "</title></head><body><h3>" + trimmed + "</h3><p>";
                String html = head + raw.replace("<", "&lt;") + "</p></body></html>";
                if (body != null && body.has("aesRequest")) {
                    // the page shows what was asked: the parameters as the app sent them, decrypted
                    api = r -> Reply.ok(new JsonPrimitive(head + r.params.toString().replace("<", "&lt;") + "</p></body></html>"));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html);
                    return;
                }
            }
            if (api == null) {
                send(exchange, 404, "text/plain", "no such API: " + path);
                return;
            }
            JsonObject params = new JsonObject();
            if (body != null && body.has("aesRequest")) {
                String plain = AESUtils.aesDecodeStr(body.get("aesRequest").getAsString(), Jniaes.getInstanse().getServiceAesKey());
                JsonElement parsed = JsonParser.parseString(plain == null ? "null" : plain);
                if (parsed.isJsonObject()) params = parsed.getAsJsonObject();
            } else if (body != null) {
                params = body;
            }
            String token = exchange.getRequestHeaders().getFirst("access_token");
            Reply reply;
            synchronized (state) {
                reply = api.handle(new Request(trimmed, params, token, state.userByToken(token), state));
            }
            JsonObject out = new JsonObject();
            out.addProperty("retCode", reply.code);
            out.addProperty("errorDesc", reply.desc);
            out.add("responseBody", reply.body);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("aesResponse", AESUtils.aesEncryptStr(new Gson().toJson(out), Jniaes.getInstanse().getServiceAesKey()));
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
