// Replaces the app's backend for the JVM build: the in-memory tables of the stand-in server,
// loaded from seed.json (class path, or the file next to this source), plus the token table.
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of JSON rows (each with a numeric "id"), keyed by table name. All access happens under
 * the store's monitor (the server locks it around every handler).
 */
final class Store {

    private static final Pattern RELATIVE_TIME = Pattern.compile("now(([+-]\\d+[dhms])*)");
    private static final Pattern TIME_PART = Pattern.compile("([+-])(\\d+)([dhms])");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** One-shot custom tokens (as Firebase custom tokens) to user ids. */
    final Map<String, Long> customTokens = new HashMap<>();

    static Store fromSeed() {
        try (Reader reader = openSeed()) {
            final JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            final Store store = new Store();
            final long now = System.currentTimeMillis() / 1000;
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                final List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(resolveTimes(row, now).getAsJsonObject());
                }
                store.tables.put(e.getKey(), rows);
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    private static Reader openSeed() throws IOException {
        final String prop = System.getProperty("carbon.backend.seed");
        if (prop != null) {
            return Files.newBufferedReader(Path.of(prop), StandardCharsets.UTF_8);
        }
        final InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        for (String candidate : new String[]{"stubs/backend/com/zalviren/carbon/backend/seed.json",
                "../stubs/backend/com/zalviren/carbon/backend/seed.json"}) {
            final Path p = Path.of(candidate);
            if (Files.exists(p)) {
                return Files.newBufferedReader(p, StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json is neither on the class path nor under stubs/backend");
    }

    /** Turns "now", "now+30d", "now-2h+15m" into epoch seconds, anywhere in the tree. */
    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            final JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), resolveTimes(en.getValue(), now));
            }
            return o;
        }
        if (e.isJsonArray()) {
            final JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolveTimes(x, now)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            final Matcher m = RELATIVE_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long t = now;
                final Matcher part = TIME_PART.matcher(m.group(1));
                while (part.find()) {
                    final long n = Long.parseLong(part.group(2));
                    final long unit = switch (part.group(3)) {
                        case "d" -> 86400;
                        case "h" -> 3600;
                        case "m" -> 60;
                        default -> 1;
                    };
                    t += ("-".equals(part.group(1)) ? -1 : 1) * n * unit;
                }
                return new JsonPrimitive(t);
            }
        }
        return e;
    }

    // ---- tables ----

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : all(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    List<JsonObject> where(String table, String key, long value) {
        return where(table, r -> num(r, key) == value);
    }

    JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : all(table)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    JsonObject find(String table, long id) {
        return first(table, r -> num(r, "id") == id);
    }

    /** Like find, but a missing row is a 404 naming the table. */
    JsonObject get(String table, long id) {
        final JsonObject row = find(table, id);
        if (row == null) {
            throw BackendServer.HttpError.notFound(table + " " + id);
        }
        return row;
    }

    JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : all(table)) {
            max = Math.max(max, num(r, "id"));
        }
        row.addProperty("id", max + 1);
        all(table).add(row);
        return row;
    }

    boolean remove(String table, long id) {
        return all(table).removeIf(r -> num(r, "id") == id);
    }

    // ---- tokens ----

    String issueToken(long userId) {
        final String token = "tok-" + userId + "-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    void revoke(String token) {
        tokens.remove(token);
    }

    void revokeAll(long userId) {
        tokens.values().removeIf(v -> v == userId);
    }

    JsonObject userForToken(String token) {
        final Long id = token == null ? null : tokens.get(token);
        final JsonObject user = id == null ? null : find("users", id);
        return user == null || user.has("is_deleted") && user.get("is_deleted").getAsBoolean() ? null : user;
    }

    // ---- small JSON accessors ----

    static long num(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Long> ids(JsonObject o, String key) {
        final List<Long> out = new ArrayList<>();
        final JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsLong()));
        }
        return out;
    }

    static void setIds(JsonObject o, String key, List<Long> ids) {
        final JsonArray a = new JsonArray();
        ids.forEach(a::add);
        o.add(key, a);
    }

    static boolean eq(String a, String b) {
        return Objects.equals(a == null ? null : a.trim().toLowerCase(), b == null ? null : b.trim().toLowerCase());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
