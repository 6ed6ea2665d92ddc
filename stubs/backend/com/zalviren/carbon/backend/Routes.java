// Replaces the app's backend for the JVM build: what the stand-in server's event-scoped
// endpoints share (event and component look-up, who may see an event).
package com.zalviren.carbon.backend;

import com.google.gson.JsonObject;

import com.zalviren.carbon.backend.BackendServer.HttpError;
import com.zalviren.carbon.backend.BackendServer.Req;

import static com.zalviren.carbon.backend.Store.num;
import static com.zalviren.carbon.backend.Store.str;

abstract class Routes {

    final BackendServer s;
    final Store store;
    final Views views;

    private long lastRealtimeStamp;

    Routes(BackendServer s) {
        this.s = s;
        this.store = s.store;
        this.views = new Views(store);
    }

    abstract void register();

    JsonObject attendeeOf(long eventId, long userId) {
        return store.first("attendees", a -> num(a, "event_id") == eventId && num(a, "user_id") == userId);
    }

    String passType(long eventId) {
        final JsonObject app = views.app(eventId);
        return app == null ? "open" : str(app, "pass_type");
    }

    /**
     * The event of {event_id}. A banned attendee gets 403 (the app then leaves the event); an
     * event that needs a code can only be read inside by its attendees.
     */
    JsonObject event(Req r) {
        final JsonObject e = store.get("events", r.id("event_id"));
        final JsonObject a = attendeeOf(num(e, "id"), r.userId());
        if (a != null && Store.bool(a, "is_banned")) {
            throw new HttpError(403, "2403", "Banned", "You were removed from this event");
        }
        if (a == null && !"open".equals(passType(num(e, "id")))) {
            throw new HttpError(422, "2402", "Join first", "Join this event with its access code first");
        }
        return e;
    }

    /** The component of {component_id}, which must belong to {event_id}. */
    JsonObject component(Req r) {
        final JsonObject e = event(r);
        final JsonObject c = store.get("components", r.id("component_id"));
        if (num(c, "event_id") != num(e, "id")) {
            throw HttpError.notFound("components " + r.id("component_id") + " of event " + num(e, "id"));
        }
        return c;
    }

    /** A row of table that belongs to the component of the path. */
    JsonObject inComponent(Req r, String table, String idParam) {
        final JsonObject c = component(r);
        final JsonObject row = store.get(table, r.id(idParam));
        if (num(row, "component_id") != num(c, "id")) {
            throw HttpError.notFound(table + " " + r.id(idParam) + " in component " + num(c, "id"));
        }
        return row;
    }

    /** The stamp of a realtime record: later than the one before, so two in one second are both seen. */
    long nextRealtimeStamp() {
        lastRealtimeStamp = Math.max(Store.now(), lastRealtimeStamp + 1);
        return lastRealtimeStamp;
    }

    /** Whether a video room with a capacity holds that many participants. */
    static boolean isFull(JsonObject room) {
        return num(room, "capacity") > 0 && Store.ids(room, "participant_ids").size() >= num(room, "capacity");
    }

    /** The current user's attendee at the path's event; actions that need one ask to join first. */
    JsonObject me(Req r) {
        final JsonObject a = attendeeOf(r.id("event_id"), r.userId());
        if (a == null) {
            throw new HttpError(422, "2402", "Join first", "Join this event first");
        }
        return a;
    }
}
