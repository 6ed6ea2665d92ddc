// Replaces the app's backend for the JVM build: the event endpoints of EventService and
// AttendeeService (events, search, joins with access codes, components, attendees, tracks, maps,
// regions, announcements and their GraphQL query, live streams, video rooms, stream watchers,
// group chat ids).
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;
import com.zalviren.carbon.backend.BackendServer.Resp;
import com.zalviren.carbon.backend.Json.Doc;

import static com.zalviren.carbon.backend.Store.ids;
import static com.zalviren.carbon.backend.Store.num;
import static com.zalviren.carbon.backend.Store.str;

final class EventRoutes extends Routes {

    /** Wrong codes a user may enter before access_attempts refuses more. */
    static final int MAX_ATTEMPTS = 5;

    EventRoutes(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        // plain (v3 and older) event calls
        s.open("GET", "events/featured", r -> plainEvents(store.where("events", e -> Store.bool(e, "featured"))));
        s.on("GET", "events/{event_id}/overview", r -> Json.plain("description", views.description(store.get("events", r.id("event_id")))));
        s.on("POST", "events/{event_id}/contact_planner", r -> outbox(r, "planner", store.get("events", r.id("event_id")), r.required("email"), "Your message was sent to the planner"));
        s.on("POST", "events/{event_id}/attendees/{attendee_id}/contact", this::contactAttendee);
        s.on("GET", "v3/events/search", this::search);
        s.on("POST", "v3/events/{event_id}/attendees", this::join);
        s.on("GET", "v4/events/access_attempts", r -> attempts(r, countAttempts(r.userId(), 0)));
        s.on("GET", "v4/events/access_attempts/{event_id}", r -> attempts(r, countAttempts(r.userId(), r.id("event_id"))));

        // JSON:API events and components
        // the user's events (the home lists): those they joined; others are found with search
        s.on("GET", "v4/events", r -> eventList(r, store.where("events", e -> attendeeOf(num(e, "id"), r.userId()) != null)));
        s.on("GET", "v4/events/attended", r -> eventList(r, store.where("events", e -> attendeeOf(num(e, "id"), r.userId()) != null)));
        s.on("GET", "v4/events/{event_id}", r -> {
            final Doc doc = new Doc();
            final JsonObject e = store.get("events", r.id("event_id"));
            final JsonObject a = attendeeOf(num(e, "id"), r.userId());
            doc.meta.addProperty("is_attendee", a != null);
            return doc.one(views.event(doc, e, "event"));
        });
        s.on("GET", "v4/events/{event_id}/components", r -> {
            final JsonObject e = event(r);
            final Doc doc = new Doc();
            final List<JsonObject> list = new ArrayList<>();
            store.where("components", "event_id", num(e, "id")).stream()
                    .sorted(Comparator.comparingLong(c -> num(c, "order_value")))
                    .forEach(c -> list.add(views.component(c)));
            return doc.many(list);
        });
        s.on("GET", "v4/events/{event_id}/components/{component_id}", r -> new Doc().one(views.component(component(r))));

        // attendees
        s.on("GET", "v4/events/{event_id}/attendees/me", r -> {
            event(r);
            final JsonObject a = attendeeOf(r.id("event_id"), r.userId());
            if (a == null) {
                throw HttpError.notFound("Your attendee at event " + r.id("event_id"));
            }
            final Doc doc = new Doc();
            return doc.one(views.attendee(doc, a));
        });
        s.on("GET", "v4/events/{event_id}/attendees/filters", this::attendeeFilters);
        s.on("GET", "v4/events/{event_id}/attendees", r -> attendeeList(r, null));
        s.on("GET", "v4/events/{event_id}/attendees/{attendee_id}", r -> {
            final String raw = r.params.get("attendee_id");
            if (!raw.matches("\\d+")) {
                return attendeeList(r, raw);
            }
            final JsonObject e = event(r);
            final JsonObject a = store.get("attendees", r.id("attendee_id"));
            if (num(a, "event_id") != num(e, "id") || Store.bool(a, "is_banned")) {
                throw HttpError.notFound("attendees " + r.id("attendee_id"));
            }
            final Doc doc = new Doc();
            return doc.one(views.attendee(doc, a));
        });

        // plain component content
        s.on("GET", "events/{event_id}/components/{component_id}/announcements", r -> {
            final JsonArray list = new JsonArray();
            announcements(num(component(r), "id")).forEach(a -> list.add(plainAnnouncement(a)));
            return Json.plain("announcements", list);
        });
        s.on("GET", "events/{event_id}/components/{component_id}/announcements/{id}",
                r -> Json.plain("announcement", plainAnnouncement(inComponent(r, "announcements", "id"))));
        s.on("GET", "events/{event_id}/components/{component_id}/tracks", r -> {
            final JsonArray list = new JsonArray();
            store.where("tracks", "component_id", num(component(r), "id")).forEach(t -> list.add(t.deepCopy()));
            return Json.plain("tracks", list);
        });
        s.on("GET", "events/{event_id}/components/{component_id}/tracks/{id}", r -> Json.plain("track", inComponent(r, "tracks", "id").deepCopy()));
        s.on("GET", "events/{event_id}/components/{component_id}/maps", r -> {
            final JsonArray list = new JsonArray();
            store.where("maps", "component_id", num(component(r), "id")).forEach(m -> list.add(views.plainMap(m)));
            return Json.plain("maps", list);
        });
        s.on("GET", "events/{event_id}/components/{component_id}/maps/{id}", r -> Json.plain("map", views.plainMap(inComponent(r, "maps", "id"))));
        s.on("GET", "events/{event_id}/components/{component_id}/regions", r -> {
            final JsonArray list = new JsonArray();
            store.where("regions", "component_id", num(component(r), "id")).forEach(g -> list.add(views.plainRegion(g)));
            return Json.plain("regions", list);
        });
        s.on("GET", "events/{event_id}/components/{component_id}/regions/{region_id}",
                r -> Json.plain("region", views.plainRegion(inComponent(r, "regions", "region_id"))));
        s.on("GET", "v3/events/{event_id}/components/{component_id}/live_stream", r -> {
            final JsonObject c = component(r);
            final JsonObject ls = store.first("live_streams", x -> num(x, "component_id") == num(c, "id"));
            if (ls == null) {
                throw HttpError.notFound("live stream of component " + num(c, "id"));
            }
            return Json.plain("live_stream", ls.deepCopy());
        });
        s.on("GET", "events/{event_id}/components/{component_id}/video_rooms", r -> {
            final JsonArray list = new JsonArray();
            store.where("video_rooms", "component_id", num(component(r), "id")).forEach(v -> list.add(plainVideoRoom(v)));
            return Json.plain("video_rooms", list);
        });
        s.on("GET", "events/{event_id}/components/{component_id}/video_rooms/{video_room_id}",
                r -> Json.plain("video_room", plainVideoRoom(inComponent(r, "video_rooms", "video_room_id"))));
        s.on("POST", "v3/streams/watch", this::watch);
        s.on("GET", "v4/events/{event_id}/group_chat", this::groupChat);

        // JSON:API component content
        s.on("GET", "v4/events/{event_id}/components/{component_id}/qr", r -> {
            final JsonObject c = component(r);
            final JsonObject a = me(r);
            final JsonObject qr = store.first("qr_items", x -> num(x, "component_id") == num(c, "id"));
            if (qr == null) {
                throw HttpError.notFound("QR item of component " + num(c, "id"));
            }
            final JsonObject res = Json.res("qr_item", num(qr, "id"), qr, "component_id", "event_id");
            Json.attrs(res).addProperty("code", str(qr, "code") + ":A" + num(a, "id"));
            return new Doc().one(res);
        });
        s.on("GET", "v4/events/{event_id}/components/{component_id}/web_item", r -> {
            final JsonObject c = component(r);
            final JsonObject w = store.first("web_items", x -> num(x, "component_id") == num(c, "id"));
            if (w == null) {
                throw HttpError.notFound("web item of component " + num(c, "id"));
            }
            return new Doc().one(Json.res("web_item", num(w, "id"), w, "component_id", "url", "web_platform", "forward_data"));
        });
        s.on("GET", "v4/events/{event_id}/components/{component_id}/social_accounts", r -> {
            final List<JsonObject> list = new ArrayList<>();
            store.where("social_accounts", "component_id", num(component(r), "id")).forEach(a -> list.add(socialAccount(a)));
            return new Doc().many(list);
        });
        s.on("GET", "v4/events/{event_id}/components/{component_id}/social_accounts/{id}",
                r -> new Doc().one(socialAccount(inComponent(r, "social_accounts", "id"))));

        // GraphQL (AnnouncementGraphQlService)
        s.open("POST", "graphql", this::graphql);
    }

    // ---- events ----

    private Resp plainEvents(List<JsonObject> events) {
        final JsonArray list = new JsonArray();
        events.stream().sorted(Comparator.comparingLong(this::startTime)).forEach(e -> list.add(views.plainEvent(e)));
        return Json.plain("events", list);
    }

    long startTime(JsonObject e) {
        final JsonObject l = views.location(num(e, "id"));
        return l == null ? 0 : num(l, "start_time");
    }

    boolean isPast(JsonObject e) {
        final JsonObject l = views.location(num(e, "id"));
        return l != null && num(l, "end_time") < Store.now();
    }

    /** v4/events and v4/events/attended: filter[gathering_type], filter[time]=upcoming|past, paged. */
    private Resp eventList(Req r, List<JsonObject> events) {
        final String gathering = r.q("filter[gathering_type]");
        final String time = r.q("filter[time]");
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : events) {
            if (gathering != null && !Store.eq(gathering, str(e, "gathering_type"))) {
                continue;
            }
            if (time != null && ("past".equals(time) != isPast(e))) {
                continue;
            }
            rows.add(e);
        }
        rows.sort(Comparator.comparingLong(this::startTime));
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 20, false).forEach(e -> data.add(views.event(doc, e, "midi_event")));
        return doc.many(data);
    }

    /**
     * v3/events/search: access_code finds the one event with that code; otherwise query (name)
     * with search_type upcoming|past, offset = page index (10 a page). Events that need a code are
     * found by name only by their attendees.
     */
    private Resp search(Req r) {
        final String code = r.q("access_code");
        if (code != null) {
            final JsonObject e = store.first("events", x -> !str(x, "access_code").isEmpty() && Store.eq(str(x, "access_code"), code));
            if (e == null) {
                recordAttempt(r.userId(), 0);
                throw new HttpError(404, "2418", "Unknown code", "No event uses the access code " + code);
            }
            return plainEvents(List.of(e));
        }
        final String text = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT);
        final String type = r.q("search_type");
        final List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : store.all("events")) {
            final boolean visible = "open".equals(passType(num(e, "id"))) || attendeeOf(num(e, "id"), r.userId()) != null;
            final boolean matches = str(e, "name").toLowerCase(Locale.ROOT).contains(text);
            final boolean timeOk = type == null || type.isEmpty() || ("past".equals(type) == isPast(e));
            if (visible && matches && timeOk) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparingLong(this::startTime));
        final int offset = Math.max(0, r.qInt("offset", 0));
        final List<JsonObject> page = found.subList(Math.min(found.size(), offset * 10), Math.min(found.size(), offset * 10 + 10));
        final JsonObject o = new JsonObject();
        final JsonArray list = new JsonArray();
        page.forEach(e -> list.add(views.plainEvent(e)));
        o.add("events", list);
        o.addProperty("total_count", found.size());
        return Json.plain(o);
    }

    /**
     * Joins the event: ret code 2407 joined, 2408 already an attendee, 2412 joined with the
     * passphrase / access code. A wrong code counts as an access attempt.
     */
    private Resp join(Req r) {
        final JsonObject e = store.get("events", r.id("event_id"));
        final long eventId = num(e, "id");
        JsonObject a = attendeeOf(eventId, r.userId());
        String code;
        if (a != null) {
            if (Store.bool(a, "is_banned")) {
                throw new HttpError(403, "2403", "Banned", "You were removed from this event");
            }
            code = "2408";
        } else {
            final String pass = passType(eventId);
            final String given = r.str("passphrase");
            if ("invite_only".equals(pass)) {
                throw new HttpError(422, "2411", "Invite only", "This event is by invitation only");
            }
            if (!"open".equals(pass)) {
                if (countAttempts(r.userId(), eventId) >= MAX_ATTEMPTS) {
                    throw new HttpError(429, "2419", "Too many attempts", "Too many wrong codes, please try again later");
                }
                // codes are not case-sensitive: the app's code fields type capitals only
                final boolean ok = given != null && (Store.eq(given, str(e, "passphrase")) || Store.eq(given, str(e, "access_code")));
                if (!ok) {
                    recordAttempt(r.userId(), eventId);
                    throw new HttpError(422, "2410", "Wrong code", "This passphrase is not valid for " + str(e, "name"));
                }
                code = "2412";
            } else {
                code = "2407";
            }
            a = new JsonObject();
            a.addProperty("event_id", eventId);
            a.addProperty("user_id", r.userId());
            final JsonArray badges = new JsonArray();
            store.where("badges", "event_id", eventId).stream().filter(b -> Store.bool(b, "is_default")).forEach(b -> badges.add(num(b, "id")));
            a.add("badge_ids", badges);
            a.addProperty("joined_at", Store.now());
            store.insert("attendees", a);
        }
        final JsonObject o = new JsonObject();
        o.add("attendee", views.plainAttendee(a));
        o.add("meta", Json.meta(code, "Welcome", ("2408".equals(code) ? "You already joined " : "You joined ") + str(e, "name")));
        return Json.plain(o);
    }

    private void recordAttempt(long userId, long eventId) {
        final JsonObject at = new JsonObject();
        at.addProperty("user_id", userId);
        at.addProperty("event_id", eventId);
        at.addProperty("at", Store.now());
        store.insert("access_attempts", at);
    }

    /** Wrong codes of the last hour; eventId 0 counts all of the user's. */
    private int countAttempts(long userId, long eventId) {
        final long since = Store.now() - 3600;
        return store.where("access_attempts", x -> num(x, "user_id") == userId && num(x, "at") >= since
                && (eventId == 0 || num(x, "event_id") == eventId)).size();
    }

    private Resp attempts(Req r, int used) {
        if (used >= MAX_ATTEMPTS) {
            throw new HttpError(429, "2419", "Too many attempts", "Too many wrong codes, please try again later");
        }
        final Doc doc = new Doc();
        doc.meta.addProperty("remaining_attempts", MAX_ATTEMPTS - used);
        return doc.metaOnly("0", "You may enter a code");
    }

    // ---- attendees ----

    /** Attendee list with search, badge filter, sort, favourites; a type segment picks a badge by name. */
    private Resp attendeeList(Req r, String type) {
        final JsonObject e = event(r);
        final long eventId = num(e, "id");
        final String terms = r.q("filter[lexemes_has_every_term]");
        final String badgeFilter = r.q("filter[badge_ids_overlaps]");
        final boolean favorites = "true".equals(r.q("is_favorite"));
        final List<Long> badgeIds = new ArrayList<>();
        if (badgeFilter != null && !badgeFilter.isBlank()) {
            Arrays.stream(badgeFilter.replaceAll("[{}\\[\\]]", "").split(",")).map(String::trim)
                    .filter(x -> x.matches("\\d+")).forEach(x -> badgeIds.add(Long.parseLong(x)));
        }
        if (type != null) {
            final String name = type.toLowerCase(Locale.ROOT).replaceAll("s$", "");
            store.where("badges", "event_id", eventId).stream()
                    .filter(b -> str(b, "name").toLowerCase(Locale.ROOT).replaceAll("s$", "").equals(name))
                    .forEach(b -> badgeIds.add(num(b, "id")));
            if (badgeIds.isEmpty()) {
                badgeIds.add(-1L);
            }
        }
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("attendees", "event_id", eventId)) {
            final JsonObject u = store.find("users", num(a, "user_id"));
            if (u == null || Store.bool(u, "is_deleted") || Store.bool(a, "is_banned")) {
                continue;
            }
            if (!badgeIds.isEmpty() && ids(a, "badge_ids").stream().noneMatch(badgeIds::contains)) {
                continue;
            }
            if (terms != null && !matchesAll(u, terms)) {
                continue;
            }
            if (favorites && !isBookmarked(r.userId(), num(u, "id"))) {
                continue;
            }
            rows.add(a);
        }
        String sort = r.q("sort") == null || r.q("sort").isBlank() ? "first_name" : r.q("sort");
        final boolean desc = sort.startsWith("-") || "desc".equalsIgnoreCase(r.q("order"));
        final String key = sort.replace("-", "");
        Comparator<JsonObject> cmp = Comparator.comparing(a -> str(store.find("users", num(a, "user_id")), key).toLowerCase(Locale.ROOT));
        rows.sort(desc ? cmp.reversed() : cmp);
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 20, false).forEach(a -> data.add(views.attendee(doc, a)));
        return doc.many(data);
    }

    private static boolean matchesAll(JsonObject u, String terms) {
        final String hay = String.join(" ", str(u, "first_name"), str(u, "last_name"), str(u, "title"), str(u, "company"))
                .toLowerCase(Locale.ROOT);
        for (String t : terms.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!t.isEmpty() && !hay.contains(t)) {
                return false;
            }
        }
        return true;
    }

    boolean isBookmarked(long me, long other) {
        final JsonObject c = store.first("connections", x -> num(x, "source_id") == me && num(x, "target_id") == other
                || num(x, "target_id") == me && num(x, "source_id") == other);
        return c != null && c.has("bookmarks") && c.getAsJsonObject("bookmarks").has(String.valueOf(me))
                && c.getAsJsonObject("bookmarks").get(String.valueOf(me)).getAsBoolean();
    }

    /** One attendee_filter a badge (with how many attendees wear it); meta.favorite_count. */
    private Resp attendeeFilters(Req r) {
        final JsonObject e = event(r);
        final long eventId = num(e, "id");
        final List<JsonObject> attendees = store.where("attendees", a -> num(a, "event_id") == eventId && !Store.bool(a, "is_banned"));
        final Doc doc = new Doc();
        final List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.where("badges", "event_id", eventId)) {
            final long id = num(b, "id");
            final JsonObject row = new JsonObject();
            final JsonArray ids = new JsonArray();
            ids.add(id);
            row.add("filtered_badge_ids", ids);
            row.addProperty("count", attendees.stream().filter(a -> ids(a, "badge_ids").contains(id)).count());
            row.addProperty("name", str(b, "name"));
            list.add(Json.res("attendee_filter", id, row, "filtered_badge_ids", "count", "name"));
        }
        doc.meta.addProperty("favorite_count", attendees.stream().filter(a -> isBookmarked(r.userId(), num(a, "user_id"))).count());
        return doc.many(list);
    }

    private Resp contactAttendee(Req r) {
        final JsonObject e = event(r);
        me(r);
        final JsonObject target = store.get("attendees", r.id("attendee_id"));
        if (num(target, "event_id") != num(e, "id")) {
            throw HttpError.notFound("attendees " + r.id("attendee_id"));
        }
        final JsonObject to = store.get("users", num(target, "user_id"));
        return outbox(r, "attendee_contact", e, str(to, "email"), "Your message was sent");
    }

    private Resp outbox(Req r, String kind, JsonObject event, String to, String done) {
        final JsonObject mail = new JsonObject();
        mail.addProperty("kind", kind);
        mail.addProperty("event_id", num(event, "id"));
        mail.addProperty("from_user_id", r.userId());
        mail.addProperty("to", to);
        mail.addProperty("message", r.str("message") != null ? r.str("message") : r.str("email"));
        mail.addProperty("at", Store.now());
        store.insert("outbox", mail);
        return Json.plainOk("0", done);
    }

    // ---- announcements ----

    private List<JsonObject> announcements(long componentId) {
        final List<JsonObject> list = store.where("announcements", "component_id", componentId);
        list.sort(Comparator.comparingLong((JsonObject a) -> num(a, "post_time")).reversed());
        return list;
    }

    private static JsonObject plainAnnouncement(JsonObject a) {
        final JsonObject o = a.deepCopy();
        for (String k : new String[]{"url", "target_type", "web_platform"}) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        o.addProperty("target_id", num(a, "target_id"));
        o.addProperty("forward_data", Store.bool(a, "forward_data"));
        return o;
    }

    /** Answers announcementsConnection(componentId) { nodes { id title body } } from the store. */
    private Resp graphql(Req r) {
        final String query = r.str("query") == null ? "" : r.str("query");
        if (!query.contains("announcementsConnection") && !"AnnouncementList".equals(r.str("operationName"))) {
            return graphqlError("Only announcementsConnection is served");
        }
        Long componentId = null;
        final JsonObject vars = r.body.has("variables") && r.body.get("variables").isJsonObject() ? r.body.getAsJsonObject("variables") : new JsonObject();
        if (vars.has("componentId")) {
            componentId = vars.get("componentId").getAsLong();
        } else {
            final Matcher m = Pattern.compile("componentId\\s*:\\s*(\\d+)").matcher(query);
            if (m.find()) {
                componentId = Long.parseLong(m.group(1));
            }
        }
        if (componentId == null) {
            return graphqlError("componentId is required");
        }
        if (r.user == null) {
            return new Resp(401, Json.PLAIN, "{\"errors\":[{\"message\":\"Unauthorized\"}]}");
        }
        final JsonArray nodes = new JsonArray();
        for (JsonObject a : announcements(componentId)) {
            final JsonObject n = new JsonObject();
            n.addProperty("__typename", "Announcement");
            n.addProperty("id", num(a, "id"));
            n.addProperty("title", str(a, "title"));
            n.addProperty("body", str(a, "body"));
            nodes.add(n);
        }
        final JsonObject conn = new JsonObject();
        conn.addProperty("__typename", "AnnouncementConnection");
        conn.add("nodes", nodes);
        final JsonObject data = new JsonObject();
        data.add("announcementsConnection", conn);
        final JsonObject o = new JsonObject();
        o.add("data", data);
        return new Resp(200, Json.PLAIN, Json.GSON.toJson(o));
    }

    private static Resp graphqlError(String message) {
        final JsonObject err = new JsonObject();
        err.addProperty("message", message);
        final JsonArray errors = new JsonArray();
        errors.add(err);
        final JsonObject o = new JsonObject();
        o.add("errors", errors);
        o.add("data", null);
        return new Resp(200, Json.PLAIN, Json.GSON.toJson(o));
    }

    // ---- rooms, streams, social ----

    JsonObject plainVideoRoom(JsonObject v) {
        final JsonObject o = v.deepCopy();
        final JsonArray participants = new JsonArray();
        final List<Long> inside = ids(v, "participant_ids");
        inside.forEach(id -> participants.add(participant(id)));
        final JsonArray moderators = new JsonArray();
        ids(v, "moderator_ids").forEach(id -> moderators.add(participant(id)));
        o.add("participants", participants);
        o.add("moderators", moderators);
        o.addProperty("is_full", isFull(v));
        o.remove("participant_ids");
        o.remove("moderator_ids");
        return o;
    }

    private JsonObject participant(long userId) {
        final JsonObject p = new JsonObject();
        p.addProperty("user_id", userId);
        final JsonObject u = store.find("users", userId);
        p.addProperty("picture_url", u == null ? "" : str(u, "picture_url"));
        return p;
    }

    /**
     * The id of the group chat of a place in the event: its component and, when given, its session,
     * item or live stream ("meeting_id") and video room. The first ask makes the chat; a given
     * group_chat_id must be one of the event's chats.
     */
    private Resp groupChat(Req r) {
        final long eventId = num(event(r), "id");
        final String asked = r.q("group_chat_id");
        JsonObject chat;
        if (asked != null && !asked.isEmpty()) {
            chat = store.first("group_chats", g -> num(g, "event_id") == eventId && asked.equals(str(g, "chat_id")));
            if (chat == null) {
                throw HttpError.notFound("group chat " + asked + " of event " + eventId);
            }
        } else {
            final long componentId = positive(r.q("component_id"));
            if (componentId > 0 && num(store.get("components", componentId), "event_id") != eventId) {
                throw HttpError.notFound("components " + componentId + " of event " + eventId);
            }
            final long meetingId = positive(r.q("meeting_id"));
            final long videoRoomId = positive(r.q("video_room_id"));
            chat = store.first("group_chats", g -> num(g, "event_id") == eventId && num(g, "component_id") == componentId
                    && num(g, "meeting_id") == meetingId && num(g, "video_room_id") == videoRoomId);
            if (chat == null) {
                chat = new JsonObject();
                chat.addProperty("event_id", eventId);
                chat.addProperty("component_id", componentId);
                chat.addProperty("meeting_id", meetingId);
                chat.addProperty("video_room_id", videoRoomId);
                store.insert("group_chats", chat);
                chat.addProperty("chat_id", "chat-" + eventId + "-" + num(chat, "id"));
            }
        }
        // a bare {"group_chat_id": "..."}: the app reads it as a map of strings
        final JsonObject body = new JsonObject();
        body.addProperty("group_chat_id", str(chat, "chat_id"));
        return new Resp(200, Json.PLAIN, Json.GSON.toJson(body));
    }

    /** A query id; absent, unreadable or not positive (the app sends -1 for none) is 0. */
    private static long positive(String value) {
        try {
            return value == null ? 0 : Math.max(0, Long.parseLong(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Counts distinct watchers of a stream within the last five minutes. */
    private Resp watch(Req r) {
        final String key = r.required("streamable_type") + ":" + r.required("streamable_id");
        store.all("watchers").removeIf(w -> str(w, "stream").equals(key) && num(w, "user_id") == r.userId());
        final JsonObject w = new JsonObject();
        w.addProperty("stream", key);
        w.addProperty("user_id", r.userId());
        w.addProperty("at", Store.now());
        store.insert("watchers", w);
        final long since = Store.now() - 300;
        final JsonObject o = new JsonObject();
        o.addProperty("viewer_count", store.where("watchers", x -> str(x, "stream").equals(key) && num(x, "at") >= since).size());
        o.addProperty("is_viewer_count_enabled", true);
        return Json.plain(o);
    }

    private static JsonObject socialAccount(JsonObject a) {
        return Json.res("social_account", num(a, "id"), a, "component_id", "type_id", "detail");
    }
}
