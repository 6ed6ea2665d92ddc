/*
 * Static helpers that read sessions from the default Realm or the server, fill in the user's
 * stored agenda entry, order sessions for lists, and drive the stream buttons and players. Realm
 * lookups hand back detached copies, so callers can keep a session after the Realm closes, while
 * getSessionFromRealm gives a managed object tied to the caller's Realm. Ordering feeds the header
 * list: getSessionListAsStarterHeader sorts a copy with orderSessionList and then inserts headers.
 * Stream methods check the stream flag and data first, then compare the session's start and end
 * times, in seconds, against the current time.
 */
package com.zalviren.carbon.provider.helper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.base.StreamItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.StreamData;
import com.zalviren.carbon.model.entity.StreamLiveData;
import com.zalviren.carbon.model.entity.StreamReplayData;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sessions of an agenda: lookups, ordering, the user's agenda state, reminders and streams.
 */
public class SessionHelper {

    /**
     * Only static members; never instantiated.
     */
    private SessionHelper() {
    }

    /**
     * Epoch seconds; session start and end times are compared against this value, so they are read
     * as seconds too.
     */
    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    //region Lookups

    /**
     * The stored session, managed by the given Realm, or null.
     */
    @Nullable
    public static Session getSessionFromRealm(Realm realm, long sessionId) {
        // A managed object is only usable while the caller's Realm stays open, and changes to it
        // need a write transaction.
        return RealmInteractorImpl.getRealmObjectById(realm, Session.class, sessionId);
    }

    /**
     * A detached copy of the stored session, or null.
     */
    @Nullable
    public static Session getSession(Realm realm, long sessionId) {
        return RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId);
    }

    /**
     * Opens and closes the default Realm per call; returning the result after the try block closes
     * works only because getSession(realm, id) returns a copy.
     */
    @Nullable
    public static Session getSession(long sessionId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getSession(realm, sessionId);
        }
    }

    /**
     * The session a link points at: the stored one, or else the one the server gives for that id.
     */
    public static Single<Session> getLinkedSession(EventInteractor eventInteractor, long eventId, long sessionId) {
        // The Realm read runs on subscription, on the subscriber's thread. A missing session is
        // carried as an empty list because fromCallable turns a null result into an error rather
        // than an empty answer.
        return Single.fromCallable(() -> {
            Session session = getSession(sessionId);
            return session != null ? Collections.singletonList(session) : Collections.<Session>emptyList();
        }).flatMap(sessions -> {
            if (!sessions.isEmpty()) {
                return Single.just(sessions.get(0));
            }
            // Asks the server for just this id, but still scans the answer for a matching id
            // before returning anything.
            return eventInteractor.fetchSessionList(eventId, Collections.singleton(sessionId))
                    .flatMap(fetchedSessions -> {
                        for (Session session : fetchedSessions) {
                            if (session.getId() == sessionId) {
                                return Single.just(session);
                            }
                        }
                        // The Single fails when the server's answer holds no session with that id.
                        return Single.error(new NullPointerException("Could not fetch linked session by id: " + sessionId));
                    });
        });
    }

    /**
     * The detail screen of the stored session with its event's id and timezone, or null when the
     * session or its event is not stored.
     */
    @Nullable
    public static AgendaDetailToolbarFragment prepareAgendaDetailFragment(long sessionId) {
        Session session = getSession(sessionId);
        if (session == null) {
            return null;
        }
        // The event id is reached through the session's component, so a session whose component is
        // not stored gives null.
        Component component = ComponentHelper.getComponent(session.getComponentId());
        if (component == null) {
            return null;
        }
        long eventId = component.getEventId();
        String timezone = EventHelper.getEventTimezone(eventId);
        // A missing or empty event timezone also gives null, since the screen is built with one.
        if (!TextUtilsFrame.isStringNotEmpty(timezone)) {
            return null;
        }
        return new AgendaDetailToolbarFragment.Builder()
                .session(session)
                .timezone(timezone)
                .eventId(eventId)
                .build();
    }

    /**
     * Gives the session the user's agenda entry stored for it when the session brings none.
     */
    public static Session updateSessionFromRealm(Session session) {
        // Opens one Realm per call; updateSessionListFromRealm opens a single Realm for the whole
        // list instead.
        try (Realm realm = Realm.getDefaultInstance()) {
            updateSessionFromRealm(realm, session);
        }
        return session;
    }

    public static List<Session> updateSessionListFromRealm(List<Session> sessions) {
        if (ListUtils.isNotEmpty(sessions)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                for (Session session : sessions) {
                    updateSessionFromRealm(realm, session);
                }
            }
        }
        return sessions;
    }

    private static void updateSessionFromRealm(Realm realm, Session session) {
        // An entry the session already carries always wins; the stored one is only a fallback. The
        // query takes the first entry whose sessionId matches.
        if (session.getSessionExchange() == null) {
            SessionExchange sessionExchange = realm.where(SessionExchange.class)
                    .equalTo("sessionId", session.getId())
                    .findFirst();
            if (sessionExchange != null) {
                session.setSessionExchange(RealmInteractorImpl.copyObjectProperties(realm, sessionExchange));
            }
        }
    }

    //endregion

    //region Ordering

    /**
     * Sorts in place by start time, then end time, then order value, then name.
     */
    public static void orderSessionList(List<Session> sessions) {
        if (ListUtils.isNotEmpty(sessions)) {
            // Collections.sort is stable, so sessions equal on all four keys keep their input
            // order. Example: two sessions starting at 36000, ending at 39600 and 37800, give the
            // one ending at 37800 first.
            Collections.sort(sessions, (first, second) -> {
                int compare = Integer.compare(first.getStartTime(), second.getStartTime());
                if (compare == 0) {
                    compare = Integer.compare(first.getEndTime(), second.getEndTime());
                }
                if (compare == 0) {
                    compare = Integer.compare(first.getOrderValue(), second.getOrderValue());
                }
                if (compare == 0) {
                    // A null name sorts as an empty string, so it never throws and goes before any
                    // named session when the other keys tie.
                    String firstName = first.getName() != null ? first.getName() : "";
                    String secondName = second.getName() != null ? second.getName() : "";
                    compare = firstName.compareToIgnoreCase(secondName);
                }
                return compare;
            });
        }
    }

    /**
     * The sessions in agenda order, each run of sessions sharing a start time led by a header row
     * (list item type 1) carrying that start time. A header's id is the negated start time, so it
     * never equals a session or another header.
     */
    public static ArrayList<Session> getSessionListAsStarterHeader(List<Session> sessions) {
        ArrayList<Session> result = new ArrayList<>();
        if (ListUtils.isEmpty(sessions)) return result;
        // Sorts a copy, leaving the caller's list in its order.
        List<Session> ordered = new ArrayList<>(sessions);
        orderSessionList(ordered);
        // The flag is needed because headerStartTime starts at 0; without it a first session
        // starting at 0 would get no header. Example: start times 100, 100, 200 give header(-100),
        // s, s, header(-200), s.
        boolean hasHeader = false;
        int headerStartTime = 0;
        for (Session session : ordered) {
            if (!hasHeader || headerStartTime != session.getStartTime()) {
                headerStartTime = session.getStartTime();
                hasHeader = true;
                Session header = new Session(-headerStartTime);
                header.setStartTime(headerStartTime);
                header.setListItemType(ListItemHelper.LIST_ITEM_TYPE_HEADER);
                result.add(header);
            }
            result.add(session);
        }
        return result;
    }

    /**
     * The sessions grouped by component id, the groups in the order their first session appears.
     */
    public static LinkedHashMap<Long, List<Session>> separateSessionListById(List<Session> sessions) {
        // The LinkedHashMap keeps the order in which components first appear. Example: component
        // ids 5, 7, 5 give {5: [first, third], 7: [second]}. A null list throws.
        LinkedHashMap<Long, List<Session>> sessionsByComponentId = new LinkedHashMap<>();
        for (Session session : sessions) {
            List<Session> group = sessionsByComponentId.get(session.getComponentId());
            if (group == null) {
                group = new ArrayList<>();
                sessionsByComponentId.put(session.getComponentId(), group);
            }
            group.add(session);
        }
        return sessionsByComponentId;
    }

    //endregion

    //region Agenda state

    /**
     * True when the session is in the user's agenda.
     */
    public static boolean isJoined(Session session) {
        SessionExchange sessionExchange = session.getSessionExchange();
        // No agenda entry means not joined.
        return sessionExchange != null && sessionExchange.isAttending();
    }

    /**
     * True when the session's component hides its participants.
     */
    public static boolean isParticipantsHidden(Session session) {
        Component component = session.getComponent();
        // A session without a component is treated as showing its participants.
        return component != null && !component.isShowParticipantsOnAgenda();
    }

    /**
     * The reminder choice is offered when joining a session whose component allows reminders and
     * for which at least one reminder time still lies ahead.
     */
    public static boolean shouldShowReminderDialog(Session session) {
        // Only offered on joining, so an already joined session never gets the dialog.
        if (isJoined(session)) {
            return false;
        }
        Component component = session.getComponent();
        return component != null && component.isSessionReminderEnabled()
                && ReminderHelper.getReminderOptions(session.getStartTime()).size() > 1;
    }

    /**
     * Sets (or clears) the session's reminder from the user's agenda entry.
     */
    public static Completable handleSessionReminder(Session session, SessionExchange sessionExchange) {
        Component component = session.getComponent();
        // Without a component the reminder is set with event id 0.
        long eventId = component != null ? component.getEventId() : 0;
        // A session the user no longer attends gets reminder time 0.
        int reminderTime = sessionExchange.isAttending() ? sessionExchange.getReminderTime() : 0;
        return ReminderHelper.setReminder(session, eventId, reminderTime);
    }

    //endregion

    //region Streams

    @Nullable
    private static StreamLiveData getLiveData(Session session) {
        StreamData streamData = session.getStreamData();
        // With streaming turned off this is null even when stream data is present, so no button
        // shows and openLiveData fails.
        return session.isStreamEnabled() && streamData != null ? streamData.getLive() : null;
    }

    @Nullable
    private static StreamReplayData getReplayData(Session session) {
        StreamData streamData = session.getStreamData();
        return session.isStreamEnabled() && streamData != null ? streamData.getReplay() : null;
    }

    /**
     * The live button shows while the session runs and has a live stream; the recording button
     * once it has ended and has a replay. False when neither shows.
     */
    public static boolean handleStreamButtons(Session session, TextView textJoinLiveStream, TextView textViewRecording) {
        long now = nowSeconds();
        // The live button is handled by the two-argument overload, which reads the clock on its
        // own.
        boolean isLive = handleStreamButtons(session, textJoinLiveStream);
        StreamReplayData replayData = getReplayData(session);
        boolean hasReplay = replayData != null && TextUtilsFrame.isStringNotEmpty(replayData.getUrl())
                && session.getEndTime() < now;
        textViewRecording.setVisibility(hasReplay ? View.VISIBLE : View.GONE);
        return isLive || hasReplay;
    }

    /**
     * Shows the join button while the session's live stream runs (rows without a recording button).
     */
    public static boolean handleStreamButtons(Session session, TextView textJoinLiveStream) {
        long now = nowSeconds();
        StreamLiveData liveData = getLiveData(session);
        boolean isLive = liveData != null && TextUtilsFrame.isStringNotEmpty(liveData.getUrl())
                && session.getStartTime() <= now && now <= session.getEndTime();
        textJoinLiveStream.setVisibility(isLive ? View.VISIBLE : View.GONE);
        return isLive;
    }

    /**
     * Opens the session's live stream; fails when it has none.
     */
    public static Completable openLiveData(OpenUriProvider openUriProvider, Session session) {
        // The check runs on subscription; a missing stream reaches the subscriber as an error, not
        // a throw at the call site.
        return Completable.fromAction(() -> {
            StreamLiveData liveData = getLiveData(session);
            if (liveData == null) {
                throw new NullPointerException("No live stream for session: " + session.getId());
            }
            openStream(openUriProvider, liveData);
        });
    }

    /**
     * Opens the session's recording; fails when it has none.
     */
    public static Completable openReplayData(OpenUriProvider openUriProvider, Session session) {
        return Completable.fromAction(() -> {
            StreamReplayData replayData = getReplayData(session);
            if (replayData == null) {
                throw new NullPointerException("No recording for session: " + session.getId());
            }
            openStream(openUriProvider, replayData);
        });
    }

    /**
     * As for an event's live stream: a native stream plays in the app's player, with the session's
     * chat, Q&A and polls; any other opens its url.
     */
    private static void openStream(OpenUriProvider openUriProvider, StreamItem streamItem) {
        String url = streamItem.getStreamUrl();
        // A non-native stream with an empty url also falls through to the player, as does any
        // native one. Example: platform "web" with a url opens the url; platform "web" with an
        // empty url starts the player.
        if (!"native".equals(streamItem.getWebPlatformType()) && TextUtilsFrame.isStringNotEmpty(url)) {
            openUriProvider.openUrl(url);
            return;
        }
        // Started from the application instance, since this static helper holds no activity.
        new AmazonPlayerActivity.Builder()
                .streamCaller(streamItem.getStreamCaller())
                .streamId(streamItem.getStreamId())
                .isRecording(streamItem.isRecording())
                .start(CarbonApp.getInstance());
    }

    //endregion
}
