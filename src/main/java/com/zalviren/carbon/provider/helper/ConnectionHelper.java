/*
 * Manages the signed-in user's connections stored in Realm. The connection's user field holds the
 * other person. Server answers become Connection objects with the meetings between the same two
 * users attached. The load methods then complete each connection from local data outside the
 * write, store it in one transaction, and can link attendees of that user to it. An update event
 * can be posted only after the Realm is closed. Other helpers give the lookups, exchange and
 * meeting collection, name sort, text search and event badges that screens need.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Exchange;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Connections of the current user with other users: lookups by user, conversion of server
 * answers, storing, sorting and search.
 */
public class ConnectionHelper {

    private ConnectionHelper() {
    }

    /**
     * The stored connections with the given user: the connection's user is the other one, so the
     * signed-in user has none with themselves.
     */
    public static RealmResults<Connection> getConnectionListFromRealm(Realm realm, long userId) {
        // This is a live query on the given Realm, so the results are valid only while that
        // instance is open.
        return realm.where(Connection.class)
                .equalTo("user.id", userId)
                .findAll();
    }

    /**
     * A detached copy of the stored connection with the given user, or null.
     */
    @Nullable
    public static Connection getConnectionByUserId(Realm realm, long userId) {
        RealmResults<Connection> connections = getConnectionListFromRealm(realm, userId);
        if (ListUtils.isNotEmpty(connections)) {
            // Only the first match is copied, so if several rows share the user, the others are
            // ignored.
            return RealmInteractorImpl.copyObjectProperties(realm, connections.get(0));
        }
        return null;
    }

    @Nullable
    public static Connection getConnectionByUserId(long userId) {
        // The Realm is closed on return, which is why the overload it calls returns a copy rather
        // than the live row.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getConnectionByUserId(realm, userId);
        }
    }

    @Nullable
    public static Connection getConnectionByUser(Realm realm, @Nullable User user) {
        // A null user gives null without running a query.
        return user != null ? getConnectionByUserId(realm, user.getId()) : null;
    }

    @Nullable
    public static Connection getConnectionByUser(@Nullable User user) {
        return user != null ? getConnectionByUserId(user.getId()) : null;
    }

    /**
     * Every exchange held by a stored connection.
     */
    public static List<Exchange> getAllConnectionExchangeList(Realm realm) {
        List<Exchange> exchanges = new ArrayList<>();
        // The collected exchanges are objects of the given Realm, so they are valid only while it
        // is open.
        for (Connection connection : realm.where(Connection.class).findAll()) {
            if (ListUtils.isNotEmpty(connection.getExchanges())) {
                exchanges.addAll(connection.getExchanges());
            }
        }
        return exchanges;
    }

    /**
     * Every meeting held by a stored connection.
     */
    public static List<Meeting> getAllConnectionMeetingList(Realm realm) {
        List<Meeting> meetings = new ArrayList<>();
        // Meetings are gathered in the order the connections are stored. A meeting held by two
        // connections appears twice.
        for (Connection connection : realm.where(Connection.class).findAll()) {
            if (ListUtils.isNotEmpty(connection.getMeetings())) {
                meetings.addAll(connection.getMeetings());
            }
        }
        return meetings;
    }

    /**
     * Converts the server's connections; entries that can't be read are left out. When meetings
     * are given, each connection gets the meetings between its two users.
     */
    public static List<Connection> convertConnectionList(List<ConnectionJsonApi> connectionJsonApis,
                                                         @Nullable List<Meeting> meetings) {
        List<Connection> connections = new ArrayList<>();
        if (ListUtils.isNotEmpty(connectionJsonApis)) {
            for (ConnectionJsonApi connectionJsonApi : connectionJsonApis) {
                // Entries that cannot be read come back as null and are skipped, so the output can
                // be shorter than the input.
                Connection connection = Connection.fromConnectionJsonApi(connectionJsonApi);
                if (connection == null) {
                    continue;
                }
                if (ListUtils.isNotEmpty(meetings)) {
                    for (Meeting meeting : meetings) {
                        // Each connection scans the whole meeting list. A meeting can end up in
                        // more than one connection when several connections join the same pair of
                        // users.
                        if (isBetween(meeting, connection.getSourceId(), connection.getTargetId())) {
                            connection.addMeeting(meeting);
                        }
                    }
                }
                connections.add(connection);
            }
        }
        return connections;
    }

    private static boolean isBetween(Meeting meeting, long firstUserId, long secondUserId) {
        // Direction does not matter. For a connection with source 1 and target 2, a meeting from 2
        // to 1 matches as well as one from 1 to 2.
        return (meeting.getSourceId() == firstUserId && meeting.getTargetId() == secondUserId)
                || (meeting.getSourceId() == secondUserId && meeting.getTargetId() == firstUserId);
    }

    /**
     * Completes the connection and stores it.
     *
     * @param updateUserFromLocal the connection's user gets the details stored locally for it
     * @param updateAttendees     the stored attendees of that user get the connection
     * @param keepLocalDetail     meetings, exchanges and shared events already stored are kept
     *                            when the connection brings none
     * @param postUpdateEvent     an {@link UpdateConnectionEvent} is posted once it is stored
     */
    public static Connection loadConnection(Connection connection, boolean updateUserFromLocal, boolean updateAttendees,
                                            boolean keepLocalDetail, boolean postUpdateEvent) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Local data is merged before the write transaction starts, so the reads in
            // prepareConnection do not run inside the transaction.
            prepareConnection(realm, connection, updateUserFromLocal, keepLocalDetail);
            realm.executeTransaction(transaction -> {
                // The attendee link uses the stored object that comes back, not the unmanaged
                // argument, so attendees point at the row in Realm.
                Connection storedConnection = RealmInteractorImpl.copyToRealmOrUpdateSync(transaction, connection);
                if (updateAttendees) {
                    updateAttendee(transaction, storedConnection);
                }
            });
        }
        if (postUpdateEvent) {
            // The event carries the caller's object, not the stored copy, and it is posted after
            // the Realm has closed.
            BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection, false));
        }
        return connection;
    }

    /**
     * Completes and stores every connection, in one transaction; the list keeps its order.
     */
    public static List<Connection> loadConnectionList(List<Connection> connections, boolean updateUserFromLocal,
                                                      boolean updateAttendees, boolean keepLocalDetail, boolean postUpdateEvent) {
        // A null or empty list gives a new empty list, and no Realm is opened and no event is
        // posted.
        if (ListUtils.isEmpty(connections)) {
            return new ArrayList<>();
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Connection connection : connections) {
                prepareConnection(realm, connection, updateUserFromLocal, keepLocalDetail);
            }
            // All connections are written in a single transaction. If one write throws, Realm
            // cancels the whole transaction.
            realm.executeTransaction(transaction -> {
                for (Connection connection : connections) {
                    Connection storedConnection = RealmInteractorImpl.copyToRealmOrUpdateSync(transaction, connection);
                    if (updateAttendees) {
                        updateAttendee(transaction, storedConnection);
                    }
                }
            });
        }
        if (postUpdateEvent) {
            for (Connection connection : connections) {
                BasePresenterImpl.getEventBusManager().post(new UpdateConnectionEvent(connection, false));
            }
        }
        // A new list is returned, holding the same connection objects that were prepared and
        // posted.
        return new ArrayList<>(connections);
    }

    private static void prepareConnection(Realm realm, Connection connection, boolean updateUserFromLocal,
                                          boolean keepLocalDetail) {
        // The shared events come as mini events: they keep what is stored of them (app, preferences)
        EventHelper.updateMiniEventListFromRealm(realm, connection.getEventsTogether());
        // The local user details are applied before stored details are looked up, so the two steps
        // work on different fields of the connection.
        if (updateUserFromLocal) {
            UserHelper.updateConnectionDetailFromLocal(realm, connection.getUser());
        }
        if (keepLocalDetail) {
            // The stored row is found by the connection's own id, and a detached copy is read, so
            // its lists can be moved onto the incoming object.
            Connection storedConnection = RealmInteractorImpl.getAndCopyFromRealmById(realm, Connection.class, connection.getId());
            if (storedConnection != null) {
                // Only empty lists are replaced. An incoming list that has items wins even if it
                // has fewer than the stored one.
                if (ListUtils.isEmpty(connection.getMeetings())) {
                    connection.setMeetings(storedConnection.getMeetings());
                }
                if (ListUtils.isEmpty(connection.getExchanges())) {
                    connection.setExchanges(storedConnection.getExchanges());
                }
                if (ListUtils.isEmpty(connection.getEventsTogether())) {
                    connection.setEventsTogether(storedConnection.getEventsTogether());
                }
            }
        }
    }

    /**
     * Points the stored attendees of the connection's user at the connection, or at none when the
     * users are neither connected nor waiting for an answer. Runs inside a transaction.
     */
    public static void updateAttendee(Realm realm, Connection connection) {
        User user = connection.getUser();
        // The connection must have a user, because its id is read without a null check. The
        // attendees are managed objects, so changing them needs an open transaction.
        RealmResults<Attendee> attendees = realm.where(Attendee.class)
                .equalTo("user.id", user.getId())
                .findAll();
        // A pending request counts as connected here, so an attendee links to a connection that
        // has not been accepted yet.
        boolean isConnected = connection.isFriend() || connection.isPending();
        for (Attendee attendee : attendees) {
            attendee.setConnection(isConnected ? connection : null);
        }
    }

    /**
     * Sorts by the users' last names, then first names, ignoring case.
     */
    public static Single<List<Connection>> sortConnectionListAsync(List<Connection> connections) {
        return Single.fromCallable(() -> {
            // The sort works on a copy inside the callable, so the input list is never reordered.
            // For a large list the work happens on the subscribing thread.
            List<Connection> sortedList = new ArrayList<>(connections);
            Collections.sort(sortedList, (first, second) -> {
                int compare = compareText(first.getUser().getLastName(), second.getUser().getLastName());
                return compare != 0 ? compare : compareText(first.getUser().getFirstName(), second.getUser().getFirstName());
            });
            return sortedList;
        });
    }

    private static int compareText(@Nullable String first, @Nullable String second) {
        // A null name is taken as "" and sorts before every name. Last names "smith", "Adams" and
        // null sort as null, "Adams", "smith".
        return (first != null ? first : "").compareToIgnoreCase(second != null ? second : "");
    }

    /**
     * True when the constraint is empty or the user's name, title or company contains it,
     * ignoring case.
     */
    public static boolean checkSearchCondition(Connection connection, @Nullable CharSequence constraint) {
        // A constraint made only of whitespace trims to empty and matches every connection.
        if (constraint == null || !TextUtilsFrame.isNotEmpty(constraint.toString().trim())) {
            return true;
        }
        // The query and each field are lower-cased with the same default locale, so matching
        // ignores case in that locale.
        String query = constraint.toString().trim().toLowerCase(Locale.getDefault());
        User user = connection.getUser();
        return contains(user.getFullName(), query) || contains(user.getTitle(), query) || contains(user.getCompany(), query);
    }

    private static boolean contains(@Nullable String text, String query) {
        // A null field never matches, so a user with no title can still match on name or company.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    /**
     * A badge standing for an event in the connections filter: the event's id and name.
     */
    public static Badge createBadgeFromEvent(Event event) {
        // The event's id is used both as the badge's own id and as its event id.
        Badge badge = new Badge(event.getId());
        badge.setEventId(event.getId());
        badge.setName(event.getName());
        return badge;
    }
}
