// Replaces the app's backend for the JVM build: items and sessions (lists, bookmarks, notes,
// ratings, joins), the wall (posts, comments, likes, reports), Q&A questions and poll votes (with
// their realtime result records).
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;
import com.zalviren.carbon.backend.BackendServer.Resp;
import com.zalviren.carbon.backend.Json.Doc;

import static com.zalviren.carbon.backend.Store.ids;
import static com.zalviren.carbon.backend.Store.num;
import static com.zalviren.carbon.backend.Store.str;

final class ContentRoutes extends Routes {

    private static final String COMPONENT_PATH = "v4/events/{event_id}/components/{component_id}";
    private static final Set<Long> ITEM_TYPES = Set.of(6L, 8L, 14L);

    ContentRoutes(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        // items and sessions
        s.on("GET", COMPONENT_PATH + "/items", r -> childList(r, "items", num(component(r), "id")));
        s.on("GET", COMPONENT_PATH + "/sessions", r -> childList(r, "sessions", num(component(r), "id")));
        s.on("GET", "v4/events/{event_id}/items", r -> childList(r, "items", 0));
        s.on("GET", "v4/events/{event_id}/sessions", r -> childList(r, "sessions", 0));
        s.on("GET", COMPONENT_PATH + "/items/{item_id}", r -> {
            final Doc doc = new Doc();
            return doc.one(views.item(doc, inComponent(r, "items", "item_id")));
        });
        s.on("GET", COMPONENT_PATH + "/sessions/{session_id}", r -> {
            final Doc doc = new Doc();
            return doc.one(views.session(doc, inComponent(r, "sessions", "session_id")));
        });
        s.on("POST", COMPONENT_PATH + "/items/{item_id}/contact", this::itemContact);
        for (String kind : new String[]{"items", "sessions"}) {
            final String table = kind;
            final String id = "items".equals(kind) ? "item_id" : "session_id";
            s.on("PATCH|PUT|POST", COMPONENT_PATH + "/" + kind + "/{" + id + "}/bookmark", r -> exchange(r, table, id, "bookmark"));
            s.on("PATCH|PUT|POST", COMPONENT_PATH + "/" + kind + "/{" + id + "}/note", r -> exchange(r, table, id, "note"));
            s.on("PATCH|PUT|POST", COMPONENT_PATH + "/" + kind + "/{" + id + "}/rating", r -> exchange(r, table, id, "rating"));
        }
        s.on("PATCH|PUT|POST", COMPONENT_PATH + "/sessions/{session_id}/reminder", r -> exchange(r, "sessions", "session_id", "reminder"));
        s.on("POST", COMPONENT_PATH + "/sessions/{session_id}/join", r -> exchange(r, "sessions", "session_id", "join"));
        s.on("DELETE", COMPONENT_PATH + "/sessions/{session_id}/join", r -> exchange(r, "sessions", "session_id", "leave"));
        s.on("GET", COMPONENT_PATH + "/sessions/{session_id}/conflicts", this::conflicts);
        s.on("GET", COMPONENT_PATH + "/sessions/{session_id}/attendees", this::sessionAttendees);
        s.on("GET", COMPONENT_PATH + "/user_specific", this::userSpecific);

        // wall
        s.on("GET", COMPONENT_PATH + "/posts", this::postList);
        s.on("POST", COMPONENT_PATH + "/posts", this::createPost);
        s.on("GET", COMPONENT_PATH + "/posts/{post_id}", r -> postDoc(r, post(r)));
        s.on("DELETE", COMPONENT_PATH + "/posts/{post_id}", this::deletePost);
        s.on("GET", COMPONENT_PATH + "/posts/{post_id}/comments", this::commentList);
        s.on("POST", COMPONENT_PATH + "/posts/{post_id}/comments", this::postComment);
        s.on("DELETE", COMPONENT_PATH + "/posts/{post_id}/comments/{comment_id}", this::deleteComment);
        s.on("GET", COMPONENT_PATH + "/posts/{post_id}/likes", this::likerList);
        s.on("PATCH|PUT|POST", COMPONENT_PATH + "/posts/{post_id}/like", this::like);
        s.on("POST", COMPONENT_PATH + "/posts/{post_id}/report", this::report);

        // Q&A (sessions, live streams, or the Q&A component itself) and polls (v3)
        for (String target : new String[]{"/sessions/{session_id}", "/live_streams/{live_stream_id}", "/qa_item"}) {
            final String qa = COMPONENT_PATH + target + "/question_and_answer";
            s.on("GET", qa, r -> new Doc().one(views.qa(qa(r))));
            s.on("GET", qa + "/questions", r -> questions(r, false));
            s.on("GET", qa + "/questions/waiting", r -> questions(r, true));
            s.on("GET", qa + "/questions/{id}", this::question);
            s.on("POST", qa + "/questions", this::ask);
        }
        for (String target : new String[]{"/sessions/{session_id}", "/live_streams/{live_stream_id}", "/polling_item"}) {
            final String polls = "v3/events/{event_id}/components/{component_id}" + target + "/polls";
            s.on("GET", polls, r -> {
                final JsonArray list = new JsonArray();
                polls(r).forEach(p -> list.add(views.plainPoll(p, r.userId())));
                return Json.plain("polls", list);
            });
            s.on("GET", polls + "/answers", this::pollAnswers);
            s.on("GET", polls + "/{poll_id}", r -> Json.plain("poll", views.plainPoll(poll(r), r.userId())));
            s.on("POST", polls + "/{poll_id}/vote", this::vote);
        }
    }

    // ---- items and sessions ----

    /**
     * Items or sessions of a component (componentId 0: of every component of the event), with
     * filter[id]=1,2 (also ids=...) and filter[updated_at_gt]=epoch (also updated_after), paged
     * by page[number]/page[size]; meta.last_updated_at is the newest change.
     */
    private Resp childList(Req r, String table, long componentId) {
        final JsonObject e = event(r);
        final Set<Long> components = store.where("components", "event_id", num(e, "id")).stream()
                .map(c -> num(c, "id")).collect(Collectors.toSet());
        final String idFilter = r.q("filter[id]") != null ? r.q("filter[id]") : r.q("ids");
        final Set<Long> wanted = idFilter == null ? null : Arrays.stream(idFilter.split(",")).map(String::trim)
                .filter(x -> x.matches("\\d+")).map(Long::parseLong).collect(Collectors.toSet());
        final String after = r.q("filter[updated_at_gt]") != null ? r.q("filter[updated_at_gt]") : r.q("updated_after");
        final long since = after == null || !after.matches("\\d+") ? -1 : Long.parseLong(after);
        final List<JsonObject> rows = store.where(table, x -> (componentId == 0 ? components.contains(num(x, "component_id"))
                : num(x, "component_id") == componentId)
                && (wanted == null || wanted.contains(num(x, "id")))
                && num(x, "updated_at") > since);
        rows.sort(Comparator.comparingLong((JsonObject x) -> num(x, "order_value")).thenComparingLong(x -> num(x, "id")));
        final Doc doc = new Doc();
        doc.meta.addProperty("last_updated_at", rows.stream().mapToLong(x -> num(x, "updated_at")).max().orElse(Store.now()));
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 50, false).forEach(x -> data.add("items".equals(table) ? views.item(doc, x) : views.session(doc, x)));
        return doc.many(data);
    }

    private Resp itemContact(Req r) {
        final JsonObject item = inComponent(r, "items", "item_id");
        me(r);
        if (!Store.bool(item, "is_contact_email_exist")) {
            throw new HttpError(422, "2501", "No contact", str(item, "name") + " has no contact email");
        }
        final JsonObject mail = new JsonObject();
        mail.addProperty("kind", "item_contact");
        mail.addProperty("item_id", num(item, "id"));
        mail.addProperty("from_user_id", r.userId());
        mail.addProperty("at", Store.now());
        store.insert("outbox", mail);
        return new Doc().metaOnly("0", "We passed your details to " + str(item, "name"));
    }

    /** The current user's item_exchanges / session_exchanges row for one item or session. */
    private JsonObject exchangeRow(String table, String key, long id, long attendeeId) {
        JsonObject x = store.first(table, y -> num(y, key) == id && num(y, "attendee_id") == attendeeId);
        if (x == null) {
            x = new JsonObject();
            x.addProperty(key, id);
            x.addProperty("attendee_id", attendeeId);
            x.addProperty("bookmark", false);
            x.addProperty("note", "");
            x.addProperty("rating", 0);
            x.addProperty("is_rating_anonymous", false);
            if ("session_exchanges".equals(table)) {
                x.addProperty("is_attending", false);
            }
            store.insert(table, x);
        }
        return x;
    }

    /** bookmark / note / rating / reminder / join / leave on an item or a session. */
    private Resp exchange(Req r, String table, String idParam, String action) {
        final JsonObject row = inComponent(r, table, idParam);
        final JsonObject a = me(r);
        final boolean items = "items".equals(table);
        final String xTable = items ? "item_exchanges" : "session_exchanges";
        final String key = items ? "item_id" : "session_id";
        final JsonObject x = exchangeRow(xTable, key, num(row, "id"), num(a, "id"));
        final Doc doc = new Doc();
        String type = items ? "item_exchange" : "session_exchange";
        switch (action) {
            case "bookmark" -> x.addProperty("bookmark", Boolean.TRUE.equals(r.bool("bookmark")));
            case "note" -> x.addProperty("note", r.str("note") == null ? "" : r.str("note"));
            case "reminder" -> x.addProperty("reminder_time", Integer.parseInt(r.required("reminder_time")));
            case "rating" -> {
                final int rating = Integer.parseInt(r.required("rating"));
                if (rating < 1 || rating > 5) {
                    throw new HttpError(422, "2502", "Bad rating", "A rating is between 1 and 5");
                }
                x.addProperty("rating", rating);
                x.addProperty("is_rating_anonymous", Boolean.TRUE.equals(r.bool("is_rating_anonymous")));
                x.addProperty("review", r.str("review"));
                type = items ? "item_exchange_rate" : "session_exchange_rate";
            }
            case "join" -> {
                final long capacity = num(row, "capacity");
                if (!Store.bool(x, "is_attending") && capacity > 0 && views.attendingCount(num(row, "id")) >= capacity) {
                    throw new HttpError(422, "2503", "Session full", str(row, "name") + " is full");
                }
                x.addProperty("is_attending", true);
                type = "session_exchange_join";
            }
            case "leave" -> {
                x.addProperty("is_attending", false);
                type = "session_exchange_join";
            }
            default -> throw new IllegalStateException(action);
        }
        final JsonObject res = views.exchange(type, x);
        if (type.endsWith("_rate")) {
            final double[] rating = views.rating(xTable, key, num(row, "id"));
            final JsonObject rate = new JsonObject();
            rate.addProperty("average_rating", rating[0]);
            rate.addProperty("rating_count", (long) rating[1]);
            Json.one(doc, res, items ? "item_rate" : "session_rate",
                    Json.res(items ? "item_rate" : "session_rate", num(row, "id"), rate, "average_rating", "rating_count"));
        }
        if (type.endsWith("_join")) {
            final JsonObject join = new JsonObject();
            join.addProperty("attendee_count", views.attendingCount(num(row, "id")));
            join.addProperty("capacity", num(row, "capacity"));
            Json.one(doc, res, "session_join", Json.res("session_join", num(row, "id"), join, "attendee_count", "capacity"));
            final JsonArray conflicts = new JsonArray();
            conflictsOf(row, num(a, "id")).forEach(c -> conflicts.add(num(c, "id")));
            doc.meta.add("conflicting_session_ids", conflicts);
        }
        return doc.one(res);
    }

    /** Sessions the attendee attends that overlap the given one. */
    private List<JsonObject> conflictsOf(JsonObject session, long attendeeId) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : store.where("session_exchanges", y -> num(y, "attendee_id") == attendeeId && Store.bool(y, "is_attending"))) {
            final JsonObject other = store.find("sessions", num(x, "session_id"));
            if (other != null && num(other, "id") != num(session, "id")
                    && num(other, "start_time") < num(session, "end_time") && num(session, "start_time") < num(other, "end_time")) {
                out.add(other);
            }
        }
        return out;
    }

    private Resp conflicts(Req r) {
        final JsonObject session = inComponent(r, "sessions", "session_id");
        final List<JsonObject> list = new ArrayList<>();
        conflictsOf(session, num(me(r), "id")).forEach(c -> list.add(Json.res("session_conflict", num(c, "id"), c, "name", "start_time", "end_time")));
        return new Doc().many(list);
    }

    /** The attendees who attend the session, by first name, paged as the event's attendee list. */
    private Resp sessionAttendees(Req r) {
        final JsonObject session = inComponent(r, "sessions", "session_id");
        me(r);
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : store.where("session_exchanges", y -> num(y, "session_id") == num(session, "id") && Store.bool(y, "is_attending"))) {
            final JsonObject a = store.find("attendees", num(x, "attendee_id"));
            final JsonObject u = a == null ? null : store.find("users", num(a, "user_id"));
            if (u != null && !Store.bool(u, "is_deleted") && !Store.bool(a, "is_banned")) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing(a -> str(store.find("users", num(a, "user_id")), "first_name").toLowerCase(Locale.ROOT)));
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 20, false).forEach(a -> data.add(views.attendee(doc, a)));
        return doc.many(data);
    }

    /** Wall: wall_user_specific; item components: item_exchange[]; agenda: session_exchange[]. */
    private Resp userSpecific(Req r) {
        final JsonObject c = component(r);
        final long componentId = num(c, "id");
        final long type = num(c, "type_id");
        final JsonObject a = attendeeOf(r.id("event_id"), r.userId());
        final long attendeeId = a == null ? -1 : num(a, "id");
        final Doc doc = new Doc();
        if (type == 7) {
            final JsonObject w = new JsonObject();
            final JsonArray reported = new JsonArray();
            final JsonArray liked = new JsonArray();
            final JsonArray commented = new JsonArray();
            for (JsonObject p : store.where("posts", "component_id", componentId)) {
                final long pid = num(p, "id");
                if (ids(p, "reporter_ids").contains(r.userId())) {
                    reported.add(pid);
                }
                if (ids(p, "liker_ids").contains(r.userId())) {
                    liked.add(pid);
                }
                if (store.first("comments", x -> num(x, "post_id") == pid && num(x, "user_id") == r.userId()) != null) {
                    commented.add(pid);
                }
            }
            w.add("reported_post_ids", reported);
            w.add("liked_post_ids", liked);
            w.add("commented_post_ids", commented);
            return doc.one(Json.res("wall_user_specific", componentId, w, "reported_post_ids", "liked_post_ids", "commented_post_ids"));
        }
        final boolean items = ITEM_TYPES.contains(type);
        final String table = items ? "items" : "sessions";
        final String xTable = items ? "item_exchanges" : "session_exchanges";
        final String key = items ? "item_id" : "session_id";
        final Set<Long> inComponent = store.where(table, "component_id", componentId).stream().map(x -> num(x, "id")).collect(Collectors.toSet());
        final List<JsonObject> list = new ArrayList<>();
        store.where(xTable, x -> num(x, "attendee_id") == attendeeId && inComponent.contains(num(x, key)))
                .forEach(x -> list.add(views.exchange(items ? "item_exchange" : "session_exchange", x)));
        return doc.many(list);
    }

    // ---- wall ----

    private JsonObject wall(Req r) {
        final JsonObject c = component(r);
        if (num(c, "type_id") != 7) {
            throw HttpError.notFound("wall " + num(c, "id"));
        }
        return c;
    }

    private JsonObject post(Req r) {
        wall(r);
        return inComponent(r, "posts", "post_id");
    }

    private Resp postDoc(Req r, JsonObject p) {
        final Doc doc = new Doc();
        return doc.one(views.post(doc, p, r.id("event_id")));
    }

    private Resp postList(Req r) {
        final long componentId = num(wall(r), "id");
        final List<JsonObject> rows = store.where("posts", x -> num(x, "component_id") == componentId && !ids(x, "reporter_ids").contains(r.userId()));
        rows.sort(Comparator.comparingLong((JsonObject x) -> num(x, "created_at")).thenComparingLong(x -> num(x, "id")).reversed());
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 10, true).forEach(p -> data.add(views.post(doc, p, r.id("event_id"))));
        return doc.many(data);
    }

    private Resp createPost(Req r) {
        final JsonObject c = wall(r);
        me(r);
        final String caption = r.str("caption") == null ? "" : r.str("caption").trim();
        final String picture = r.str("picture_url") == null ? "" : r.str("picture_url");
        if (caption.isEmpty() && picture.isEmpty()) {
            throw new HttpError(422, "2601", "Empty post", "Write something or add a picture");
        }
        final JsonObject p = new JsonObject();
        p.addProperty("component_id", num(c, "id"));
        p.addProperty("user_id", r.userId());
        p.addProperty("caption", caption);
        p.addProperty("picture_url", picture);
        p.addProperty("created_at", Store.now());
        p.add("liker_ids", new JsonArray());
        p.add("reporter_ids", new JsonArray());
        return postDoc(r, store.insert("posts", p));
    }

    private Resp deletePost(Req r) {
        final JsonObject p = post(r);
        if (num(p, "user_id") != r.userId()) {
            throw HttpError.forbidden("Only the author can delete this post");
        }
        store.remove("posts", num(p, "id"));
        store.all("comments").removeIf(c -> num(c, "post_id") == num(p, "id"));
        return new Doc().metaOnly("0", "Post deleted");
    }

    private Resp commentList(Req r) {
        final JsonObject p = post(r);
        final List<JsonObject> rows = store.where("comments", "post_id", num(p, "id"));
        rows.sort(Comparator.comparingLong((JsonObject x) -> num(x, "created_at")).thenComparingLong(x -> num(x, "id")));
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 20, true).forEach(c -> data.add(views.comment(doc, c, r.id("event_id"))));
        return doc.many(data);
    }

    /** The new comment, with meta.post holding the updated post document. */
    private Resp postComment(Req r) {
        final JsonObject p = post(r);
        me(r);
        final JsonObject c = new JsonObject();
        c.addProperty("post_id", num(p, "id"));
        c.addProperty("user_id", r.userId());
        c.addProperty("caption", r.required("caption").trim());
        c.addProperty("created_at", Store.now());
        store.insert("comments", c);
        final Doc postDoc = new Doc();
        final JsonObject postRes = views.post(postDoc, p, r.id("event_id"));
        final Doc doc = new Doc();
        doc.meta.add("post", postDoc.asJson(postRes));
        return doc.one(views.comment(doc, c, r.id("event_id")));
    }

    /** The updated post, with meta.comment_exists: whether the user still has a comment there. */
    private Resp deleteComment(Req r) {
        final JsonObject p = post(r);
        final JsonObject c = store.get("comments", r.id("comment_id"));
        if (num(c, "post_id") != num(p, "id")) {
            throw HttpError.notFound("comments " + r.id("comment_id"));
        }
        if (num(c, "user_id") != r.userId() && num(p, "user_id") != r.userId()) {
            throw HttpError.forbidden("Only the author can delete this comment");
        }
        store.remove("comments", num(c, "id"));
        final Doc doc = new Doc();
        doc.meta.addProperty("comment_exists",
                store.first("comments", x -> num(x, "post_id") == num(p, "id") && num(x, "user_id") == r.userId()) != null);
        return doc.one(views.post(doc, p, r.id("event_id")));
    }

    private Resp likerList(Req r) {
        final JsonObject p = post(r);
        final List<JsonObject> users = new ArrayList<>();
        ids(p, "liker_ids").forEach(id -> {
            final JsonObject u = store.find("users", id);
            if (u != null) {
                users.add(u);
            }
        });
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, users, 20, true).forEach(u -> data.add(views.miniAttendee(doc, u, r.id("event_id"))));
        return doc.many(data);
    }

    private Resp like(Req r) {
        final JsonObject p = post(r);
        me(r);
        final List<Long> likers = ids(p, "liker_ids");
        likers.remove(r.userId());
        if (!Boolean.FALSE.equals(r.bool("is_liked"))) {
            likers.add(r.userId());
        }
        Store.setIds(p, "liker_ids", likers);
        return postDoc(r, p);
    }

    private Resp report(Req r) {
        final JsonObject p = post(r);
        final List<Long> reporters = ids(p, "reporter_ids");
        if (!reporters.contains(r.userId())) {
            reporters.add(r.userId());
        }
        Store.setIds(p, "reporter_ids", reporters);
        return new Doc().metaOnly("0", "Thanks, we will look at this post");
    }

    // ---- Q&A ----

    /** The question_and_answer of the path's session, live stream or Q&A component. */
    private JsonObject qa(Req r) {
        final JsonObject c = component(r);
        final String type;
        final long target;
        if (r.params.containsKey("session_id")) {
            type = "session";
            target = num(inComponent(r, "sessions", "session_id"), "id");
        } else if (r.params.containsKey("live_stream_id")) {
            type = "live_stream";
            target = num(inComponent(r, "live_streams", "live_stream_id"), "id");
        } else {
            type = "qa_item";
            target = num(c, "id");
        }
        final JsonObject qa = store.first("qas", q -> str(q, "target_type").equals(type) && num(q, "target_id") == target);
        if (qa == null) {
            throw HttpError.notFound("Q&A of " + type + " " + target);
        }
        return qa;
    }

    /**
     * Approved questions (everyone's), or waiting = the user's own questions in moderation (status
     * in_moderation, as the app's question list reads it).
     */
    private Resp questions(Req r, boolean waiting) {
        final JsonObject qa = qa(r);
        final List<JsonObject> rows = store.where("questions", q -> num(q, "qa_id") == num(qa, "id")
                && (waiting ? "in_moderation".equals(str(q, "status")) && num(q, "user_id") == r.userId()
                : !"in_moderation".equals(str(q, "status")) && !"rejected".equals(str(q, "status"))));
        rows.sort(Comparator.comparingLong((JsonObject q) -> num(q, "updated_at")).thenComparingLong(q -> num(q, "id")).reversed());
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 20, !waiting).forEach(q -> data.add(views.question(doc, q)));
        return doc.many(data);
    }

    private Resp question(Req r) {
        final JsonObject qa = qa(r);
        final JsonObject q = store.get("questions", r.id("id"));
        if (num(q, "qa_id") != num(qa, "id") || "in_moderation".equals(str(q, "status")) && num(q, "user_id") != r.userId()) {
            throw HttpError.notFound("questions " + r.id("id"));
        }
        final Doc doc = new Doc();
        return doc.one(views.question(doc, q));
    }

    private Resp ask(Req r) {
        final JsonObject qa = qa(r);
        me(r);
        if (!Store.bool(qa, "is_enabled")) {
            throw new HttpError(422, "2701", "Q&A closed", "Questions are closed");
        }
        final boolean anonymous = Boolean.TRUE.equals(r.bool("is_anonymous"));
        if (anonymous && !Store.bool(qa, "is_anonymous_enabled")) {
            throw new HttpError(422, "2702", "Not anonymous", "Anonymous questions are not allowed here");
        }
        final JsonObject q = new JsonObject();
        q.addProperty("qa_id", num(qa, "id"));
        q.addProperty("user_id", r.userId());
        q.addProperty("body", r.required("body").trim());
        q.addProperty("is_anonymous", anonymous);
        q.addProperty("status", Store.bool(qa, "is_moderation_enabled") ? "in_moderation" : "approved");
        q.addProperty("updated_at", Store.now());
        store.insert("questions", q);
        final Doc doc = new Doc();
        return doc.one(views.question(doc, q));
    }

    // ---- polls ----

    private List<JsonObject> polls(Req r) {
        final JsonObject c = component(r);
        final String type;
        final long target;
        if (r.params.containsKey("session_id")) {
            type = "session";
            target = num(inComponent(r, "sessions", "session_id"), "id");
        } else if (r.params.containsKey("live_stream_id")) {
            type = "live_stream";
            target = num(inComponent(r, "live_streams", "live_stream_id"), "id");
        } else {
            type = "polling_item";
            target = num(c, "id");
        }
        final List<JsonObject> list = store.where("polls", p -> str(p, "target_type").equals(type) && num(p, "target_id") == target);
        list.sort(Comparator.comparingLong(p -> num(p, "order_value")));
        return list;
    }

    private JsonObject poll(Req r) {
        final long id = r.id("poll_id");
        return polls(r).stream().filter(p -> num(p, "id") == id).findFirst().orElseThrow(() -> HttpError.notFound("polls " + id));
    }

    private Resp pollAnswers(Req r) {
        final JsonArray answers = new JsonArray();
        final String me = String.valueOf(r.userId());
        for (JsonObject p : polls(r)) {
            if (p.has("votes") && p.getAsJsonObject("votes").has(me)) {
                for (long opt : Views.voteList(p.getAsJsonObject("votes").get(me))) {
                    final JsonObject a = new JsonObject();
                    a.addProperty("poll_id", num(p, "id"));
                    a.addProperty("poll_option_id", opt);
                    answers.add(a);
                }
            }
        }
        return Json.plain("answers", answers);
    }

    /** A vote: single choice replaces the user's answer, multiple choice toggles the option. */
    private Resp vote(Req r) {
        final JsonObject p = poll(r);
        me(r);
        final long option = Long.parseLong(r.required("poll_option_id"));
        boolean known = false;
        for (var o : p.getAsJsonArray("options")) {
            known |= num(o.getAsJsonObject(), "id") == option;
        }
        if (!known) {
            throw new HttpError(422, "2801", "Unknown option", "Option " + option + " is not part of this poll");
        }
        if (!p.has("votes")) {
            p.add("votes", new JsonObject());
        }
        final JsonObject votes = p.getAsJsonObject("votes");
        final String me = String.valueOf(r.userId());
        if ("multiple".equals(str(p, "choice_type"))) {
            final List<Long> mine = votes.has(me) ? Views.voteList(votes.get(me)) : new ArrayList<>();
            if (!mine.remove(option)) {
                mine.add(option);
            }
            final JsonArray a = new JsonArray();
            mine.forEach(a::add);
            votes.add(me, a);
        } else {
            votes.addProperty(me, option);
        }
        final JsonObject answer = views.plainPoll(p, r.userId());
        postPollResults(r, p, answer.getAsJsonArray("results"));
        return Json.plain("poll", answer);
    }

    /**
     * Like the real backend, writes the poll's new results as a realtime record where the open poll
     * lists listen (event_dependent/{event}/{session|live_stream|component}/{id}/polling/poll_results),
     * under the property names of the app's PollResultRealtime and PollResult. Each record is stamped
     * later than the one before, so two votes in one second are both seen.
     */
    private void postPollResults(Req r, JsonObject p, JsonArray pollResults) {
        final String scope = r.params.containsKey("session_id") ? "session/" + r.id("session_id")
                : r.params.containsKey("live_stream_id") ? "live_stream/" + r.id("live_stream_id")
                : "component/" + r.id("component_id");
        final List<Map<String, Object>> results = new ArrayList<>();
        for (var e : pollResults) {
            final JsonObject res = e.getAsJsonObject();
            results.add(Map.of("optionId", num(res, "poll_option_id"), "count", num(res, "count"),
                    "percentage", res.get("percentage").getAsDouble()));
        }
        FirebaseDatabase.getInstance().getReference("event_dependent/" + r.id("event_id") + "/" + scope
                + "/polling/poll_results/" + num(p, "id")).setValue(Map.of("id", num(p, "id"),
                "event_id", r.id("event_id"), "component_id", r.id("component_id"), "type", 1,
                "last_updated_at", nextRealtimeStamp(), "results", results));
    }
}
