// Replaces the app's backend (REST, JSON:API and GraphQL) for the JVM build: a small in-memory
// server on 127.0.0.1, seeded from seed.json, that does the real work (passwords, tokens, posts,
// votes, joins, ...). Started in-process by the tests or with main(port). It also serves the download URLs of
// the Firebase Storage replacement of the same JVM (stubs/firebase), as Firebase's file server does.
package com.zalviren.carbon.backend;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: a router of (method, path pattern) to handler, the token check, and the two
 * error forms (JSON:API for v4 paths, the plain BaseResponse form elsewhere).
 */
public final class BackendServer {

    /** A handler answers one request; it runs while holding the store's lock. */
    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler, boolean open) {
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        new UserRoutes(this).register();
        new EventRoutes(this).register();
        new ContentRoutes(this).register();
        new SocialRoutes(this).register();
        // literal segments win over {param} ones: routes with fewer parameters are tried first
        routes.sort((a, b) -> a.names().size() - b.names().size());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with a fresh copy of the seed. */
    public static BackendServer start(int port) {
        try {
            final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final BackendServer server = new BackendServer(http, Store.fromSeed());
            http.createContext("/", server::serve);
            http.createContext("/v0/b/", server::serveStorageFile);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                final Thread t = new Thread(r, "carbon-backend");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ (GraphQL: baseUrl() + "graphql"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final BackendServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- routing ----

    /** Path patterns use {name} for one segment; "GET|POST" registers several methods. */
    void on(String methods, String path, Handler handler) {
        add(methods, path, handler, false);
    }

    /** A route that needs no token. */
    void open(String methods, String path, Handler handler) {
        add(methods, path, handler, true);
    }

    private void add(String methods, String path, Handler handler, boolean open) {
        final List<String> names = new ArrayList<>();
        final Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        final StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        final Pattern pattern = Pattern.compile(regex.toString());
        for (String method : methods.split("\\|")) {
            routes.add(new Route(method, pattern, names, handler, open));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        final boolean jsonApi = path.startsWith("v4/");
        try {
            final Req req = new Req(this, ex.getRequestMethod(), path, ex);
            resp = dispatch(req);
        } catch (HttpError e) {
            resp = jsonApi ? Json.apiError(e) : Json.plainError(e);
        } catch (Exception e) {
            e.printStackTrace();
            resp = jsonApi ? Json.apiError(new HttpError(500, "500", "Server error", String.valueOf(e)))
                    : Json.plainError(new HttpError(500, "500", "Server error", String.valueOf(e)));
        }
        final byte[] bytes = resp.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type());
        ex.sendResponseHeaders(resp.status(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET v0/b/{bucket}/o/{path}?alt=media&token=...: the stored file's bytes when the token is the file's. */
    private void serveStorageFile(HttpExchange ex) throws IOException {
        // Only the object name is used here: the bucket segment is skipped, the default
        // FirebaseStorage instance is asked, and the bytes are sent whatever alt says. Firebase's
        // own endpoint looks the object up in the named bucket and, without alt=media, answers
        // with the object's metadata rather than its content.
        final Matcher m = Pattern.compile("/v0/b/[^/]+/o/([^/]+)").matcher(ex.getRequestURI().getRawPath());
        byte[] bytes = null;
        if (m.matches()) {
            final StorageReference file = FirebaseStorage.getInstance().getReference()
                    .child(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8));
            final Task<Uri> url = file.getDownloadUrl();
            final String token = new Req(this, ex.getRequestMethod(), "", ex).q("token");
            if (url.isSuccessful() && url.getResult().getQueryParameter("token").equals(token)) {
                bytes = file.getBytes(Long.MAX_VALUE).getResult();
            }
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Resp dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            final Matcher m = route.pattern().matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method().equals(req.method)) {
                continue;
            }
            for (int i = 0; i < route.names().size(); i++) {
                req.params.put(route.names().get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            synchronized (store) {
                req.user = store.userForToken(req.token());
                if (!route.open() && req.user == null) {
                    throw new HttpError(401, "401", "Unauthorized", "Missing or invalid token");
                }
                return route.handler().handle(req);
            }
        }
        throw pathKnown ? new HttpError(405, "405", "Method not allowed", req.method + " " + req.path)
                : new HttpError(404, "404", "Not found", "No endpoint " + req.method + " " + req.path);
    }

    // ---- request / response ----

    /** One request: path parameters, query parameters, JSON body and the signed-in user. */
    static final class Req {
        final BackendServer server;
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange ex;
        final JsonObject body;
        JsonObject user;

        Req(BackendServer server, String method, String path, HttpExchange ex) throws IOException {
            this.server = server;
            this.method = method;
            this.path = path;
            this.ex = ex;
            this.rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    final int eq = pair.indexOf('=');
                    final String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    final String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            final String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject parsed = new JsonObject();
            if (!text.isBlank()) {
                try {
                    final JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        parsed = e.getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    throw new HttpError(400, "400", "Bad request", "Body is not JSON");
                }
            }
            this.body = parsed;
        }

        /** The token from "Authorization: <token>" or "Authorization: Bearer <token>". */
        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            if (h == null) {
                return null;
            }
            h = h.trim();
            return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (RuntimeException e) {
                throw new HttpError(404, "404", "Not found", "Bad id " + name + "=" + params.get(name));
            }
        }

        String q(String name) {
            final List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            try {
                final String v = q(name);
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long userId() {
            return user.get("id").getAsLong();
        }

        String str(String key) {
            final JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String required(String key) {
            final String v = str(key);
            if (v == null || v.isBlank()) {
                throw new HttpError(422, "422", "Missing field", "The field '" + key + "' is required");
            }
            return v;
        }

        Boolean bool(String key) {
            final JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsBoolean();
        }

        /** Base URL plus this path, for absolute "next" links. */
        String absolutePath() {
            return server.baseUrl() + path;
        }
    }

    record Resp(int status, String type, String body) {
    }

    /** An error answer; code becomes the ret code / JSON:API error code, detail the message. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final String title;

        HttpError(int status, String code, String title, String detail) {
            super(detail);
            this.status = status;
            this.code = code;
            this.title = title;
        }

        static HttpError notFound(String what) {
            return new HttpError(404, "404", "Not found", what + " not found");
        }

        static HttpError forbidden(String detail) {
            return new HttpError(422, "2401", "Not allowed", detail);
        }
    }
}
