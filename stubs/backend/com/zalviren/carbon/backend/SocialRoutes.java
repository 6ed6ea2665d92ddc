// Replaces the app's backend for the JVM build: connections (request, accept, decline, notes,
// bookmarks, export), meetings (offer, respond, cancel), video chats and rooms, and shake matches.
package com.zalviren.carbon.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;
import com.zalviren.carbon.backend.BackendServer.Resp;
import com.zalviren.carbon.backend.Json.Doc;

import static com.zalviren.carbon.backend.Store.ids;
import static com.zalviren.carbon.backend.Store.num;
import static com.zalviren.carbon.backend.Store.str;

final class SocialRoutes extends Routes {

    /** Two shakes match when at most this many seconds and metres apart. */
    static final long SHAKE_SECONDS = 20;
    static final double SHAKE_METRES = 500;

    SocialRoutes(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        // ConnectionService
        s.on("GET", "v4/connections", r -> connectionList(r, "accepted"));
        s.on("GET", "v4/connections/incoming", r -> connectionList(r, "incoming"));
        s.on("GET", "v4/connections/outgoing", r -> connectionList(r, "outgoing"));
        s.on("POST", "v4/connections", this::addConnection);
        s.on("POST", "v4/connections/export", this::export);
        s.on("GET", "v4/connections/{user_id}", r -> connectionDoc(r, connection(r)));
        s.on("POST", "v4/connections/{user_id}/accept", r -> {
            final JsonObject c = connection(r);
            if (!"pending".equals(str(c, "status")) || num(c, "target_id") != r.userId()) {
                throw new HttpError(422, "2901", "Nothing to accept", "There is no request from this user");
            }
            accept(c);
            recordConnection(c, 1);
            return connectionDoc(r, c);
        });
        s.on("POST", "v4/connections/{user_id}/decline", this::removeConnection);
        s.on("DELETE", "v4/connections/{user_id}", this::removeConnection);
        s.on("PATCH|PUT|POST", "v4/connections/{user_id}/bookmark", r -> {
            final JsonObject c = connection(r);
            perUser(c, "bookmarks").addProperty(String.valueOf(r.userId()), Boolean.TRUE.equals(r.bool("bookmark")));
            return connectionDoc(r, c);
        });
        s.on("PATCH|PUT|POST", "v4/connections/{user_id}/note", r -> {
            final JsonObject c = connection(r);
            perUser(c, "notes").addProperty(String.valueOf(r.userId()), r.str("note") == null ? "" : r.str("note"));
            return connectionDoc(r, c);
        });

        // MeetingService
        s.on("GET", "v4/meetings", r -> {
            final List<JsonObject> rows = store.where("meetings", m -> mine(m, r.userId()) && !"cancelled".equals(str(m, "status")));
            rows.sort(Comparator.comparingLong(m -> num(m, "start_time")));
            final Doc doc = new Doc();
            final List<JsonObject> data = new ArrayList<>();
            Json.page(r, doc, rows, 100, false).forEach(m -> data.add(views.meeting(m)));
            return doc.many(data);
        });
        s.on("GET", "v4/meetings/{meeting_id}", r -> new Doc().one(views.meeting(meeting(r))));
        s.on("POST", "v4/meetings/offer", this::offer);
        s.on("POST", "v4/meetings/{meeting_id}/respond", r -> {
            final JsonObject m = meeting(r);
            if (num(m, "target_id") != r.userId()) {
                throw HttpError.forbidden("Only the invited user can respond");
            }
            if (!"offered".equals(str(m, "status"))) {
                throw new HttpError(422, "3002", "Already answered", "This meeting was already answered");
            }
            final boolean accept = Boolean.TRUE.equals(r.bool("accept"));
            m.addProperty("status", accept ? "accepted" : "declined");
            recordMeeting(m);
            markMeetingMessageResponded(m);
            return Json.plainOk("0", accept ? "Meeting accepted" : "Meeting declined");
        });
        s.on("DELETE", "v4/meetings/{meeting_id}", r -> {
            final JsonObject m = meeting(r);
            m.addProperty("status", "cancelled");
            recordMeeting(m);
            return Json.plainOk("0", "Meeting cancelled");
        });

        // VideoChatService
        s.on("POST", "video_chats", this::sendVideoChat);
        s.on("POST", "video_chats/{id}/join", r -> {
            final JsonObject chat = store.get("video_chats", r.id("id"));
            if (!ids(chat, "member_ids").contains(r.userId())) {
                throw HttpError.forbidden("You are not part of this video chat");
            }
            final String key = "video_chat:" + num(chat, "id");
            return meetingUser(r, key, key, num(chat, "user_id") == r.userId());
        });
        s.on("POST", "events/{event_id}/components/{component_id}/video_rooms/{video_room_id}/join", r -> {
            final JsonObject room = inComponent(r, "video_rooms", "video_room_id");
            me(r);
            final List<Long> inside = ids(room, "participant_ids");
            final boolean moderator = ids(room, "moderator_ids").contains(r.userId());
            if (!inside.contains(r.userId())) {
                // a moderator passes the capacity check: the app offers moderators Join on a full room
                if (!moderator && isFull(room)) {
                    throw new HttpError(422, "3101", "Room full", str(room, "name") + " is full");
                }
                inside.add(r.userId());
                Store.setIds(room, "participant_ids", inside);
                postVideoRoomDetail(r, room);
            }
            // the meeting's external id is the room's path here, where the video service reports who left
            return meetingUser(r, "video_room:" + num(room, "id"), r.path.substring(0, r.path.length() - "/join".length()), moderator);
        });
        s.on("POST", "events/{event_id}/components/{component_id}/video_rooms/{video_room_id}/leave", r -> {
            final JsonObject room = inComponent(r, "video_rooms", "video_room_id");
            final List<Long> inside = ids(room, "participant_ids");
            inside.remove(r.userId());
            Store.setIds(room, "participant_ids", inside);
            postVideoRoomDetail(r, room);
            return Json.plainOk("0", "Left " + str(room, "name"));
        });

        // shake
        s.on("POST", "shake", this::shake);
        s.on("GET", "shake/{room_id}", r -> {
            final JsonArray users = new JsonArray();
            store.where("shakes", x -> str(x, "room_id").equals(r.params.get("room_id")))
                    .stream().map(x -> num(x, "user_id")).distinct()
                    .forEach(id -> users.add(views.plainUser(store.get("users", id))));
            return Json.plain("users", users);
        });
    }

    /**
     * Like the real backend, writes the changed room as a realtime record where the open room lists
     * listen (event_dependent/{event}/video_room_detail/{room}), under the property names of the
     * app's VideoRoomDetailRealtime and VideoRoom. Each record is stamped later than the one before.
     */
    private void postVideoRoomDetail(Req r, JsonObject room) {
        final Map<String, Object> videoRoom = new HashMap<>();
        videoRoom.put("id", num(room, "id"));
        videoRoom.put("componentId", num(room, "component_id"));
        videoRoom.put("internalName", str(room, "name"));
        videoRoom.put("internalPictureUrl", str(room, "picture_url"));
        videoRoom.put("description", str(room, "description"));
        videoRoom.put("status", str(room, "status"));
        videoRoom.put("capacity", num(room, "capacity"));
        videoRoom.put("orderValue", num(room, "order_value"));
        videoRoom.put("full", isFull(room));
        videoRoom.put("participants", videoRoomParticipants(ids(room, "participant_ids")));
        videoRoom.put("moderators", videoRoomParticipants(ids(room, "moderator_ids")));
        FirebaseDatabase.getInstance().getReference("event_dependent/" + r.id("event_id") + "/video_room_detail/"
                + num(room, "id")).setValue(Map.of("id", num(room, "id"), "event_id", r.id("event_id"),
                "component_id", num(room, "component_id"), "type", 1, "last_updated_at", nextRealtimeStamp(),
                "video_room", videoRoom));
    }

    private List<Map<String, Object>> videoRoomParticipants(List<Long> userIds) {
        final List<Map<String, Object>> participants = new ArrayList<>();
        for (long userId : userIds) {
            final JsonObject u = store.find("users", userId);
            participants.add(Map.of("userId", userId, "pictureUrl", u == null ? "" : str(u, "picture_url")));
        }
        return participants;
    }

    // ---- connections ----

    private JsonObject between(long a, long b) {
        return store.first("connections", c -> num(c, "source_id") == a && num(c, "target_id") == b
                || num(c, "source_id") == b && num(c, "target_id") == a);
    }

    /** {user_id} is the other user's id (a connection id is accepted too). */
    private JsonObject connection(Req r) {
        final long id = r.id("user_id");
        JsonObject c = between(r.userId(), id);
        if (c == null) {
            final JsonObject byId = store.find("connections", id);
            if (byId != null && (num(byId, "source_id") == r.userId() || num(byId, "target_id") == r.userId())) {
                c = byId;
            }
        }
        if (c == null) {
            throw HttpError.notFound("connection with user " + id);
        }
        return c;
    }

    private Resp connectionDoc(Req r, JsonObject c) {
        final Doc doc = new Doc();
        return doc.one(views.connection(doc, c, r.userId()));
    }

    private static JsonObject perUser(JsonObject c, String key) {
        if (!c.has(key)) {
            c.add(key, new JsonObject());
        }
        return c.getAsJsonObject(key);
    }

    private static void accept(JsonObject c) {
        c.addProperty("status", "accepted");
        c.addProperty("connected_at", Store.now());
    }

    /** accepted: both sides; incoming: pending requests to me; outgoing: pending requests I sent. */
    private Resp connectionList(Req r, String which) {
        final long me = r.userId();
        final List<JsonObject> rows = store.where("connections", c -> switch (which) {
            case "incoming" -> "pending".equals(str(c, "status")) && num(c, "target_id") == me;
            case "outgoing" -> "pending".equals(str(c, "status")) && num(c, "source_id") == me;
            default -> "accepted".equals(str(c, "status")) && (num(c, "source_id") == me || num(c, "target_id") == me);
        });
        rows.sort(Comparator.comparingLong((JsonObject c) -> num(c, "connected_at")).reversed());
        final Doc doc = new Doc();
        final List<JsonObject> data = new ArrayList<>();
        Json.page(r, doc, rows, 50, false).forEach(c -> data.add(views.connection(doc, c, me)));
        return doc.many(data);
    }

    /** A request to connection_id (a user id); a request the other side already sent is accepted. */
    private Resp addConnection(Req r) {
        final long other = Long.parseLong(r.required("connection_id"));
        if (other == r.userId()) {
            throw new HttpError(422, "2902", "Not possible", "You cannot connect with yourself");
        }
        final JsonObject u = store.find("users", other);
        if (u == null || Store.bool(u, "is_deleted")) {
            throw HttpError.notFound("users " + other);
        }
        JsonObject c = between(r.userId(), other);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("source_id", r.userId());
            c.addProperty("target_id", other);
            c.addProperty("status", "pending");
            c.addProperty("connected_at", Store.now());
            store.insert("connections", c);
        } else if ("pending".equals(str(c, "status")) && num(c, "target_id") == r.userId()) {
            accept(c);
        }
        recordConnection(c, 1);
        return connectionDoc(r, c);
    }

    /** Declines a request, withdraws my own request, or removes a connection. */
    private Resp removeConnection(Req r) {
        final JsonObject c = connection(r);
        store.remove("connections", num(c, "id"));
        recordConnection(c, 2);
        final Doc doc = new Doc();
        doc.meta.addProperty("previous_status", str(c, "status"));
        return doc.metaOnly("0", "Connection removed");
    }

    private Resp export(Req r) {
        final String email = r.str("email") != null ? r.str("email") : str(r.user, "email");
        final StringBuilder csv = new StringBuilder("first_name,last_name,email,title,company\n");
        int count = 0;
        for (JsonObject c : store.where("connections", c -> "accepted".equals(str(c, "status"))
                && (num(c, "source_id") == r.userId() || num(c, "target_id") == r.userId()))) {
            final JsonObject u = store.find("users", num(c, "source_id") == r.userId() ? num(c, "target_id") : num(c, "source_id"));
            if (u != null) {
                csv.append(String.join(",", str(u, "first_name"), str(u, "last_name"), str(u, "email"), str(u, "title"), str(u, "company"))).append('\n');
                count++;
            }
        }
        final JsonObject mail = new JsonObject();
        mail.addProperty("kind", "connections_export");
        mail.addProperty("to", email);
        mail.addProperty("attachment", csv.toString());
        store.insert("outbox", mail);
        final Doc doc = new Doc();
        doc.meta.addProperty("count", count);
        return doc.metaOnly("0", count + " connections were sent to " + email);
    }

    /**
     * As the real backend: a change of a user's connections or meetings is recorded under the user's
     * node of the Realtime Database (v4/user_dependent/{user}/{node}/{id}), which the app listens to.
     */
    private static void recordChange(long userId, String node, long id, int type) {
        final java.util.Map<String, Object> record = new java.util.HashMap<>();
        record.put("id", id);
        record.put("type", type);
        record.put("last_updated_at", Store.now());
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("v4").child("user_dependent")
                .child(String.valueOf(userId)).child(node).child(String.valueOf(id)).setValue(record);
    }

    /** A connection is keyed by the other user's id on each side; type 1 added or updated, 2 removed. */
    private static void recordConnection(JsonObject c, int type) {
        recordChange(num(c, "source_id"), "connection", num(c, "target_id"), type);
        recordChange(num(c, "target_id"), "connection", num(c, "source_id"), type);
    }

    private static void recordMeeting(JsonObject m) {
        recordChange(num(m, "source_id"), "meeting", num(m, "id"), 1);
        recordChange(num(m, "target_id"), "meeting", num(m, "id"), 1);
    }

    // ---- meetings ----

    private static boolean mine(JsonObject m, long me) {
        return num(m, "source_id") == me || num(m, "target_id") == me;
    }

    private JsonObject meeting(Req r) {
        final JsonObject m = store.get("meetings", r.id("meeting_id"));
        if (!mine(m, r.userId())) {
            throw HttpError.notFound("meetings " + r.id("meeting_id"));
        }
        return m;
    }

    private Resp offer(Req r) {
        final long target = Long.parseLong(r.required("target_id"));
        if (store.find("users", target) == null || target == r.userId()) {
            throw HttpError.notFound("users " + target);
        }
        final JsonObject m = new JsonObject();
        m.addProperty("source_id", r.userId());
        m.addProperty("target_id", target);
        m.addProperty("conversation_id", r.str("conversation_id") != null ? r.str("conversation_id")
                : "conv-" + Math.min(r.userId(), target) + "-" + Math.max(r.userId(), target));
        m.addProperty("name", r.required("name"));
        m.addProperty("start_time", Long.parseLong(r.required("start_time")));
        m.addProperty("duration", r.str("duration") == null ? 1800 : Long.parseLong(r.str("duration")));
        m.addProperty("location", r.str("location"));
        m.addProperty("timezone", r.str("timezone"));
        m.addProperty("status", "offered");
        m.addProperty("message_id", "msg-" + UUID.randomUUID());
        store.insert("meetings", m);
        recordMeeting(m);
        postMeetingMessage(m);
        return new Doc().one(views.meeting(m));
    }

    /** As the real backend: the offer is posted in the conversation (Firestore), type 3. */
    private static void postMeetingMessage(JsonObject m) {
        final java.util.Map<String, Object> meeting = new java.util.HashMap<>();
        meeting.put("id", num(m, "id"));
        meeting.put("source_id", num(m, "source_id"));
        meeting.put("target_id", num(m, "target_id"));
        meeting.put("name", str(m, "name"));
        meeting.put("start_time", num(m, "start_time"));
        meeting.put("duration", num(m, "duration"));
        meeting.put("location", str(m, "location"));
        meeting.put("timezone", str(m, "timezone"));
        meeting.put("is_responded", false);
        final List<Long> members = new ArrayList<>(List.of(num(m, "source_id"), num(m, "target_id")));
        final long now = System.currentTimeMillis() / 1000;
        final java.util.Map<String, Object> message = new java.util.HashMap<>();
        message.put("id", str(m, "message_id"));
        message.put("type", 3);
        message.put("sender_id", num(m, "source_id"));
        message.put("created_at", now);
        message.put("updated_at", now);
        message.put("not_deleted_list", members);
        message.put("not_read_ids", members);
        message.put("not_received_ids", members);
        message.put("meeting", meeting);
        postMessage(str(m, "conversation_id"), message, now);
    }

    /**
     * As the real backend: an answered offer's message is marked answered in the conversation
     * (Firestore), wherever the answer was given; a seeded meeting has no message.
     */
    private static void markMeetingMessageResponded(JsonObject m) {
        if (str(m, "message_id").isEmpty()) {
            return;
        }
        conversation(str(m, "conversation_id")).collection("messages").document(str(m, "message_id"))
                .update("meeting.is_responded", true);
    }

    // ---- video ----

    private Resp sendVideoChat(Req r) {
        final List<Long> members = new ArrayList<>();
        if (r.body.has("member_ids")) {
            r.body.getAsJsonArray("member_ids").forEach(x -> members.add(x.getAsLong()));
        }
        if (!members.contains(r.userId())) {
            members.add(r.userId());
        }
        final JsonObject chat = new JsonObject();
        chat.addProperty("conversation_id", r.required("conversation_id"));
        chat.addProperty("message_id", "msg-" + UUID.randomUUID());
        chat.addProperty("user_id", r.userId());
        Store.setIds(chat, "member_ids", members);
        store.insert("video_chats", chat);
        postVideoChatMessage(chat, members);
        final JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "conversation_id", "message_id", "user_id"}) {
            out.add(k, chat.get(k));
        }
        return Json.plain("video_chat", out);
    }

    /** As the real backend: the started video chat is posted in the conversation (Firestore), type 6. */
    private static void postVideoChatMessage(JsonObject chat, List<Long> members) {
        final java.util.Map<String, Object> videoChat = new java.util.HashMap<>();
        videoChat.put("id", num(chat, "id"));
        videoChat.put("source_id", num(chat, "user_id"));
        videoChat.put("status", "started");
        final long now = System.currentTimeMillis() / 1000;
        final java.util.Map<String, Object> message = new java.util.HashMap<>();
        message.put("id", str(chat, "message_id"));
        message.put("type", 6);
        message.put("sender_id", num(chat, "user_id"));
        message.put("created_at", now);
        message.put("updated_at", now);
        message.put("not_deleted_list", new ArrayList<>(members));
        message.put("not_read_ids", new ArrayList<>(members));
        message.put("not_received_ids", new ArrayList<>(members));
        message.put("video_chat", videoChat);
        postMessage(str(chat, "conversation_id"), message, now);
    }

    /** The conversation's document in the Firestore replacement of this JVM. */
    private static com.google.firebase.firestore.DocumentReference conversation(String conversationId) {
        return com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("conversations").document(conversationId);
    }

    /** The message is stored in the conversation and becomes its last message. */
    private static void postMessage(String conversationId, java.util.Map<String, Object> message, long now) {
        final com.google.firebase.firestore.DocumentReference conversation = conversation(conversationId);
        conversation.collection("messages").document((String) message.get("id")).set(message);
        final java.util.Map<String, Object> updates = new java.util.HashMap<>();
        updates.put("last_message", message);
        updates.put("updated_at", now);
        conversation.update(updates);
    }

    /**
     * The video_meeting_user of a join: one video meeting per chat / room, shared by its joiners.
     * The join token is also the user's token here, as the video service reports the attendee's leave with it.
     */
    private Resp meetingUser(Req r, String key, String externalId, boolean moderator) {
        JsonObject meeting = store.first("video_meetings", x -> str(x, "key").equals(key));
        if (meeting == null) {
            meeting = new JsonObject();
            meeting.addProperty("key", key);
            meeting.addProperty("room_name", key.replace(':', '-') + "-" + UUID.randomUUID().toString().substring(0, 8));
            store.insert("video_meetings", meeting);
        }
        final JsonObject u = new JsonObject();
        u.addProperty("id", num(meeting, "id") * 1000 + r.userId());
        u.addProperty("user_id", r.userId());
        u.addProperty("is_moderator", moderator);
        u.addProperty("video_meeting_id", num(meeting, "id"));
        u.addProperty("provider", "chime");
        u.addProperty("room_name", str(meeting, "room_name"));
        u.addProperty("token", store.issueToken(r.userId()));
        u.add("provider_configuration", joinInfo(meeting, externalId, r.userId(), str(u, "token")));
        return Json.plain("video_meeting_user", u);
    }

    /**
     * The call SDK's join data (its CreateMeeting and CreateAttendee answers): the meeting, and the
     * user as its attendee, whose external user id carries the user's id and name as JSON.
     */
    private JsonObject joinInfo(JsonObject meeting, String externalId, long userId, String token) {
        // Unlike the Amazon Chime answers it imitates, whose MediaRegion is an AWS region code and
        // whose Meeting also carries a MediaPlacement block of media and signalling URLs, this
        // stub gives the region "local" and leaves MediaPlacement out. It also builds AttendeeId
        // from the room name and user id instead of a service-generated id, and uses the user's
        // app token as the JoinToken.
        final JsonObject m = new JsonObject();
        m.addProperty("MeetingId", str(meeting, "room_name"));
        m.addProperty("ExternalMeetingId", externalId);
        m.addProperty("MediaRegion", "local");
        final JsonObject user = store.get("users", userId);
        final JsonObject external = new JsonObject();
        external.addProperty("userId", String.valueOf(userId));
        external.addProperty("fullName", (str(user, "first_name") + " " + str(user, "last_name")).trim());
        external.addProperty("profilePicture", str(user, "picture_url"));
        external.addProperty("title", str(user, "title"));
        external.addProperty("company", str(user, "company"));
        final JsonObject a = new JsonObject();
        a.addProperty("AttendeeId", str(meeting, "room_name") + "-attendee-" + userId);
        a.addProperty("ExternalUserId", external.toString());
        a.addProperty("JoinToken", token);
        final JsonObject meetingWrap = new JsonObject();
        meetingWrap.add("Meeting", m);
        final JsonObject attendeeWrap = new JsonObject();
        attendeeWrap.add("Attendee", a);
        final JsonObject info = new JsonObject();
        info.add("Meeting", meetingWrap);
        info.add("Attendee", attendeeWrap);
        final JsonObject configuration = new JsonObject();
        configuration.add("JoinInfo", info);
        return configuration;
    }

    // ---- shake ----

    /** Users who shook within SHAKE_SECONDS and SHAKE_METRES of each other share a room id. */
    private Resp shake(Req r) {
        final double lat = Double.parseDouble(r.required("latitude"));
        final double lon = Double.parseDouble(r.required("longitude"));
        final long now = Store.now();
        final JsonObject match = store.all("shakes").stream()
                .filter(x -> num(x, "user_id") != r.userId() && now - num(x, "at") <= SHAKE_SECONDS
                        && metres(lat, lon, x.get("latitude").getAsDouble(), x.get("longitude").getAsDouble()) <= SHAKE_METRES)
                .max(Comparator.comparingLong(x -> num(x, "at"))).orElse(null);
        final JsonObject shake = new JsonObject();
        shake.addProperty("user_id", r.userId());
        shake.addProperty("latitude", lat);
        shake.addProperty("longitude", lon);
        shake.addProperty("at", now);
        shake.addProperty("room_id", match != null ? str(match, "room_id") : "room-" + UUID.randomUUID());
        store.insert("shakes", shake);
        final JsonObject o = new JsonObject();
        o.addProperty("room_id", str(shake, "room_id"));
        o.addProperty("matched", match != null);
        return Json.plain(o);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
