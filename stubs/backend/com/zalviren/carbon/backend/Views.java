// Replaces the app's backend for the JVM build: how the stand-in server's rows look on the wire,
// as JSON:API resources (types and attribute names of the app's *JsonApi models) and as the
// plain Gson entities (@SerializedName names of model/entity).
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zalviren.carbon.backend.Json.Doc;

import static com.zalviren.carbon.backend.Json.attrs;
import static com.zalviren.carbon.backend.Json.many;
import static com.zalviren.carbon.backend.Json.one;
import static com.zalviren.carbon.backend.Json.res;
import static com.zalviren.carbon.backend.Store.ids;
import static com.zalviren.carbon.backend.Store.num;

final class Views {

    static final String[] USER_ATTRS = {"first_name", "last_name", "picture_url", "title", "company", "is_deleted",
            "bio", "email", "firebase_id", "is_ghost", "place_address", "place_id"};
    static final String[] MINI_USER_ATTRS = {"first_name", "last_name", "picture_url", "title", "company", "is_deleted"};

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    // ---- users ----

    JsonObject miniUser(JsonObject u) {
        return res("mini_user", num(u, "id"), u, MINI_USER_ATTRS);
    }

    JsonObject user(Doc doc, JsonObject u) {
        final JsonObject r = res("user", num(u, "id"), u, USER_ATTRS);
        final List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject a : store.where("accounts", "user_id", num(u, "id"))) {
            accounts.add(account(a));
        }
        many(doc, r, "accounts", accounts);
        return r;
    }

    JsonObject account(JsonObject a) {
        return res("account", num(a, "id"), a, "user_id", "type_id", "detail");
    }

    /** The plain (Gson) user: the @SerializedName fields of model.entity.User. */
    JsonObject plainUser(JsonObject u) {
        final JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        for (String k : USER_ATTRS) {
            if (u.has(k)) {
                o.add(k, u.get(k));
            }
        }
        final JsonArray accounts = new JsonArray();
        store.where("accounts", "user_id", num(u, "id")).forEach(a -> accounts.add(plainAccount(a)));
        o.add("accounts", accounts);
        return o;
    }

    JsonObject plainAccount(JsonObject a) {
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "user_id", "type_id", "detail"}) {
            o.add(k, a.get(k));
        }
        return o;
    }

    // ---- events ----

    JsonObject badge(JsonObject b) {
        return res("badge", num(b, "id"), b, "event_id", "name", "color");
    }

    JsonObject eventLocation(JsonObject l) {
        return res("event_location", num(l, "id"), l, "name", "timezone", "start_time", "end_time", "latitude", "longitude");
    }

    JsonObject eventApp(JsonObject a) {
        return res("event_app", num(a, "id"), a, "event_id", "app_id", "refer_enabled", "pass_type", "home_layout");
    }

    JsonObject location(long eventId) {
        return store.first("event_locations", l -> num(l, "event_id") == eventId);
    }

    JsonObject app(long eventId) {
        return store.first("event_apps", a -> num(a, "event_id") == eventId);
    }

    /** type is "event" (with badges and banners), "midi_event" or "mini_event". */
    JsonObject event(Doc doc, JsonObject e, String type) {
        final long id = num(e, "id");
        final JsonObject r = "mini_event".equals(type)
                ? res(type, id, e, "gathering_type", "name", "picture_url")
                : res(type, id, e, "gathering_type", "name", "picture_url", "big_picture_url", "event_type");
        final JsonObject loc = location(id);
        one(doc, r, "event_location", loc == null ? null : eventLocation(loc));
        if (!"mini_event".equals(type)) {
            final JsonObject app = app(id);
            one(doc, r, "event_app", app == null ? null : eventApp(app));
        }
        if ("event".equals(type)) {
            final List<JsonObject> badges = new ArrayList<>();
            store.where("badges", "event_id", id).forEach(b -> badges.add(badge(b)));
            many(doc, r, "visible_badges", badges);
            final List<JsonObject> banners = new ArrayList<>();
            store.where("banners", "event_id", id).forEach(b -> banners.add(res("banner", num(b, "id"), b, "event_id", "name",
                    "picture_url", "target_type", "target_id", "target_url", "order_value", "forward_data", "web_platform")));
            many(doc, r, "banners", banners);
        }
        return r;
    }

    /** The plain (Gson) event of model.entity.Event. */
    JsonObject plainEvent(JsonObject e) {
        final long id = num(e, "id");
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "event_type", "big_picture_url", "picture_url", "gathering_type"}) {
            o.add(k, e.get(k));
        }
        final JsonArray locations = new JsonArray();
        store.where("event_locations", "event_id", id).forEach(l -> locations.add(copy(l)));
        o.add("event_locations", locations);
        final JsonArray badges = new JsonArray();
        store.where("badges", "event_id", id).forEach(b -> badges.add(copy(b)));
        o.add("badges", badges);
        final JsonArray banners = new JsonArray();
        store.where("banners", "event_id", id).forEach(b -> banners.add(copy(b)));
        o.add("banners", banners);
        final JsonObject app = app(id);
        if (app != null) {
            o.add("event_app", copy(app));
            o.add("refer_enabled", app.get("refer_enabled"));
            o.add("pass_type", app.get("pass_type"));
        }
        o.add("description", description(e));
        return o;
    }

    JsonObject description(JsonObject e) {
        final JsonObject d = new JsonObject();
        d.add("id", e.get("id"));
        d.add("overview", e.get("overview"));
        d.addProperty("component_id", num(e, "overview_component_id"));
        d.add("address", e.get("address"));
        return d;
    }

    JsonObject component(JsonObject c) {
        final JsonObject r = res("component", num(c, "id"), c, "name", "picture_url", "order_value", "event_id", "type_id", "feature_type_id");
        final JsonObject settings = c.has("settings") ? c.getAsJsonObject("settings").deepCopy() : new JsonObject();
        settings.addProperty("id", num(c, "id"));
        attrs(r).add("settings", settings);
        return r;
    }

    // ---- attendees ----

    JsonObject attendee(Doc doc, JsonObject a) {
        final JsonObject r = res("attendee", num(a, "id"), a);
        attrs(r).addProperty("is_banned", Store.bool(a, "is_banned"));
        attrs(r).addProperty("component_id", attendeeComponentId(num(a, "event_id")));
        final JsonObject u = store.find("users", num(a, "user_id"));
        one(doc, r, "user", u == null ? null : user(doc, u));
        final List<JsonObject> badges = new ArrayList<>();
        for (long b : ids(a, "badge_ids")) {
            final JsonObject badge = store.find("badges", b);
            if (badge != null) {
                badges.add(badge(badge));
            }
        }
        many(doc, r, "visible_badges", badges);
        return r;
    }

    long attendeeComponentId(long eventId) {
        final JsonObject c = store.first("components", x -> num(x, "event_id") == eventId && num(x, "type_id") == 3);
        return c == null ? 0 : num(c, "id");
    }

    JsonObject plainAttendee(JsonObject a) {
        final JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.addProperty("component_id", attendeeComponentId(num(a, "event_id")));
        o.addProperty("is_banned", Store.bool(a, "is_banned"));
        final JsonArray badges = new JsonArray();
        ids(a, "badge_ids").forEach(b -> {
            final JsonObject badge = store.find("badges", b);
            if (badge != null) {
                badges.add(copy(badge));
            }
        });
        o.add("badges", badges);
        final JsonObject u = store.find("users", num(a, "user_id"));
        if (u != null) {
            o.add("user", plainUser(u));
        }
        return o;
    }

    /** "attendee_user" (MiniAttendee) for a user at an event, as in liker lists. */
    JsonObject miniAttendee(Doc doc, JsonObject u, long eventId) {
        final JsonObject a = store.first("attendees", x -> num(x, "event_id") == eventId && num(x, "user_id") == num(u, "id"));
        final JsonObject r = res("attendee_user", a == null ? num(u, "id") : num(a, "id"), new JsonObject());
        one(doc, r, "mini_user", miniUser(u));
        return r;
    }

    // ---- content ----

    JsonObject track(JsonObject t) {
        return res("track", num(t, "id"), t, "component_id", "name", "tag", "color", "order_value");
    }

    JsonObject region(Doc doc, JsonObject g) {
        final JsonObject r = res("region", num(g, "id"), g, "component_id", "item_ids", "name", "session_ids");
        final List<JsonObject> mapRegions = new ArrayList<>();
        for (long id : ids(g, "map_region_ids")) {
            final JsonObject mr = store.find("map_regions", id);
            if (mr != null) {
                mapRegions.add(res("map_region", id, mr, "map_id", "region_id", "geo_json", "color"));
            }
        }
        many(doc, r, "map_regions", mapRegions);
        return r;
    }

    JsonObject plainRegion(JsonObject g) {
        final JsonObject o = copy(g);
        o.remove("map_region_ids");
        final JsonArray mapRegions = new JsonArray();
        ids(g, "map_region_ids").forEach(id -> {
            final JsonObject mr = store.find("map_regions", id);
            if (mr != null) {
                mapRegions.add(copy(mr));
            }
        });
        o.add("map_regions", mapRegions);
        return o;
    }

    JsonObject plainMap(JsonObject m) {
        final JsonObject o = copy(m);
        final JsonArray regions = new JsonArray();
        for (JsonObject mr : store.where("map_regions", "map_id", num(m, "id"))) {
            final JsonObject g = store.find("regions", num(mr, "region_id"));
            if (g != null) {
                regions.add(plainRegion(g));
            }
        }
        o.add("regions", regions);
        return o;
    }

    private List<JsonObject> propertyGroups(Doc doc, JsonObject row) {
        final List<JsonObject> groups = new ArrayList<>();
        for (long id : ids(row, "property_group_ids")) {
            final JsonObject g = store.find("property_groups", id);
            if (g == null) {
                continue;
            }
            final JsonObject r = res("property_group", id, g, "name");
            final List<JsonObject> props = new ArrayList<>();
            for (long pid : ids(g, "property_ids")) {
                final JsonObject p = store.find("properties", pid);
                if (p != null) {
                    props.add(res("property", pid, p, "name", "picture_url", "url", "order_value", "web_platform", "forward_data"));
                }
            }
            many(doc, r, "properties", props);
            groups.add(r);
        }
        return groups;
    }

    JsonObject videoRoomRes(JsonObject v) {
        return res("video_room", num(v, "id"), v, "component_id", "name", "picture_url", "description", "status");
    }

    private List<JsonObject> tracksOf(JsonObject row) {
        final List<JsonObject> out = new ArrayList<>();
        ids(row, "track_ids").forEach(id -> {
            final JsonObject t = store.find("tracks", id);
            if (t != null) {
                out.add(track(t));
            }
        });
        return out;
    }

    private List<JsonObject> videoRoomsOf(JsonObject row) {
        final List<JsonObject> out = new ArrayList<>();
        ids(row, "video_room_ids").forEach(id -> {
            final JsonObject v = store.find("video_rooms", id);
            if (v != null) {
                out.add(videoRoomRes(v));
            }
        });
        return out;
    }

    JsonObject item(Doc doc, JsonObject i) {
        final JsonObject r = res("item", num(i, "id"), i, "name", "content_type", "overview", "item_ids", "session_ids",
                "picture_url", "cover_url", "content_data", "url", "info", "order_value", "component_id", "web_platform",
                "forward_data", "meeting_link", "meeting_link_button_title", "booth_size", "contact_email_button_title",
                "is_contact_email_exist", "outcome", "is_chat_enabled");
        final double[] rating = rating("item_exchanges", "item_id", num(i, "id"));
        attrs(r).addProperty("average_rating", rating[0]);
        attrs(r).addProperty("rating_count", (long) rating[1]);
        many(doc, r, "tracks", tracksOf(i));
        final List<JsonObject> regions = new ArrayList<>();
        ids(i, "region_ids").forEach(id -> {
            final JsonObject g = store.find("regions", id);
            if (g != null) {
                regions.add(region(doc, g));
            }
        });
        many(doc, r, "regions", regions);
        many(doc, r, "property_groups", propertyGroups(doc, i));
        many(doc, r, "video_rooms", videoRoomsOf(i));
        return r;
    }

    JsonObject session(Doc doc, JsonObject s) {
        final long id = num(s, "id");
        final JsonObject r = res("session", id, s, "is_stream_enabled", "capacity", "component_id", "start_time", "end_time",
                "item_ids", "name", "order_value", "overview", "checkin_status", "is_polling_enabled", "is_chat_enabled",
                "is_qa_enabled", "is_custom_tab_enabled", "custom_tab_data", "stream_data");
        final double[] rating = rating("session_exchanges", "session_id", id);
        attrs(r).addProperty("average_rating", rating[0]);
        attrs(r).addProperty("rating_count", (long) rating[1]);
        attrs(r).addProperty("attendee_count", attendingCount(id));
        final JsonObject g = store.find("regions", num(s, "region_id"));
        one(doc, r, "region", g == null ? null : region(doc, g));
        many(doc, r, "tracks", tracksOf(s));
        many(doc, r, "video_rooms", videoRoomsOf(s));
        many(doc, r, "property_groups", propertyGroups(doc, s));
        return r;
    }

    long attendingCount(long sessionId) {
        return store.where("session_exchanges", x -> num(x, "session_id") == sessionId && Store.bool(x, "is_attending")).size();
    }

    /** [average, count] over the exchanges that carry a rating. */
    double[] rating(String table, String key, long id) {
        double sum = 0;
        int count = 0;
        for (JsonObject x : store.where(table, key, id)) {
            if (num(x, "rating") > 0) {
                sum += num(x, "rating");
                count++;
            }
        }
        return new double[]{count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, count};
    }

    /** item_exchange / session_exchange and their _rate / _join forms. */
    JsonObject exchange(String type, JsonObject x) {
        return res(type, num(x, "id"), x, "attendee_id", "note", "rating", "review", "is_rating_anonymous", "item_id",
                "bookmark", "is_attending", "session_id", "reminder_time");
    }

    // ---- wall ----

    JsonObject post(Doc doc, JsonObject p, long eventId) {
        final JsonObject r = res("post", num(p, "id"), p, "created_at", "component_id", "caption", "picture_url");
        attrs(r).addProperty("like_count", ids(p, "liker_ids").size());
        attrs(r).addProperty("comment_count", store.where("comments", "post_id", num(p, "id")).size());
        final JsonObject u = store.find("users", num(p, "user_id"));
        attrs(r).addProperty("attendee_id", attendeeId(eventId, num(p, "user_id")));
        one(doc, r, "mini_user", u == null ? null : miniUser(u));
        return r;
    }

    JsonObject comment(Doc doc, JsonObject c, long eventId) {
        final JsonObject r = res("comment", num(c, "id"), c, "caption", "created_at", "post_id");
        attrs(r).addProperty("attendee_id", attendeeId(eventId, num(c, "user_id")));
        final JsonObject u = store.find("users", num(c, "user_id"));
        one(doc, r, "mini_user", u == null ? null : miniUser(u));
        return r;
    }

    long attendeeId(long eventId, long userId) {
        final JsonObject a = store.first("attendees", x -> num(x, "event_id") == eventId && num(x, "user_id") == userId);
        return a == null ? 0 : num(a, "id");
    }

    // ---- Q&A, polls ----

    JsonObject qa(JsonObject q) {
        return res("question_and_answer", num(q, "id"), q, "target_id", "target_type", "is_enabled", "is_moderation_enabled", "is_anonymous_enabled");
    }

    JsonObject question(Doc doc, JsonObject q) {
        final JsonObject r = res("question", num(q, "id"), q, "body", "status", "updated_at");
        final JsonObject u = Store.bool(q, "is_anonymous") ? null : store.find("users", num(q, "user_id"));
        final JsonObject shown = u != null ? res("question_user", num(u, "id"), u, "first_name", "last_name", "picture_url")
                : null;
        one(doc, r, "question_user", shown);
        return r;
    }

    /** The plain poll of model.entity.Poll, with counts and this user's answer. */
    JsonObject plainPoll(JsonObject p, long userId) {
        final JsonObject votes = p.has("votes") ? p.getAsJsonObject("votes") : new JsonObject();
        final Map<Long, Integer> counts = new java.util.HashMap<>();
        int total = 0;
        for (Map.Entry<String, com.google.gson.JsonElement> v : votes.entrySet()) {
            for (long opt : voteList(v.getValue())) {
                counts.merge(opt, 1, Integer::sum);
                total++;
            }
        }
        final List<Long> mine = votes.has(String.valueOf(userId)) ? voteList(votes.get(String.valueOf(userId))) : List.of();
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "order_value", "is_share_results", "question", "choice_type"}) {
            o.add(k, p.get(k));
        }
        final JsonArray options = new JsonArray();
        final JsonArray results = new JsonArray();
        for (com.google.gson.JsonElement e : p.getAsJsonArray("options")) {
            final JsonObject opt = e.getAsJsonObject();
            final long id = num(opt, "id");
            final int count = counts.getOrDefault(id, 0);
            final float pct = total == 0 ? 0f : Math.round(count * 1000f / total) / 10f;
            final JsonObject oo = new JsonObject();
            oo.addProperty("id", id);
            oo.add("value", opt.get("value"));
            oo.addProperty("percentage", pct);
            oo.addProperty("is_answered", mine.contains(id));
            options.add(oo);
            final JsonObject res = new JsonObject();
            res.addProperty("poll_option_id", id);
            res.addProperty("count", count);
            res.addProperty("percentage", pct);
            results.add(res);
        }
        o.add("options", options);
        o.add("results", results);
        o.addProperty("total_votes", total);
        return o;
    }

    static List<Long> voteList(com.google.gson.JsonElement e) {
        final List<Long> out = new ArrayList<>();
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsLong()));
        } else {
            out.add(e.getAsLong());
        }
        return out;
    }

    // ---- people ----

    JsonObject connection(Doc doc, JsonObject c, long me) {
        final long other = num(c, "source_id") == me ? num(c, "target_id") : num(c, "source_id");
        // The app keys a connection by the other user's id (a chat member, a meeting target).
        final JsonObject r = res("connection", other, c, "connected_at", "source_id", "target_id", "status");
        final JsonObject notes = c.has("notes") ? c.getAsJsonObject("notes") : new JsonObject();
        final JsonObject bookmarks = c.has("bookmarks") ? c.getAsJsonObject("bookmarks") : new JsonObject();
        attrs(r).addProperty("note", notes.has(String.valueOf(me)) ? notes.get(String.valueOf(me)).getAsString() : "");
        attrs(r).addProperty("bookmark", bookmarks.has(String.valueOf(me)) && bookmarks.get(String.valueOf(me)).getAsBoolean());
        final JsonObject u = store.find("users", other);
        one(doc, r, "user", u == null ? null : user(doc, u));
        final List<JsonObject> common = new ArrayList<>();
        for (JsonObject a : store.where("attendees", "user_id", me)) {
            final long eventId = num(a, "event_id");
            if (store.first("attendees", x -> num(x, "event_id") == eventId && num(x, "user_id") == other) != null) {
                common.add(event(doc, store.get("events", eventId), "mini_event"));
            }
        }
        many(doc, r, "common_events", common);
        return r;
    }

    JsonObject meeting(JsonObject m) {
        return res("meeting", num(m, "id"), m, "source_id", "target_id", "conversation_id", "name", "start_time", "duration",
                "location", "timezone", "status");
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
