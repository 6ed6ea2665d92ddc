package com.zalviren.carbon.provider.network.interactor.event;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SocialAccountJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WebItemJsonApi;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.entity.realtime.UserBoard;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.request.JoinEventRequest;
import com.zalviren.carbon.model.request.RoomRequest;
import com.zalviren.carbon.model.response.AttendeeResponse;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.model.response.RegionResponse;
import com.zalviren.carbon.model.response.RegionsResponse;
import com.zalviren.carbon.model.response.RoomResponse;
import com.zalviren.carbon.model.response.TrackResponse;
import com.zalviren.carbon.model.response.TracksResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.service.EventService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.realm.Realm;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the interface {@link EventInteractor}.
 *
 */

public class EventInteractorImpl implements EventInteractor {

    protected final String TAG = this.getClass().getSimpleName();

    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;

    private static SingleSource copyRegionToRealm(RegionResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getRegion());
    }

    private static SingleSource requestRegions(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getRegions(eventId, componentId).I();
    }

    private static SingleSource copyRegionsToRealm(RegionsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getRegions());
    }

    private static SingleSource requestRoom(RoomRequest request, EventService eventService) throws Throwable {
        return eventService.getRoom(request).I();
    }

    private static SingleSource extractRoomId(RoomResponse roomResponse) throws Throwable {
        return Single.just(roomResponse.getRoomId());
    }

    private static SingleSource requestSession(long eventId, long componentId, long sessionId, EventService eventService) throws Throwable {
        return eventService.getSessionJsonApi(eventId, componentId, sessionId).I();
    }

    /**
     * A null session after conversion becomes an error that names the requested id instead of an
     * empty value.
     */
    private static SingleSource sessionFromDocument(long sessionId, CarbonObjectDocument response) throws Throwable {
        Session session = Session.fromJsonApi((SessionJsonApi) response.get());
        if (session != null) {
            return Single.just(session);
        }
        return Single.error(new NullPointerException("Could not fetch session by id: " + sessionId));
    }

    private static SingleSource sessionFromRealm(Session session) throws Throwable {
        return Single.just(SessionHelper.updateSessionFromRealm(session));
    }

    private static SingleSource requestSessionListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getSessionListJsonApi(url).I();
    }

    /**
     * When no user board timestamp exists for the session component, 0 is used, which the
     * difference URL then receives as the starting point.
     */
    private static Long getSessionsTimestamp(long eventId, long componentId) throws Exception {
        UserBoard userBoard = EventHelper.getTimestampForComponent("session", eventId, componentId);
        return userBoard != null ? userBoard.getTimestamp() : 0L;
    }

    private SingleSource fetchSessionsFromTimestamp(long eventId, long componentId, Long timestamp) throws Throwable {
        return fetchAndPrepareSessions(eventId, componentId, timestamp);
    }

    /**
     * Errors are logged and replaced by an empty list, so a failed difference fetch looks to
     * callers like no changes.
     */
    private SingleSource logSessionsDifferenceError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getSessionsDifference: ", throwable);
        return Single.just(new ArrayList<>());
    }

    private static SingleSource requestSocialAccount(long eventId, long componentId, long accountId, EventService eventService) throws Throwable {
        return eventService.getSocialAccount(eventId, componentId, accountId).I();
    }

    private static SingleSource copySocialAccountToRealm(CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SocialAccount.fromJsonApi((SocialAccountJsonApi) response.get()));
    }

    private static SingleSource requestSocialAccounts(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getSocialAccounts(eventId, componentId).I();
    }

    private static SingleSource copySocialAccountsToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SocialAccount.fromJsonApi(response));
    }

    private static SingleSource requestTrack(long eventId, long componentId, long trackId, EventService eventService) throws Throwable {
        return eventService.getTrack(eventId, componentId, trackId).I();
    }

    private static SingleSource copyTrackToRealm(TrackResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getTrack());
    }

    private static SingleSource requestTracks(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getTracks(eventId, componentId).I();
    }

    private static SingleSource copyTracksToRealm(TracksResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getTracks());
    }

    private static SingleSource requestUnknownItemListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getUnknownItemListJsonApi(url).I();
    }

    private static SingleSource requestUnknownSessionListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getUnknownSessionListJsonApi(url).I();
    }

    private static SingleSource requestUserSpecificWall(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificWall(eventId, componentId).I();
    }

    private CompletableSource continueWithUserSpecificForWall(long eventId, CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.continueWithRealm(getUserSpecificForWallAsyncSetter(response, eventId));
    }

    /**
     * Wall errors are logged and swallowed so the surrounding Completable still completes.
     */
    private CompletableSource logUserSpecificForWallError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificForWall: ", throwable);
        return Completable.complete();
    }

    private static SingleSource requestUserSpecificItemExchangeList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificItemExchangeList(eventId, componentId).I();
    }

    private static SingleSource copyItemExchangesToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(ItemExchange.fromJsonApi(response));
    }

    /**
     * Item exchange errors are logged and swallowed so the chain completes.
     */
    private CompletableSource logUserSpecificItemExchangeListError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificItemExchangeList: ", throwable);
        return Completable.complete();
    }

    private static SingleSource requestUserSpecificSessionExchangeList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificSessionExchangeList(eventId, componentId).I();
    }

    private static SingleSource copySessionExchangesToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SessionExchange.fromJsonApi(response));
    }

    /**
     * Session exchange errors are logged and swallowed so the chain completes.
     */
    private CompletableSource logUserSpecificSessionExchangeListError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificSessionExchangeList: ", throwable);
        return Completable.complete();
    }

    private static SingleSource requestVideoRoom(long eventId, long componentId, long roomId, EventService eventService) throws Throwable {
        return eventService.getVideoRoom(eventId, componentId, roomId).I();
    }

    private static SingleSource requestVideoRoomList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getVideoRoomList(eventId, componentId).I();
    }

    // Questions of a session, else of a live stream, else of the Q&A item itself
    private static String buildWaitingQaUrl(Long sessionId, long eventId, long componentId, Long liveStreamId) throws Exception {
        String url;

        if (sessionId != null && sessionId > 0) {
            url = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions/waiting", eventId, componentId, "/sessions", sessionId);
        } else if (liveStreamId != null && liveStreamId > 0) {
            url = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions/waiting", eventId, componentId, "/live_streams", liveStreamId);
        } else {
            url = String.format("v4/events/%1$s/components/%2$s/qa_item/question_and_answer/questions/waiting", eventId, componentId);
        }
        return url;
    }

    private SingleSource fetchWaitingQaList(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getQaListJsonApiAsyncGetter());
    }

    private static SingleSource toQuestions(List data) throws Throwable {
        return Single.just(Question.fromJsonApi(data));
    }

    private static SingleSource requestWallPostListJsonApi(long eventId, long componentId, String url, EventService eventService) throws Throwable {
        // A null or empty url suffix yields the bare posts path; otherwise the suffix is appended
        // verbatim, so it must carry its own separator such as a leading "?" or "&".
        return eventService.getPostListJsonApi(String.format("v4/events/%1$s/components/%2$s/posts", eventId, componentId) + (!TextUtilsFrame.isNotEmpty(url) ? "" : url)).I();
    }

    private static SingleSource requestWebItem(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getWebItem(eventId, componentId).I();
    }

    private static SingleSource copyWebItemToRealm(CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(WebItem.fromJsonApi((WebItemJsonApi) response.get()));
    }

    private SingleSource fetchWholeEventListJsonApi(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getEventListJsonApiPageAsyncGetter());
    }

    private static String buildItemListUrl(long eventId, long componentId) throws Exception {
        return String.format("v4/events/%1$s/components/%2$s/items", eventId, componentId);
    }

    private static SingleSource timestampDifferenceUrl(long timestamp, String finalUrl) throws Throwable {
        return EventHelper.getTimestampDifferenceUrl(finalUrl, timestamp);
    }

    private SingleSource fetchWholeItemListPages(long eventId, long componentId, String url) throws Throwable {
        // The trailing true is passed to the recursive page fetch for item lists; the plain event
        // list fetch does not pass it.
        return MoshiHelper.getInstance().getResourceListRecursion(url, getItemListJsonApiPageAsyncGetter(eventId, componentId), true);
    }

    private SingleSource fetchWholeMyEventListJsonApi(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getMyEventListJsonApiPageAsyncGetter());
    }

    private static String buildSessionListUrl(long eventId, long componentId) throws Exception {
        return String.format("v4/events/%1$s/components/%2$s/sessions", eventId, componentId);
    }

    private static SingleSource sessionListUrlDifference(long timestamp, String finalUrl) throws Throwable {
        return EventHelper.getTimestampDifferenceUrl(finalUrl, timestamp);
    }

    private SingleSource fetchWholeSessionListPages(long eventId, long componentId, String url) throws Throwable {
        // Session pages use the same recursive fetch with the extra true flag as the item list.
        return MoshiHelper.getInstance().getResourceListRecursion(url, getSessionListJsonApiPageAsyncGetter(eventId, componentId), true);
    }

    /**
     * Returns without writing when the realtime payload has no badge ids, when no attendee exists
     * for the event, or when any of the attendee's badges matches a payload id.
     */
    private CompletableSource handleBadgeIdsRealtime(int componentType, BadgeIdsRealtime realtime) throws Throwable {
        List<Long> realTimeBadgeIds = realtime.getBadgeIds();
        if (ListUtils.isEmpty(realTimeBadgeIds)) {
            return Completable.complete();
        }
        Attendee attendee = AttendeeHelper.getMyEventAttendee(realtime.getEventId());
        if (attendee != null) {
            List<Badge> badges = attendee.getBadges();
            if (ListUtils.isNotEmpty(badges)) {
                for (Badge badge : badges) {
                    // The match uses the badge's getEventId value against the realtime badge id
                    // list, so one matching badge ends the handling with no write.
                    if (realTimeBadgeIds.contains(badge.getEventId()))
                        return Completable.complete();
                }
            }
            // Notification is switched off before the realtime object is handed to the transaction
            // setter.
            realtime.setNotifyUser(false);
            return RealmInteractorImpl.continueWithRealmTransaction(getHandleBadgeIdsRealTimeAsyncSetter(realtime, componentType));
        }
        return Completable.complete();
    }

    private static SingleSource updateItemListFromRealm(List data) throws Throwable {
        return Single.just(ListItemHelper.updateItemListFromRealm(data));
    }

    private static SingleSource postItemListUpdate(long eventId, List data) throws Throwable {
        // A bus event is posted only for a non-empty list and a positive event id; the list is
        // passed on unchanged either way.
        if (ListUtils.isNotEmpty(data) && eventId > 0) {
            postBusEvent(new UpdateItemListEvent(eventId));
        }
        return Single.just(data);
    }

    /**
     * The cast assumes every element is a Session; the flag is set in place on the received
     * objects.
     */
    private static SingleSource markSessionsUpdated(boolean markUpdated, List data) throws Throwable {
        if (markUpdated) {
            for (Session session : (List<Session>) data) {
                session.setUpdated(true);
            }
        }
        return Single.just(data);
    }

    private static SingleSource updateSessionListFromRealm(List data) throws Throwable {
        return Single.just(SessionHelper.updateSessionListFromRealm(data));
    }

    private static SingleSource postSessionListUpdate(long eventId, List data) throws Throwable {
        // Same rule as the item list: posts only for a non-empty list and a positive event id.
        if (ListUtils.isNotEmpty(data) && eventId > 0) {
            postBusEvent(new UpdateSessionListEvent(eventId));
        }
        return Single.just(data);
    }

    private CompletableSource handleSessionRemindersForEvent(long eventId, Realm realm) throws Throwable {
        return handleSessionReminders(realm, eventId);
    }

    /**
     * Used as a zip combiner; the individual results are ignored and only completion of all
     * sources matters.
     */
    private static Boolean returnTrue(Object[] results) throws Throwable {
        return true;
    }

    private static SingleSource countCommunityEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    /**
     * True when at least one community event matches the query.
     */
    private static Boolean isCommunityCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    private static SingleSource countCurrentAndUpcomingEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    /**
     * True when at least one current or upcoming event matches the query.
     */
    private static Boolean isCurrentAndUpcomingCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    private static SingleSource countPastEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    /**
     * True when at least one past event matches the query.
     */
    private static Boolean isPastEventCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    private static SingleSource requestJoinEvent(String passphrase, Event event, EventService eventService) throws Throwable {
        JoinEventRequest joinEventRequest = new JoinEventRequest();
        joinEventRequest.setPassphrase(passphrase);
        return eventService.joinEvent(event.getId(), joinEventRequest).I();
    }

    /**
     * Only ret codes 2407, 2408 and 2412 count as a successful join; any other code becomes an
     * OnPurposeException carrying the server code and message.
     */
    private SingleSource handleJoinEventResponse(AttendeeResponse response) throws Throwable {
        final String retCode = response.getRetCode();
        if ("2407".equals(retCode) || "2408".equals(retCode) || "2412".equals(retCode)) {
            final Attendee attendeeRes = response.getAttendee();
            if (attendeeRes != null) {
                final User userRes = attendeeRes.getUser();
                // The attendee is stored synchronously and its user returned only when both
                // attendee and user are present; otherwise the current session user is returned
                // instead.
                if (userRes != null) {
                    RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeRes);
                    return Single.just(userRes);
                }
            }
            return Single.just(sessionManager.getUser());
        }
        return Single.error(new OnPurposeException(retCode, response.getRetMessage()));
    }

    private SingleSource finishJoinEvent(Event event, User user) throws Throwable {
        addMyEvents(event);
        return Single.just(user);
    }

    private CompletableSource loadJoinedUser(User user, User fetchedUser) throws Throwable {
        return realmInteractor.loadUser(user);
    }

    private SingleSource setUserAndLoad(User user) throws Throwable {
        EventInteractorImpl eventInteractor = this;
        // The user is set on the session manager, then loaded into Realm, and the chain finally
        // emits the same user passed in, not the fetched one.
        return eventInteractor.sessionManager.setUserAsync(user).l(fetchedUser -> eventInteractor.loadJoinedUser(user, fetchedUser)).e(Single.just(user));
    }

    /**
     * On error the component is logged with its id and emitted unchanged, so one failing component
     * does not fail the whole chain.
     */
    private SingleSource logComponentLoadError(Component component, Throwable throwable) throws Throwable {
        Logger.error(TAG, "apply: component id: " + component.getId(), throwable);
        return Single.just(component);
    }

    private static Integer componentTypeOf(int componentType, Component realmObject) throws Throwable {
        return componentType;
    }

    /**
     * Only the first of the combined timestamps is used; the rest are discarded.
     */
    private static Object firstValue(Object[] timestamps) throws Throwable {
        return timestamps[0];
    }

    /**
     * Marks the stored event as loaded, appends it to the last RealmMyEvents list if missing, and
     * emits a detached copy. Runs inside a write transaction, so the setter and list append are
     * persisted when the transaction commits. Emits an error when the event is not stored or the
     * copy comes back null.
     */
    private static void loadEventInRealm(Event event, SingleEmitter emitter, Realm realm) {
        Event resEvent = RealmInteractorImpl.getRealmObjectById(realm, Event.class, event.getId());
        if (resEvent != null) {

            resEvent.setSuccessfullyLoaded(true);

            RealmMyEvents realmMyEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);
            if (realmMyEvents != null) {
                List<Event> events = realmMyEvents.getEvents();
                // An empty or absent my-events list is left untouched, so the event is only
                // appended to a list that already holds entries.
                if (ListUtils.isNotEmpty(events)) {
                    if (!events.contains(resEvent)) {
                        events.add(resEvent);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(realmMyEvents);
                    }
                }
            }

            // The emitted value is a copy of the managed object, so it can be used after the Realm
            // below is closed.
            Event localCopy = RealmInteractorImpl.copyObjectProperties(realm, resEvent);
            if (localCopy != null) {
                emitter.onSuccess(localCopy);
                return;
            }
        }
        emitter.onError(new NullPointerException("Event is null"));
    }

    private static void loadEventInTransaction(Event event, SingleEmitter emitter) throws Throwable {
        // Try-with-resources closes this Realm instance after the transaction, whether it succeeds
        // or throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realmEvent -> loadEventInRealm(event, emitter, realmEvent));
        }
    }

    private static SingleSource loadEventSingle(Event event, Object continued) throws Throwable {
        // Nothing is read until subscription; each subscriber opens its own Realm and runs its own
        // transaction. The continued argument is ignored.
        return Single.create(emitter -> loadEventInTransaction(event, emitter));
    }

}
