package com.zalviren.carbon.provider.network.interactor.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.AnnouncementListQuery;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.EventLoadingEvent;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.AnnouncementGraphQlService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventInteractorImpl implements EventInteractor {

    private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();

    /**
     * Delay before change listeners are attached, read in the same units as the scheduling code
     * that uses it.
     */
    protected static final int ADD_CHANGE_LISTENER_DELAY = 2;

    /**
     * Path templates use positional arguments. %1$s is the event id and %2$s the component id, so
     * event 7 and component 3 give v3/events/7/components/3/items.
     */
    private static final String V3_EVENTS = "v3/events";
    private static final String V3_EVENTS_ID = V3_EVENTS + "/%1$s";

    private static final String V3_COMPONENTS = V3_EVENTS_ID + "/components";
    private static final String V3_COMPONENTS_ID = V3_COMPONENTS + "/%2$s";

    private static final String V3_ITEMS = V3_COMPONENTS_ID + "/items";

    private static final String V3_SESSIONS = V3_COMPONENTS_ID + "/sessions";

    private static final String V3_POST = V3_COMPONENTS_ID + "/posts";
    private static final String V3_ATTENDEES = V3_EVENTS_ID + "/attendees";

    protected final String TAG = getClass().getSimpleName();

    /**
     * Delay in milliseconds before an event load starts.
     */
    protected static final int LOAD_EVENT_DELAY = 500;

    private final Single<AnnouncementGraphQlService> announcementGraphQlServiceSingle;
    private final DatabaseReference databaseReferenceRoot;
    private final Single<EventService> eventServiceSingle;
    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;
    private final CarbonReviewManager carbonReviewManager;
    private final CarbonTelemetryListener telemetry;
    private final AttendeeHolderInteractor attendeeHolderInteractor;
    /**
     * Maps a model class to the event ids currently watched for it; every access goes through
     * synchronized methods.
     */
    private final HashMap<Class<?>, Set<Long>> watchingEventIds;

    private CompositeDisposable compositeDisposableGlobalUpdate;

    private CompositeDisposable compositeDisposableEventDependentUpdate;

    public EventInteractorImpl(final SessionManager sessionManager,
                               final RealmInteractor realmInteractor,
                               final Single<EventService> eventServiceSingle,
                               final RealTimeManager realTimeManager,
                               final CarbonReviewManager carbonReviewManager,
                               final CarbonTelemetryListener telemetry,
                               final AttendeeHolderInteractor attendeeHolderInteractor,
                               final Single<AnnouncementGraphQlService> announcementGraphQlServiceSingle) {
        this(sessionManager,
                realmInteractor,
                eventServiceSingle,
                realTimeManager,
                carbonReviewManager,
                telemetry,
                attendeeHolderInteractor,
                announcementGraphQlServiceSingle,
                false);
    }

    private synchronized void addDisposable(@Nullable final CompositeDisposable disposable,
                                            final Disposable disposableN) {
        if (disposable != null) {
            try {
                disposable.b(disposableN);
            } catch (Exception exception) {
                Logger.error(TAG, "addDisposable: ", exception);
            }
        }
    }

    private synchronized void addDisposableEventDependent(final Disposable disposable) {
        addDisposable(this.compositeDisposableEventDependentUpdate, disposable);
    }

    private synchronized void addDisposableGlobalUpdate(final Disposable disposable) {
        addDisposable(this.compositeDisposableGlobalUpdate, disposable);
    }

    /**
     * Both the subscription and the observation run on the same scheduler, so the chained Realm
     * and database work stays off the calling thread.
     */
    private synchronized Single<Boolean> addEventDependentChangeListenersAsync(final long eventId,
                                                                               final boolean addTimestampListener) {
        return Single.<DatabaseReference>e(
                emitter -> _lambda$addEventDependentChangeListenersAsync$7(eventId, emitter)
        ).<DatabaseReference>k(
                reference -> _lambda$addEventDependentChangeListenersAsync$9(addTimestampListener, eventId, reference)
        ).l(
                reference -> _lambda$addEventDependentChangeListenersAsync$10(eventId, addTimestampListener, reference)
        ).s(
                throwable -> _lambda$addEventDependentChangeListenersAsync$11(throwable)
        ).v(
                Schedulers.a()
        ).r(
                Schedulers.a()
        ).D(
                true
        );
    }

    /**
     * Registers listeners under the "event" node for all events. The user's board timestamp is
     * stored locally as now + 1 before listening starts, so changes at exactly the current chat
     * time are not seen as new.
     */
    private synchronized void addGlobalChangeListeners() {
        Logger.trace(TAG, "addGlobalChangeListeners() called");
        DatabaseReference globalReference = getDatabaseReferenceRoot().child("event");

        RealTimeManager.setUserBoardToLocal(globalReference, ChatHelper.getNowForChat() + 1, getUser().getId());

        addDisposableGlobalUpdate(RealTimeManager.addItemChangeListenersCompletable(
                globalReference,
                Event.class,
                getEventsAsyncGetter(),
                getEventDetailAsyncGetter(),
                getUser(),
                false)
                .D(true)
                .o()
                .s(throwable -> _lambda$addGlobalChangeListeners$0(throwable))
                .v(Schedulers.a())
                .r(Schedulers.a())
                .w(new FrameCompletableObserver()));
    }

    /**
     * Runs inside a synchronous transaction on a Realm instance that try-with-resources closes, so
     * the write is committed before this method returns.
     */
    private void addMyEvents(final Event event) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> _lambda$addMyEvents$63(event, realm1));
        }
    }

    /**
     * Each entry is added to the caller's list for later combination. Nothing runs until that
     * combined single is subscribed.
     */
    private synchronized <T> void addSingleList(final List<Single<Boolean>> singleList,
                                                final long eventId,
                                                final Class<T> clazz,
                                                final Completable completable) {
        singleList.add(
                Single.n(
                        () -> _lambda$addSingleList$1(eventId, clazz)
                ).k(added -> _lambda$addSingleList$3(completable, eventId, clazz, added)
                )
        );
    }

    private synchronized void clearDisposable(@Nullable final CompositeDisposable disposable) {
        if (disposable != null) {
            try {
                disposable.d();
                disposable.dispose();
            } catch (Exception exception) {
                Logger.error(TAG, "clearDisposable: ", exception);
            }
        }
    }

    /**
     * The field is nulled after disposal, so later adds become no-ops until a new container is
     * assigned.
     */
    private synchronized void clearDisposableEventDependent() {
        clearDisposable(this.compositeDisposableEventDependentUpdate);
        this.compositeDisposableEventDependentUpdate = null;
    }

    /**
     * Same contract as the event-dependent variant; global listeners stop receiving once this
     * runs.
     */
    private synchronized void clearDisposableGlobalUpdate() {
        clearDisposable(this.compositeDisposableGlobalUpdate);
        this.compositeDisposableGlobalUpdate = null;
    }

    private synchronized void clearEventId(final long eventId) {
        final Set<Class<?>> classes = watchingEventIds.keySet();
        for (final Class<?> clazz : classes) {
            Set<Long> longs = watchingEventIds.get(clazz);

            if (longs == null) {
                longs = new HashSet<>();
            }

            longs.remove(eventId);
        }
    }

    private synchronized void clearEventIds() {
        this.watchingEventIds.clear();
    }

    private Completable deleteDeprecatedEvents() {
        return Single.e(this::_lambda$deleteDeprecatedEvents$45).l(Completable::q);
    }

    private synchronized Single<Boolean> doBadgeUpdate(final DatabaseReference databaseReference,
                                                       final String badgeKey,
                                                       final OnAsyncGetter<Completable, RealTime> realTimeOnAsyncGetter) {
        return doBadgeUpdate(databaseReference, badgeKey, RealTime.class, realTimeOnAsyncGetter);
    }

    /**
     * Hard refresh an event.
     *
     * @param eventId the event id to be refreshed
     * @return the single
     */
    private Single<Boolean> doHardRefresh(final long eventId, final OnAsyncSetter<EventProgress> eventProgressOnAsyncSetter) {
        try (Realm realm = Realm.getDefaultInstance()) {
            final Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
            postBusEvent(new EventLoadingEvent(event));

            // Errors are handled downstream, so a failed refresh ends the single without surfacing
            // the exception to the caller as a crash.
            return removeEventCompletely(eventId).e(loadEventCompletely(eventId, true, eventProgressOnAsyncSetter))
                    .l(loadedEvent -> _lambda$doHardRefresh$268(event, loadedEvent))
                    .D(true)
                    .s(throwable -> _lambda$doHardRefresh$269(throwable));
        }
    }

    private synchronized Single<Boolean> executeBadgeUpdate(final DatabaseReference databaseReference,
                                                            final String badgeKey) {
        return executeBadgeUpdate(databaseReference, badgeKey, null);
    }

    private synchronized Single<Component> executeFetchingComponent(final Event event, final Component component) {
        final long eventId = event.getId();
        final int componentType = component.getTypeId();
        final long componentId = component.getId();

        Single<Component> workerFetchingComponent;

        // Picks the loader by component type id. Types 6, 8 and 14 share the generic item loader.
        // Any unknown type id, and ids 12 and 16 and up, falls through to default and returns the
        // component unchanged, so one new server type cannot fail the whole event load.
        switch (componentType) {
            case 1:
                workerFetchingComponent = getEventOverview(event)
                        .q(description ->
                                _lambda$executeFetchingComponent$86(component, description));
                break;

            case 2:
                workerFetchingComponent = loadSessionComponentCompletely(eventId, componentId)
                        .q(sessions ->
                                _lambda$executeFetchingComponent$87(component, sessions));
                break;

            case 3:
                workerFetchingComponent = getMyAttendee(eventId, componentId)
                        .q(attendee -> _lambda$executeFetchingComponent$88(component, attendee));
                break;

            case 4:
                workerFetchingComponent = getAnnouncements(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$89(component, item));
                break;

            case 5:
                workerFetchingComponent = getSocialAccounts(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$90(component, item));
                break;

            case 6:
            case 8:
            case 14:
                workerFetchingComponent = loadItemComponentCompletely(eventId, componentId)
                        .q(items ->
                                _lambda$executeFetchingComponent$91(component, items));
                break;

            // The wall result is thrown away; the original component is passed on once the
            // user-specific wall data has been fetched.
            case 7:
                workerFetchingComponent = getUserSpecificForWall(eventId, componentId)
                        .D(component);
                break;

            case 9:
                workerFetchingComponent = getWebItem(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$94(component, item));
                break;

            case 10:
                workerFetchingComponent = getMaps(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$92(component, item));
                break;

            case 11:
                workerFetchingComponent = getRegions(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$93(component, item));
                break;

            case 13:
                workerFetchingComponent = getQrItem(eventId, componentId)
                        .q(item -> _lambda$executeFetchingComponent$95(component, item));
                break;

            case 15:
                workerFetchingComponent = getLiveStream(eventId, componentId)
                        .q(liveStream -> _lambda$executeFetchingComponent$96(component, liveStream));
                break;

            default:
                Logger.debug(TAG, "loadEventCompletely: componentType was not fetched: " +
                        "componentType: " +
                        componentType +
                        " componentId: " +
                        componentId);
                workerFetchingComponent = Single.p(component);
                break;
        }

        return workerFetchingComponent;
    }

    /**
     * Starts from the first page, at cursor 0.
     */
    private Single<List<Item>> fetchAndPrepareItems(final long eventId,
                                                    final long componentId) {
        return fetchAndPrepareItems(eventId, componentId, 0L);
    }

    /**
     * Starts from the first page, at cursor 0.
     */
    private Single<List<Session>> fetchAndPrepareSessions(final long eventId,
                                                          final long componentId) {
        return fetchAndPrepareSessions(eventId, componentId, 0L);
    }

    /**
     * Builds one OR chain of componentId matches, so the query returns rows that belong to any
     * component in the list. For components with ids 4, 9 and 12 the query becomes componentId ==
     * 4 OR componentId == 9 OR componentId == 12.
     */
    private synchronized <T> RealmQuery<T> filterByComponentId(final List<Component> componentList,
                                                               final RealmQuery<T> realmQuery) {

        if (ListUtils.isNotEmpty(componentList)) {
            final int componentListSize = componentList.size();
            for (int i = 0; i < componentListSize; i++) {
                final Component posterComponent = componentList.get(i);
                if (posterComponent != null) {
                    realmQuery.equalTo("componentId", posterComponent.getId());
                    // No or() follows the last element, so the chain does not end on a dangling
                    // operator.
                    if (i != componentListSize - 1) {
                        realmQuery.or();
                    }
                }
            }
        } else {
            realmQuery.equalTo("componentId", -1);
        }

        return realmQuery;
    }

    private Single<List<AnnouncementListQuery.Node>> getAnnouncementListGraphQl(final long eventId) {
        return announcementGraphQlServiceSingle.<List>k(
                        service -> _lambda$getAnnouncementListGraphQl$130(service))
                .k(
                        announcementList -> _lambda$getAnnouncementListGraphQl$131(announcementList)
                );
    }

    private Single<CarbonArrayDocument<AttendeeJsonApi>> getAttendeeListJsonApi(
            final String search,
            final long pageCursor,
            final String sorting,
            final boolean isDescending,
            @Nullable final List<Badge> badges,
            final int pageLimit) {
        return eventServiceSingle.k(eventService -> _lambda$getAttendeeListJsonApi$136(
                pageCursor, search, sorting, isDescending, badges, pageLimit, eventService));
    }

    private Single<RealmQuery<Event>> getCommunityQuery(final Realm realm) {
        return getEventQueryByGatheringType(realm, "community");
    }

    /**
     * Captures componentId, so each getter queries only the attendees of that one component in
     * whatever Realm it is given.
     */
    private OnAsyncGetter<Single<RealmResults<Attendee>>, Realm> getComponentAttendeesAsyncGetter(final long componentId) {
        return new OnAsyncGetter<Single<RealmResults<Attendee>>, Realm>() {

            @Override
            public Single<RealmResults<Attendee>> onGet(Realm result) {
                return getComponentAttendees(result, componentId);
            }
        };
    }

    /**
     * Only filters by componentId; callers add any further conditions and sorting.
     */
    private <T extends RealmModel> RealmQuery<T> getComponentItemsQuery(final Class<T> realmModel,
                                                                        final Realm realm,
                                                                        final long componentId) {
        return realm
                .where(realmModel)
                .equalTo("componentId", componentId);
    }

    /**
     * Like the attendee getter, the query is bound to one component id and runs on the Realm
     * passed in by the caller.
     */
    private OnAsyncGetter<Single<RealmResults<Session>>, Realm> getComponentSessionsAsyncGetter(final long componentId) {
        return new OnAsyncGetter<Single<RealmResults<Session>>, Realm>() {

            @Override
            public Single<RealmResults<Session>> onGet(Realm result) {
                return getComponentSessions(result, componentId);
            }
        };
    }

    private Single<RealmQuery<Event>> getCurrentAndUpcomingEventQuery(final Realm realm) {
        return getEventLocationEndTimeQuery(realm).k(
                query -> _lambda$getCurrentAndUpcomingEventQuery$25(query)
        );
    }

    /**
     * Bridges one value callback to a single emitter. Emitting is skipped after disposal, so a
     * late database callback cannot signal a subscriber that has already gone away.
     */
    private ValueEventListener getDataSnapshotValueEventListener(final SingleEmitter<DataSnapshot> singleEmitter) {
        return new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                final DatabaseException exception = databaseError.toException();
                Logger.error(TAG, "checkHardRefresh onCancelled: ", exception);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onError(exception);
                }
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logger.trace(TAG, "checkHardRefresh onDataChange() called with: dataSnapshot = [" + dataSnapshot + "]");
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(dataSnapshot);
                }
            }
        };
    }

    /**
     * An empty child path resolves to the event's own dependent node.
     */
    private DatabaseReference getDatabaseReferenceEventDependentEventId(final long eventId) {
        return getDatabaseReferenceEventDependentEventId(eventId, "");
    }

    /**
     * An empty child path resolves to the event's badge node itself.
     */
    private DatabaseReference getDatabaseReferenceEventDependentEventIdBadge(final long eventId) {
        return getDatabaseReferenceEventDependentEventIdBadge(eventId, "");
    }

    private DatabaseReference getDatabaseReferenceRoot() {
        return this.databaseReferenceRoot;
    }

    private DatabaseReference getDatabaseReferenceUserDependent() {
        return getDatabaseReferenceUserDependent("");
    }

    /**
     * Cascading delete removes the component together with its dependent rows. A component id that
     * is not stored is ignored.
     */
    private OnAsyncSetter<Realm> getDeleteComponentAsyncSetter(final long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(final Realm result) {
                final Component component = RealmInteractorImpl.getRealmObjectById(result, Component.class, componentId);
                if (component != null) {
                    RealmInteractorImpl.deleteCascade(result, component);
                }
            }
        };
    }

    /**
     * Same bridge as the hard-refresh listener, but logged under the badge-update tag so the two
     * failure sources can be told apart in the log.
     */
    private ValueEventListener getDoBadgeUpdateValueEventListener(final SingleEmitter<DataSnapshot> singleEmitter) {
        return new ValueEventListener() {

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                final DatabaseException exception = databaseError.toException();
                Logger.error(TAG, "doBadgeUpdate onCancelled: ", exception);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onError(exception);
                }
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logger.trace(TAG, "doBadgeUpdate onDataChange() called with: dataSnapshot = [" + dataSnapshot + "]");
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(dataSnapshot);
                }
            }
        };
    }

    /**
     * Path shape: root/event_dependent/<eventId>/hard_refresh, for example
     * root/event_dependent/42/hard_refresh for event 42.
     */
    private DatabaseReference getEventDependentHardRefreshReference(final DatabaseReference databaseReference,
                                                                    final long eventId) {
        return databaseReference
                .child("event_dependent")
                .child(String.valueOf(eventId))
                .child("hard_refresh");
    }

    /**
     * Global real-time changes arrive for every event, but details are only downloaded for events
     * already stored in Realm. Unknown ids complete without any network call.
     */
    private OnAsyncGetter<Completable, RealTime> getEventDetailAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime data) {
                return Single.<Boolean>e(emitter -> {
                    // Avoid downloading updates for events that we don't have
                    try (Realm realm = Realm.getDefaultInstance()) {
                        final RealmModel realmModel = RealmInteractorImpl.getRealmObjectById(realm, Event.class, data.getId());
                        emitter.onSuccess(realmModel != null);
                    }
                }).l(boo -> {
                    if (boo) {
                        return getEventDetail(data.getId()).o();
                    } else {
                        return Completable.f();
                    }
                });
            }
        };
    }

    private Single<CarbonArrayDocument<MidiEventJsonApi>> getEventListJsonApiPage(final String pageUrl) {
        return eventServiceSingle.k(eventService -> _lambda$getEventListJsonApiPage$36(pageUrl, eventService));
    }
}
