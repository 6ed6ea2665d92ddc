// Stand-in for Bugsnag Android (crash reports, not served here): keeps reports in memory instead of sending them.
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Bugsnag {

    private static final User user = new User(UUID.randomUUID().toString());
    private static final List<Event> reports = Collections.synchronizedList(new ArrayList<>());

    private Bugsnag() {
    }

    /**
     * Starts the client; nothing is sent anywhere.
     */
    public static void start(Context context) {
    }

    public static User getUser() {
        return user;
    }

    /**
     * Builds a report for the error, lets the callback change it, and keeps it when the callback
     * returns true.
     */
    public static void notify(Throwable exception, OnErrorCallback onError) {
        Event event = new Event(exception);
        if (onError == null || onError.onError(event)) {
            // This stub only keeps the report in memory, whereas Bugsnag would deliver the event
            // to its dashboard.
            reports.add(event);
        }
    }

    public static void notify(Throwable exception) {
        notify(exception, null);
    }

    /**
     * Reports kept so far, oldest first.
     */
    public static List<Event> getReports() {
        return new ArrayList<>(reports);
    }
}
