// Replaces the app's backend for the JVM build: the answer forms of the stand-in server, i.e.
// plain BaseResponse JSON (meta.ret_code, error.error_type) and JSON:API documents with paging.
package com.zalviren.carbon.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;
import com.zalviren.carbon.backend.BackendServer.Resp;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String PLAIN = "application/json; charset=utf-8";
    static final String API = "application/vnd.api+json";

    private Json() {
    }

    // ---- plain (Gson) answers: every one carries meta, since the app reads meta.ret_code ----

    static JsonObject meta(String code, String title, String body) {
        final JsonObject msg = new JsonObject();
        msg.addProperty("title", title);
        msg.addProperty("body", body);
        final JsonObject meta = new JsonObject();
        meta.addProperty("ret_code", code);
        meta.add("ret_message", msg);
        return meta;
    }

    static Resp plain(JsonObject body) {
        if (!body.has("meta")) {
            body.add("meta", meta("0", "OK", "OK"));
        }
        return new Resp(200, PLAIN, GSON.toJson(body));
    }

    static Resp plain(String key, JsonElement value) {
        final JsonObject o = new JsonObject();
        o.add(key, value);
        return plain(o);
    }

    static Resp plainOk(String code, String message) {
        final JsonObject o = new JsonObject();
        o.add("meta", meta(code, "OK", message));
        return plain(o);
    }

    static Resp plainError(HttpError e) {
        final JsonObject error = new JsonObject();
        error.addProperty("error_type", 1);
        error.addProperty("error", e.getMessage());
        final JsonObject o = new JsonObject();
        o.add("error", error);
        o.add("meta", meta(e.code, e.title, e.getMessage()));
        return new Resp(e.status, PLAIN, GSON.toJson(o));
    }

    // ---- JSON:API ----

    static Resp apiError(HttpError e) {
        final JsonObject err = new JsonObject();
        err.addProperty("status", String.valueOf(e.status));
        err.addProperty("code", e.code);
        err.addProperty("title", e.title);
        err.addProperty("detail", e.getMessage());
        final JsonObject errMeta = new JsonObject();
        errMeta.addProperty("type", 1);
        err.add("meta", errMeta);
        final JsonArray errors = new JsonArray();
        errors.add(err);
        final JsonObject o = new JsonObject();
        o.add("errors", errors);
        final JsonObject meta = new JsonObject();
        meta.addProperty("code", e.code);
        meta.addProperty("title", e.title);
        meta.addProperty("detail", e.getMessage());
        meta.addProperty("status", e.status);
        o.add("meta", meta);
        return new Resp(e.status, API, GSON.toJson(o));
    }

    /** A resource with the given attributes copied from row (absent ones are left out). */
    static JsonObject res(String type, long id, JsonObject row, String... attrs) {
        final JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", String.valueOf(id));
        final JsonObject a = new JsonObject();
        for (String k : attrs) {
            if (row.has(k)) {
                a.add(k, row.get(k));
            }
        }
        r.add("attributes", a);
        return r;
    }

    static JsonObject attrs(JsonObject res) {
        return res.getAsJsonObject("attributes");
    }

    static JsonObject ident(JsonObject res) {
        final JsonObject i = new JsonObject();
        i.add("type", res.get("type"));
        i.add("id", res.get("id"));
        return i;
    }

    private static JsonObject rels(JsonObject res) {
        if (!res.has("relationships")) {
            res.add("relationships", new JsonObject());
        }
        return res.getAsJsonObject("relationships");
    }

    /** A to-one relationship; the related resource goes into included. */
    static void one(Doc doc, JsonObject res, String name, JsonObject related) {
        final JsonObject rel = new JsonObject();
        rel.add("data", related == null ? null : ident(related));
        rels(res).add(name, rel);
        if (related != null) {
            doc.include(related);
        }
    }

    /** A to-many relationship; the related resources go into included. */
    static void many(Doc doc, JsonObject res, String name, List<JsonObject> related) {
        final JsonArray data = new JsonArray();
        for (JsonObject r : related) {
            data.add(ident(r));
            doc.include(r);
        }
        final JsonObject rel = new JsonObject();
        rel.add("data", data);
        rels(res).add(name, rel);
    }

    /** One JSON:API document being built: included resources, meta and links. */
    static final class Doc {
        final JsonArray included = new JsonArray();
        private final Set<String> seen = new HashSet<>();
        final JsonObject meta = new JsonObject();
        final JsonObject links = new JsonObject();

        void include(JsonObject res) {
            if (seen.add(res.get("type").getAsString() + ":" + res.get("id").getAsString())) {
                included.add(res);
            }
        }

        Resp one(JsonObject data) {
            return send(data);
        }

        Resp many(List<JsonObject> data) {
            final JsonArray a = new JsonArray();
            data.forEach(a::add);
            return send(a);
        }

        /** A document with meta only (code/title/detail), for calls that answer no resource. */
        Resp metaOnly(String code, String detail) {
            meta.addProperty("code", code);
            meta.addProperty("title", "OK");
            meta.addProperty("detail", detail);
            final JsonObject o = new JsonObject();
            o.add("meta", meta);
            return new Resp(200, API, GSON.toJson(o));
        }

        private Resp send(JsonElement data) {
            final JsonObject o = new JsonObject();
            o.add("data", data);
            o.add("included", included);
            o.add("meta", meta);
            o.add("links", links);
            return new Resp(200, API, GSON.toJson(o));
        }

        /** The whole document as JSON (for a post embedded in a comment answer's meta). */
        JsonObject asJson(JsonObject data) {
            final JsonObject o = new JsonObject();
            o.add("data", data);
            o.add("included", included);
            return o;
        }
    }

    // ---- paging ----

    /**
     * Cuts rows to the page asked by page[number] (1-based) and page[size] and fills
     * meta.pagination and links. next is an absolute URL, or with suffixOnly just "?query", for the
     * screens that append it to their own path.
     */
    static <T> List<T> page(Req r, Doc doc, List<T> rows, int defaultSize, boolean suffixOnly) {
        final int size = Math.max(1, r.qInt("page[size]", defaultSize));
        final int number = Math.max(1, r.qInt("page[number]", 1));
        final int total = rows.size();
        final int pages = (total + size - 1) / size;
        final int from = Math.min(total, (number - 1) * size);
        final int to = Math.min(total, from + size);
        final JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", total);
        pagination.addProperty("total_pages", pages);
        pagination.addProperty("current_page", number);
        pagination.addProperty("page_size", size);
        doc.meta.add("pagination", pagination);
        doc.links.addProperty("self", link(r, number, size, suffixOnly));
        if (number < pages) {
            doc.links.addProperty("next", link(r, number + 1, size, suffixOnly));
        } else {
            doc.links.add("next", null);
        }
        return rows.subList(from, to);
    }

    private static String link(Req r, int number, int size, boolean suffixOnly) {
        final StringBuilder q = new StringBuilder();
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (e.getKey().startsWith("page[")) {
                continue;
            }
            for (String v : e.getValue()) {
                q.append(q.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(v));
            }
        }
        q.append(q.length() == 0 ? "" : "&").append("page[number]=").append(number).append("&page[size]=").append(size);
        return (suffixOnly ? "" : r.absolutePath()) + "?" + q;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("%5B", "[").replace("%5D", "]").replace("%2C", ",");
    }
}
