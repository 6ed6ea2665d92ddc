package com.zalviren.carbon.provider.network.interactor.event;
import androidx.annotation.Nullable;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.CommentedPostIds;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LikedPostIds;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class EventInteractorImpl implements EventInteractor {
    protected final String TAG = getClass().getSimpleName();

    private DatabaseReference getDatabaseReferenceEventDependentEventId(long eventId,
                                                                        @Nullable String... child) {
        return getDatabaseReferenceEventDependent(child).child(String.valueOf(eventId));
    }

    private DatabaseReference getDatabaseReferenceEventDependentEventIdBadge(long eventId,
                                                                            @Nullable String... child) {
        return getDatabaseReferenceEventDependentEventId(eventId, child).child("badge");
    }

    /**
     * A null or empty child array returns the root reference unchanged.
     */
    private DatabaseReference getDatabaseReferenceRoot(@Nullable String... child) {
        DatabaseReference databaseReference = getDatabaseReferenceRoot();
        if (ListUtils.isNotEmptyArray(child)) {
            for (String c : child) {
                databaseReference = databaseReference.child(c);
            }
        }
        return databaseReference;
    }

    /**
     * The children are appended before "user_dependent", so the path is
     * root/child.../user_dependent and not the other way round.
     */
    private DatabaseReference getDatabaseReferenceUserDependent(@Nullable String... child) {
        DatabaseReference databaseReference = getDatabaseReferenceRoot();
        if (ListUtils.isNotEmptyArray(child)) {
            for (String c : child) {
                databaseReference = databaseReference.child(c);
            }
        }
        return databaseReference.child("user_dependent");
    }

    private Single<List<Item>> handleItemListResponse(List<ItemJsonApi> data,
                                                      long componentId) {
        // The items are prepared before they are copied into Realm, and finishItemList receives
        // the copied result, so preparation must not depend on managed objects.
        return Single.just(Item.fromJsonApi(data))
                .flatMap(items -> prepareItemList(items))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .flatMap(items -> finishItemList(componentId, items));
    }

    private Single<List<Session>> handleSessionListResponse(List<SessionJsonApi> data,
                                                            long componentId,
                                                            boolean willPutRemainingInRealm) {
        // willPutRemainingInRealm only affects preparation. Processing happens after it and before
        // the Realm copy, so processed values are what gets stored.
        return Single.just(Session.fromJsonApi(data))
                .flatMap(sessions -> prepareSessionList(willPutRemainingInRealm, sessions))
                .flatMap(sessions -> processSessionList(sessions))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .flatMap(sessions -> finishSessionList(componentId, sessions));
    }

    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt,
                                                                        String filter) {
        // Defaults are no type search, no badge filter and a badge type of -1.
        return getAttendeeListPage(useConferenceUrl, eventId, startAt, filter, false, null, -1);
    }

    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int offset) {
        return getComponentPosts(realm, componentId, offset, -1);
    }

    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId, boolean hidden) {
        // Components of the event are filtered by hidden state and ordered by ascending
        // orderValue, which gives the display order.
        return realm.where(Component.class)
                .equalTo("eventId", eventId)
                .equalTo("settings.isHidden", hidden).sort("orderValue", Sort.ASCENDING);
    }

    @Override
    public DatabaseReference getDatabaseReferenceEventDependent(@Nullable String... child) {
        return getDatabaseReferenceRoot(child).child("event_dependent");
    }

    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId, boolean willFetchFromServer) {
        return Single.create(emitter -> emitEventAnnouncements(realm, eventId, willFetchFromServer, emitter))
                .flatMap(announcements -> handleEventAnnouncements(realm, eventId, announcements));
    }

    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId, boolean willBeUpdated) {
        return getEventAttendeesQuery(realm, eventId, willBeUpdated).flatMap(attendeeRealmQuery -> findEventAttendees(attendeeRealmQuery));
    }

    @Override
    public Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId, boolean willBeUpdated) {
        return Single.fromCallable(() -> fetchEventAttendeeResults(realm, eventId, willBeUpdated))
                .flatMap(attendees -> handleEventAttendeeResults(realm, attendees));
    }

    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int typeId, boolean willBeUpdated) {
        return Single.create(emitter -> emitEventItems(realm, eventId, willBeUpdated, typeId, emitter))
                .flatMap(items -> handleEventItems(realm, items));
    }

    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId, boolean willBeUpdated) {
        return Single.create(emitter -> emitEventSessions(realm, eventId, willBeUpdated, emitter))
                .flatMap(sessions -> handleEventSessions(realm, sessions));
    }

    @Override
    public Single<List<Event>> getEvents(boolean willBeDownloaded) {
        // Errors from any step, from the fetch through storing, are routed to handleEventListError
        // together with willBeDownloaded. That handler decides whether the caller still gets a
        // list.
        return getWholeEventListJsonApi()
                .flatMap(events -> convertEventList(events))
                .flatMap(events -> prepareEventList(events))
                .flatMap(events -> storeEventList(events))
                .onErrorResumeNext(throwable -> handleEventListError(willBeDownloaded, throwable));
    }

    @Override
    public Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int holderType, long componentId, long eventId) {
        return Single.create(emitter -> emitHolderAttendeesCopy(realm, holderType, componentId, eventId, emitter));
    }

    @Override
    public Single<PaginationHolder<List<Question>>> getQaList(long sessionId, long parentComponentId,
                                                              @Nullable Long start, @Nullable Long count, String filter) {
        return getQuestionListPage(filter, sessionId, parentComponentId, start, count);
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents) {
        // No progress callback is passed, so loading reports no progress.
        return loadEventCompletely(eventId, willBeAddedMyEvents, null);
    }

    /**
     * Synchronization covers only building this chain; the removal steps themselves run later,
     * when the returned Completable is subscribed. Errors from collecting or removing event data
     * go to handleEventRemovalError before the cleanup below, so whatever that handler returns
     * decides whether the Realm steps still run.
     */
    @Override
    public synchronized Completable removeEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        Logger.debug(TAG, "removeEventCompletely() called with: eventId = [" + eventId + "], eventProgressOnAsyncSetter = [" + progressOnAsyncSetter + "]");
        return Single.create(emitter -> collectEventRemovalData(eventId, emitter))
                .flatMapCompletable(list -> removeEventData(progressOnAsyncSetter, list))
                .onErrorResumeNext(throwable -> handleEventRemovalError(throwable))
                .andThen(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            // Drops the reported, liked and commented post id holders of the event
            @Override
            public void onObjectResult(Realm realm) {
                // The reported, liked and commented holders all share one id derived from the
                // event id, so a single lookup key serves all three. A missing holder is skipped
                // rather than treated as an error.
                String interactedPostHolderId = WallHelper.getInteractedPostHolderId(eventId);
                ReportedPostIds reportedPostIds = RealmInteractorImpl.getRealmObjectById(realm, ReportedPostIds.class,
                        interactedPostHolderId);
                if (reportedPostIds != null) {
                    RealmInteractorImpl.deleteCascade(realm, reportedPostIds);
                }
                LikedPostIds likedPostIds = RealmInteractorImpl.getRealmObjectById(realm, LikedPostIds.class,
                        interactedPostHolderId);
                if (likedPostIds != null) {
                    RealmInteractorImpl.deleteCascade(realm, likedPostIds);
                }
                CommentedPostIds commentedPostIds = RealmInteractorImpl.getRealmObjectById(realm,
                        CommentedPostIds.class, interactedPostHolderId);
                if (commentedPostIds != null) {
                    RealmInteractorImpl.deleteCascade(realm, commentedPostIds);
                }
            }
        })).andThen(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm realm) {
                // Mini attendees are looked up by the "event" owner type and this event id. An
                // empty or null result skips the delete.
                List miniAttendees = AttendeeHelper.getMiniAttendeeListFromRealm(realm, "event", eventId);
                if (ListUtils.isNotEmpty(miniAttendees)) {
                    RealmInteractorImpl.deleteCascade(realm, miniAttendees);
                }
            }
        })).andThen(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm realm) {
                Event event = RealmInteractorImpl.getRealmObjectById(realm, Event.class, eventId);
                if (event != null) {
                    RealmInteractorImpl.deleteCascade(realm, event);
                }
            }
        }));
    }

    /**
     * Without a logged-in user no hard refresh check is made and the result is false. Otherwise
     * the locally stored last sync for this user drives which snapshot is fetched.
     */
    private Single<Boolean> checkHardRefresh(long eventId, DatabaseReference databaseReferenceEventDependent,
                                             OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        DatabaseReference eventDependentHardRefreshReference = getEventDependentHardRefreshReference(databaseReferenceEventDependent, eventId);

        User user = getUser();
        if (user != null) {
            long userId = user.getId();
            return RealTimeManager.getUserBoardFromLocal(eventDependentHardRefreshReference, userId)
                    .flatMap(lastSync -> fetchHardRefreshSnapshot(eventDependentHardRefreshReference, lastSync))
                    .flatMap(dataSnapshot -> handleHardRefreshSnapshot(eventId, progressOnAsyncSetter,
                            eventDependentHardRefreshReference, userId, dataSnapshot));
        }

        return Single.just(false);
    }

    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt,
                                                                        String filter, boolean searchInType, @Nullable List<Badge> badges, int badgeType) {
        // An empty conference string is passed on to the private overload.
        return getAttendeeListPage(useConferenceUrl, "", eventId, startAt, filter, searchInType, badges, badgeType);
    }

    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int postType, long lastPostId) {
        return Single.create(emitter -> emitComponentPosts(realm, componentId, postType, lastPostId, emitter));
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        // The event is not added to my events on this path.
        return loadEventCompletely(eventId, false, progressOnAsyncSetter);
    }

    private Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, String conference,
                                                                         long eventId, long startAt, String filter,
                                                                         boolean searchInType, @Nullable List<Badge> badges,
                                                                         int badgeType) {
        return getAttendeeListJsonApi(conference, eventId, filter, searchInType, badges, badgeType)
                .flatMap(document -> toAttendeePage(useConferenceUrl, startAt, document));
    }

    @Override
    public Single<RealmResults<Component>> getComponents(Realm realm, long eventId) {
        return Single.create(emitter -> emitComponents(realm, eventId, emitter));
    }

    @Override
    public Single<RealmResults<RealmFeaturedEvents>> getFeaturedEvents(Realm realm) {
        return RealmInteractorImpl.fetchRealmResults(realm, RealmFeaturedEvents.class);
    }

    @Override
    public synchronized Completable handleSessionReminders(Realm realm) {
        return handleSessionReminders(realm, null);
    }

    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents,
                                             OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        Logger.debug(TAG, "loadEventCompletely() called with: id = [" + eventId + "], willBeAddedMyEvents = [" + willBeAddedMyEvents
                + "], eventProgressOnAsyncSetter = [" + progressOnAsyncSetter + "]");
        // The notification token update must complete before components are fetched; if it fails,
        // the event is not loaded.
        return CarbonAppInfoHelper.updateNotificationFcmToken().andThen(getComponents(eventId))
                .flatMap(components -> continueLoadingEvent(progressOnAsyncSetter, eventId, willBeAddedMyEvents, components));
    }

    @Override
    public Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm) {
        return RealmInteractorImpl.fetchRealmResults(realm, RealmMyEvents.class);
    }

    @Override
    public Completable sendAppReview(boolean isFromAndroidDevice, String feedbackReason, String description, long value) {
        // The eventId of -1 marks a review not tied to an event, and the current time in seconds
        // is used as the timestamp.
        return sendAppReview(isFromAndroidDevice, -1, feedbackReason, description, DateHelper.nowSeconds());
    }

    @Override
    public Completable sendAppReview(boolean isFromAndroidDevice, long eventId, String feedbackReason, String description, long nowSeconds) {
        // The review is built, then posted; handleAppReviewResponse receives the event and reason
        // alongside the response.
        return Single.create(emitter -> emitAppReview(isFromAndroidDevice, eventId, feedbackReason, description, nowSeconds, emitter))
                .flatMap(review -> postAppReview(review))
                .flatMapCompletable(response -> handleAppReviewResponse(eventId, isFromAndroidDevice, feedbackReason, response));
    }

    @Override
    public synchronized Completable handleSessionReminders(long componentId) {
        return RealmInteractorImpl.getRealmInstance().flatMapCompletable(realm -> handleSessionRemindersInRealm(componentId, realm));
    }

    /**
     * Only exchanges marked as attending with a positive reminderTime are considered. They are
     * copied out of Realm before the loop. Exchanges whose session is not found locally are
     * skipped without error.
     */
    @Override
    public synchronized Completable handleSessionReminders(Realm realm, @Nullable Long componentId) {
        List<Single<Boolean>> reminders = new ArrayList<>();
        List<SessionExchange> sessionExchanges = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SessionExchange.class)
                .equalTo("isAttending", true)
                .greaterThan("reminderTime", 0)
                .findAll());
        for (SessionExchange sessionExchange : sessionExchanges) {
            Session session = SessionHelper.getSession(realm, sessionExchange.getSessionId());
            if (session != null) {
                // Without a component id every attended session gets its reminder
                if (componentId == null || componentId == session.getComponentId()) {
                    // toSingleDefault turns each reminder Completable into a Single so all of them
                    // can be zipped. Any reminder that fails fails the whole result.
                    reminders.add(SessionHelper.handleSessionReminder(session, sessionExchange).toSingleDefault(true));
                }
            }
        }

        // With no matching reminders the zip is skipped and the method completes at once, since
        // zipping no sources gives no success value.
        if (ListUtils.isNotEmpty(reminders)) {
            return Single.zip(reminders, objects -> combineReminderResults(objects)).ignoreElement();
        }
        return Completable.complete();
    }

    /**
     * These combiners keep the component and drop the second value, so a chain can run dependent
     * fetches and still continue with the same component.
     */
    private static Component keepComponentAfterDescription(Component component, Description description)
            throws Throwable {
        return component;
    }

    private static Component keepComponentAfterFirstList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterAttendee(Component component, Attendee attendee)
            throws Throwable {
        return component;
    }

    private static Component keepComponentAfterSecondList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterThirdList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterFourthList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterFifthList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterSixthList(Component component, List list) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterWebItem(Component component, WebItem item) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterQrItem(Component component, QrItem item) throws Throwable {
        return component;
    }

    private static Component keepComponentAfterLiveStream(Component component, LiveStream stream)
            throws Throwable {
        return component;
    }

    private static String wholeEventListPath() throws Exception {
        return "v4/events";
    }

    private static String wholeMyEventListPath() throws Exception {
        return "v4/events/attended";
    }

    /**
     * Passes the realtime badge ids through unchanged.
     */
    private static BadgeIdsRealtime keepBadgeIdsRealtime(BadgeIdsRealtime realtime) throws Exception {
        return realtime;
    }

    /**
     * Keeps the event after a boolean side result, discarding the flag.
     */
    private static Event keepEventAfterResult(Event event, Boolean result) throws Throwable {
        return event;
    }
}
