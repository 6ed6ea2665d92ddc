/*
 * Stores meetings in the default Realm and turns them into Session objects so they can appear in
 * session lists beside real sessions. loadMeeting and loadMeetingList each write inside a single
 * transaction. With deepLoad, every stored meeting is also linked to the connection with the other
 * party, which reads the current user's id. The negated ids from convertId keep meeting rows apart
 * from real session rows.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Meetings between connections, and the session rows that stand for them in agenda lists.
 */
public class MeetingHelper {

    private MeetingHelper() {
    }

    /**
     * A meeting shown as a session gets the negated id, so it never clashes with a real session;
     * applying it again gives the meeting id back.
     */
    public static long convertId(long id) {
        // For example, meeting 42 becomes session -42, and convertId(-42) gives 42 again.
        return -id;
    }

    /**
     * The end of the meeting in seconds: its start plus its duration, both in seconds.
     */
    public static long getMeetingEndTime(Meeting meeting) {
        // For example, a start of 3600 and a duration of 1800 end at 5400.
        return meeting.getStartTime() + meeting.getDuration();
    }

    /**
     * A session row for the meeting, marked as a meeting.
     */
    public static Session createSession(Meeting meeting) {
        Session session = new Session(convertId(meeting.getId()));
        session.setName(meeting.getName());
        session.setOverview(meeting.getNote());
        // Session takes int seconds, so both long times are cast here.
        session.setStartTime((int) meeting.getStartTime());
        session.setEndTime((int) getMeetingEndTime(meeting));
        session.setMeeting(true);
        return session;
    }

    /**
     * A detached copy of the stored meeting, or null.
     */
    @Nullable
    public static Meeting getMeeting(Realm realm, long meetingId) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, meetingId);
    }

    /**
     * Detached copies of every stored meeting, by start time.
     */
    public static ArrayList<Meeting> getMeetingList(Realm realm) {
        // Realm sorts ascending by default, so the earliest meeting comes first.
        return RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Meeting.class).sort("startTime").findAll());
    }

    /**
     * Stores the meeting; with deepLoad it is also added to the stored connection with the other
     * user, unless that connection already holds it.
     */
    public static Meeting loadMeeting(Meeting meeting, boolean deepLoad) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> storeMeeting(transaction, meeting, deepLoad));
        }
        return meeting;
    }

    public static List<Meeting> loadMeetingList(List<Meeting> meetings, boolean deepLoad) {
        if (ListUtils.isEmpty(meetings)) {
            // Null or empty input returns a new empty list and opens no Realm. Otherwise the same
            // list instance is returned.
            return new ArrayList<>();
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // All meetings go into one transaction, and Realm cancels the transaction if any store
            // throws, so none are kept.
            realm.executeTransaction(transaction -> {
                for (Meeting meeting : meetings) {
                    storeMeeting(transaction, meeting, deepLoad);
                }
            });
        }
        return meetings;
    }

    private static void storeMeeting(Realm realm, Meeting meeting, boolean deepLoad) {
        Meeting storedMeeting = RealmInteractorImpl.copyToRealmOrUpdateSync(realm, meeting);
        if (deepLoad) {
            long myId = SessionManager.getCurrentUser().getId();
            // The other party is whichever side is not the current user. With source 7, target 9
            // and current user 7 it is 9; with any other current user it is the source.
            long otherUserId = meeting.getSourceId() == myId ? meeting.getTargetId() : meeting.getSourceId();
            RealmResults<Connection> connections = ConnectionHelper.getConnectionListFromRealm(realm, otherUserId);
            // Only the first stored connection with that user gets the meeting. Checking against
            // the stored meeting keeps a connection that already holds it from getting it twice.
            Connection connection = ListUtils.isNotEmpty(connections) ? connections.get(0) : null;
            if (connection != null && (connection.getMeetings() == null || !connection.getMeetings().contains(storedMeeting))) {
                connection.addMeeting(storedMeeting);
            }
        }
    }
}
