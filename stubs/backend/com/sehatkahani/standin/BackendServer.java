package com.sehatkahani.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: one local HTTP server on 127.0.0.1 that replaces the REST API
 * (the api/v1/ trees of ServiceProtocol and of home health's AddressModule), its web pages and
 * disease.sh's statistics. State lives in memory, loaded from the seed files in stubs/backend/seed/;
 * each area registers its endpoints in a *Routes class. Starting it sets the system property
 * {@value #PROPERTY} that points every host of the app at it, and starts the order-tracking socket
 * (TrackingSocketServer) with it.
 */
public final class BackendServer {

    public static final String PROPERTY = "sehatkahani.backend";
    public static final Gson GSON = new Gson();

    /** One endpoint: returns a JsonElement (sent in the envelope), a Reply, or throws Failure. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A finished answer: status, content type and bytes. */
    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** An error answer in the API's envelope. */
    public static final class Failure extends Exception {
        final int code;
        final String type;

        public Failure(int code, String message) {
            this(code, message, null);
        }

        public Failure(int code, String message, String type) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }

    /** The request as a route sees it. */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        /** JSON body, or the fields of a form or multipart body (file parts hold their stored URL; a list of them for a name sent more than once). */
        public final JsonObject body;

        Call(String method, String path, Map<String, String> query, JsonObject body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The signed-in user of the request's token; 401 without one. */
        public JsonObject user() throws Failure {
            String token = headers.get("authorization");
            Integer id = token == null ? null : tokens.get(token.replaceFirst("(?i)^bearer\\s+", ""));
            if (id == null) {
                throw new Failure(401, "Unauthorized", "NotAuthorizedException");
            }
            return find("users", "id", id);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        public String field(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** Every value sent under the name, in order: the URLs of its file parts, or its one value; empty without one. */
        public List<String> fields(String name) {
            List<String> out = new ArrayList<>();
            JsonElement value = body.get(name);
            if (value != null && value.isJsonArray()) {
                value.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            } else if (field(name) != null) {
                out.add(field(name));
            }
            return out;
        }

        public String baseUrl() {
            return url();
        }
    }

    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    public final JsonObject db;
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer(JsonObject db) throws IOException {
        this.db = db;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    }

    private static BackendServer running;

    /**
     * Starts the server once per JVM (the app keeps the URL it first read) and points the app at it;
     * each call starts from fresh state loaded from the seed files.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(new JsonObject());
            AuthRoutes.register(running);
            ProfileRoutes.register(running);
            ConsultationRoutes.register(running);
            MedicalRoutes.register(running);
            ServicesRoutes.register(running);
            HomeHealthRoutes.register(running);
            running.server.start();
            TrackingSocketServer.start(running);
        }
        // A request of the last test may still be served: the state is reloaded under the lock that serving holds.
        synchronized (running.db) {
            running.db.entrySet().clear();
            File[] seeds = new File(System.getProperty("sehatkahani.seed", "stubs/backend/seed")).listFiles();
            java.util.Arrays.sort(seeds);
            for (File seed : seeds) {
                JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                db.entrySet().forEach(e -> running.db.add(e.getKey(), e.getValue()));
            }
        }
        running.tokens.clear();
        running.files.clear();
        System.setProperty(PROPERTY, running.url());
        return running;
    }

    /** Ends a test's use: the server stays up for the next one, which starts from the seed again. */
    public void stop() {
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers a route; {name} in the pattern matches one path segment. */
    public void on(String method, String pattern, Route route) {
        Pattern regex = Pattern.compile("/?" + pattern.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)"));
        routes.add(new Object[]{method, regex, route});
    }

    /** Signs a user in: a fresh token for the user id. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    // ---- state helpers -------------------------------------------------------------------

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            JsonElement id = row.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    /** The API's envelope around data. */
    public static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- serving -------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        // The pool's threads share one state (gson's maps and lists are not thread-safe): one request at a time.
        try {
            synchronized (db) {
                reply = dispatch(exchange);
            }
        } catch (Failure f) {
            JsonObject body = envelope(f.code, f.getMessage(), null);
            if (f.type != null) {
                body.getAsJsonObject("meta").addProperty("type", f.type);
            }
            reply = json(f.code, body);
        } catch (Exception e) {
            reply = json(500, envelope(500, String.valueOf(e), null));
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        // The app moves each host under the server as the first path segment (AppConfig.backendUrl).
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/[^/]*\\.[^/]*(?=/)", "");
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(path);
            if (!r[0].equals(method) || !m.matches()) {
                continue;
            }
            Call call = new Call(method, path, parseForm(exchange.getRequestURI().getRawQuery()),
                    parseBody(contentType, raw));
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            Matcher names = Pattern.compile("\\(\\?<(\\w+)>").matcher(((Pattern) r[1]).pattern());
            while (names.find()) {
                call.params.put(names.group(1), URLDecoder.decode(m.group(names.group(1)), StandardCharsets.UTF_8));
            }
            Object out = ((Route) r[2]).handle(call);
            if (out instanceof Reply) {
                return (Reply) out;
            }
            return json(200, envelope(200, "Success", (JsonElement) out));
        }
        if (method.equals("GET") && path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            return new Reply(200, "application/octet-stream", files.get(path.substring(7)));
        }
        throw new Failure(404, "Not found: " + method + " " + path);
    }

    private static Reply json(int code, JsonObject body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject parseBody(String contentType, byte[] raw) {
        if (raw.length == 0) {
            return new JsonObject();
        }
        if (contentType.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonObject out = new JsonObject();
        if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4, part.length() - 2);
                if (part.substring(0, split).contains("filename=")) {
                    String id = UUID.randomUUID() + "";
                    files.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
                    if (name.group(1).endsWith("[]") || out.has(name.group(1))) {
                        // "pic[]" and the like, or a name sent more than once: each part of that name is one more entry of its list
                        if (!out.has(name.group(1))) {
                            out.add(name.group(1), new JsonArray());
                        } else if (!out.get(name.group(1)).isJsonArray()) {
                            JsonArray list = new JsonArray();
                            list.add(out.get(name.group(1)));
                            out.add(name.group(1), list);
                        }
                        out.getAsJsonArray(name.group(1)).add(url() + "files/" + id);
                    } else {
                        out.addProperty(name.group(1), url() + "files/" + id);
                    }
                } else {
                    out.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return out;
        }
        parseForm(new String(raw, StandardCharsets.UTF_8)).forEach(out::addProperty);
        return out;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
