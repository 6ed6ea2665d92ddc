package com.zalviren.carbon.provider.network.interactor.event;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.StringJoinerFrame;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.zalviren.carbon.AnnouncementListQuery;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeHolder;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.CommentedPostIds;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ComponentNotify;
import com.zalviren.carbon.model.entity.CustomTab;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.LikedPostIds;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.QuestionAndAnswer;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Review;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.Version;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ComponentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QrItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionAndAnswerJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SocialAccountJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WallUserSpecificJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WebItemJsonApi;
import com.zalviren.carbon.model.entity.realtime.BadgeIdsRealtime;
import com.zalviren.carbon.model.entity.realtime.CommentCreatedAtRealtime;
import com.zalviren.carbon.model.entity.realtime.CreatedAtRealtime;
import com.zalviren.carbon.model.entity.realtime.PostComment;
import com.zalviren.carbon.model.entity.realtime.PostLike;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.SessionDetailRealtime;
import com.zalviren.carbon.model.entity.realtime.SessionJoin;
import com.zalviren.carbon.model.entity.realtime.SessionRating;
import com.zalviren.carbon.model.entity.realtime.TrackBadgeRealtime;
import com.zalviren.carbon.model.entity.realtime.UserBoard;
import com.zalviren.carbon.model.event.BadgeUpdateProgressEvent;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.CommentTimestampEvent;
import com.zalviren.carbon.model.event.EventLoadingEvent;
import com.zalviren.carbon.model.event.PostTimestampEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.model.event.UpdateComponentListEvent;
import com.zalviren.carbon.model.event.UpdateItemListEvent;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.request.ContactPlannerRequest;
import com.zalviren.carbon.model.request.JoinEventRequest;
import com.zalviren.carbon.model.request.QARequest;
import com.zalviren.carbon.model.request.ReviewRequest;
import com.zalviren.carbon.model.request.RoomRequest;
import com.zalviren.carbon.model.request.VotePollRequest;
import com.zalviren.carbon.model.request.WatcherRequest;
import com.zalviren.carbon.model.response.AnnouncementResponse;
import com.zalviren.carbon.model.response.AnnouncementsResponse;
import com.zalviren.carbon.model.response.AttendeeResponse;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonBaseDocumentResponse;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.model.response.EventListPageResponse;
import com.zalviren.carbon.model.response.EventListResponse;
import com.zalviren.carbon.model.response.EventOverviewResponse;
import com.zalviren.carbon.model.response.IdentifierResponse;
import com.zalviren.carbon.model.response.LiveStreamResponse;
import com.zalviren.carbon.model.response.MapResponse;
import com.zalviren.carbon.model.response.MapsResponse;
import com.zalviren.carbon.model.response.PollAnswersResponse;
import com.zalviren.carbon.model.response.PollListResponse;
import com.zalviren.carbon.model.response.PollResponse;
import com.zalviren.carbon.model.response.RegionResponse;
import com.zalviren.carbon.model.response.RegionsResponse;
import com.zalviren.carbon.model.response.RoomResponse;
import com.zalviren.carbon.model.response.TrackResponse;
import com.zalviren.carbon.model.response.TracksResponse;
import com.zalviren.carbon.model.response.VersionCheckResponse;
import com.zalviren.carbon.model.response.VideoRoomListResponse;
import com.zalviren.carbon.model.response.VideoRoomResponse;
import com.zalviren.carbon.model.response.WatcherResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.error.InternalServerErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.helper.MoshiHelper;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.AnnouncementGraphQlService;
import com.zalviren.carbon.provider.network.service.EventService;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Methods that touch watchingEventIds or the disposable fields are synchronized on this instance.
 * Most of them return lazy Rx chains, so the lock only covers building the chain; the network and
 * Realm work runs later, when the caller subscribes, and is not protected by it.
 */
public class EventInteractorImpl implements EventInteractor {

    private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();

    /**
     * Seconds that prepareEventDependentReference waits on the computation scheduler before wiring
     * listeners, used when the caller did not ask to mark existing changes as read first.
     * subscribeToEvent passes false, so it takes this delayed path each time.
     */
    protected static final int ADD_CHANGE_LISTENER_DELAY = 2;

    private static final String V3_EVENTS = "v3/events";
    /**
     * Path formats use positional placeholders: %1$s takes the event id and, from V3_COMPONENTS_ID
     * on, %2$s the component id. For example String.format(V3_ITEMS, 12, 34) gives
     * v3/events/12/components/34/items, and V3_POST with the same numbers gives
     * v3/events/12/components/34/posts.
     */
    private static final String V3_EVENTS_ID = V3_EVENTS + "/%1$s";

    private static final String V3_COMPONENTS = V3_EVENTS_ID + "/components";
    private static final String V3_COMPONENTS_ID = V3_COMPONENTS + "/%2$s";

    private static final String V3_ITEMS = V3_COMPONENTS_ID + "/items";

    private static final String V3_SESSIONS = V3_COMPONENTS_ID + "/sessions";

    private static final String V3_POST = V3_COMPONENTS_ID + "/posts";
    private static final String V3_ATTENDEES = V3_EVENTS_ID + "/attendees";

    /**
     * Built from the runtime class, so a subclass logs under its own simple name rather than this
     * one.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected static final int LOAD_EVENT_DELAY = 500;

    /**
     * Deferred GraphQL service; getAnnouncementListGraphQl flatMaps from it, so the service is
     * obtained only when that chain is subscribed.
     */
    private final Single<AnnouncementGraphQlService> announcementGraphQlServiceSingle;

    /**
     * Root of the Firebase tree, taken from RealTimeManager in the constructor. Every event,
     * event_dependent and user_dependent path in this class is built from it, directly or through
     * the getDatabaseReference helpers.
     */
    private final DatabaseReference databaseReferenceRoot;

    /**
     * Deferred REST service. Network calls here start with eventServiceSingle.flatMap, so no
     * request is built or sent until the returned chain is subscribed, and an error from obtaining
     * the service flows down the same chain as a request error.
     */
    private final Single<EventService> eventServiceSingle;
    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;
    private final CarbonReviewManager carbonReviewManager;
    private final CarbonTelemetryListener telemetry;
    private final AttendeeHolderInteractor attendeeHolderInteractor;
  /**
   * Maps each realtime entity class to the event ids whose change listener has already been added.
   * willContinue adds an id, removeEventId and clearEventId take it out, clearEventIds empties the
   * map; all of them are synchronized because a plain HashMap gives no thread safety.
   */
  private final HashMap<Class<?>, Set<Long>> watchingEventIds;

    /**
     * Holds the subscription of the global event listener. clearDisposableGlobalUpdate disposes it
     * and sets the field to null, after which addDisposableGlobalUpdate keeps nothing.
     */
    private CompositeDisposable compositeDisposableGlobalUpdate;

    /**
     * Counterpart of the global container for event-dependent subscriptions;
     * clearDisposableEventDependent disposes it and sets it to null, with the same effect on later
     * adds.
     */
    private CompositeDisposable compositeDisposableEventDependentUpdate;

    /**
     * Passes isDataStored as false, so an instance built this way neither registers on the event
     * bus nor starts the global event listener; the nine-argument constructor is needed for
     * either.
     */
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

    /**
     * A null container, as left after a clear, drops the disposable without a word; an exception
     * thrown by add is logged instead of thrown, so the caller that just subscribed is not
     * affected.
     */
    private synchronized void addDisposable(@Nullable final CompositeDisposable disposable,
                                            final Disposable disposableN) {
        if (disposable != null) {
            try {
                disposable.add(disposableN);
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
     * Builds, without starting, the chain that wires every event-dependent listener for eventId:
     * emit event_dependent/{eventId}, then either mark existing changes as read
     * (addTimestampListener true) or wait ADD_CHANGE_LISTENER_DELAY seconds, then run
     * initChangeListenerList's steps one after another. A NoSuchElementException is turned into
     * success and any other error passes on; completion becomes true. Subscription and delivery
     * both happen on the computation scheduler.
     */
    private synchronized Single<Boolean> addEventDependentChangeListenersAsync(final long eventId,
                                                                               final boolean addTimestampListener) {
        return Single.<DatabaseReference>create(
                emitter -> emitEventDependentReference(eventId, emitter)
        ).<DatabaseReference>flatMap(
                reference -> prepareEventDependentReference(addTimestampListener, eventId, reference)
        ).flatMapCompletable(
                reference -> initChangeListenersCompletable(eventId, addTimestampListener, reference)
        ).onErrorResumeNext(
                throwable -> onAddEventDependentChangeListenersError(throwable)
        ).subscribeOn(
                Schedulers.computation()
        ).observeOn(
                Schedulers.computation()
        ).toSingleDefault(
                true
        );
    }

    /**
     * Starts the listener on the root event node at once and keeps its subscription in the global
     * container. Its list callback reloads the whole event list with the cached fallback on, and
     * its item callback refreshes a single event only when Realm already holds it.
     */
    private synchronized void addGlobalChangeListeners() {
        Logger.trace(TAG, "addGlobalChangeListeners() called");
        DatabaseReference globalReference = getDatabaseReferenceRoot().child("event");

        // Sets the current user's board for the event node to now plus one before the listener
        // starts, the same marking setReadAtFirst does per event node, so entries recorded before
        // this call count as read.
        RealTimeManager.setUserBoardToLocal(globalReference, ChatHelper.getNowForChat() + 1, getUser().getId());

        addDisposableGlobalUpdate(RealTimeManager.addItemChangeListenersCompletable(
                globalReference,
                Event.class,
                getEventsAsyncGetter(),
                getEventDetailAsyncGetter(),
                getUser(),
                false)
                .toSingleDefault(true)
                .ignoreElement()
                .onErrorResumeNext(throwable -> onAddGlobalChangeListenersError(throwable))
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribeWith(new FrameCompletableObserver()));
    }

    /**
     * Runs a synchronous transaction on a short-lived default Realm. addEventToMyEvents does
     * nothing when no RealmMyEvents object is stored yet, and its contains check keeps the event
     * from being listed twice.
     */
    private void addMyEvents(final Event event) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> addEventToMyEvents(event, realm1));
        }
    }

    /**
     * Appends a deferred step for one entity class. On subscription, checkWillContinue asks
     * willContinue whether this event and class still need a listener, and addSingleListResult
     * either runs the listener completable or returns true at once. Because the check happens at
     * subscription time, building the list twice still wires each listener once.
     */
    private synchronized <T> void addSingleList(final List<Single<Boolean>> singleList,
                                                final long eventId,
                                                final Class<T> clazz,
                                                final Completable completable) {
        singleList.add(
                Single.fromCallable(
                        () -> checkWillContinue(eventId, clazz)
                ).flatMap(added -> addSingleListResult(completable, eventId, clazz, added)
                )
        );
    }

    /**
     * Clears, then disposes, the container; a disposed CompositeDisposable disposes anything added
     * to it later, and the callers set the field to null right after, so later adds are dropped in
     * addDisposable instead. Exceptions are logged, not thrown.
     */
    private synchronized void clearDisposable(@Nullable final CompositeDisposable disposable) {
        if (disposable != null) {
            try {
                disposable.clear();
                disposable.dispose();
            } catch (Exception exception) {
                Logger.error(TAG, "clearDisposable: ", exception);
            }
        }
    }

    private synchronized void clearDisposableEventDependent() {
        clearDisposable(this.compositeDisposableEventDependentUpdate);
        this.compositeDisposableEventDependentUpdate = null;
    }

    private synchronized void clearDisposableGlobalUpdate() {
        clearDisposable(this.compositeDisposableGlobalUpdate);
        this.compositeDisposableGlobalUpdate = null;
    }

    /**
     * Takes eventId out of every class's watched set so each listener for that event can be wired
     * again. A class mapped to null is skipped in effect: the new set made for it is local and not
     * put back into the map.
     */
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

    /**
     * Forgets every watched event and class at once; called from handleRemoveChangeListenerEvent
     * after the containers are cleared.
     */
    private synchronized void clearEventIds() {
        this.watchingEventIds.clear();
    }

    /**
     * Removes each stored event that is not in the my-events list, or each stored event when that
     * list is missing or empty. Completable.merge subscribes all removals together, so their order
     * is not fixed and one failure ends the merged result.
     */
    private Completable deleteDeprecatedEvents() {
        return Single.<List<Completable>>create(this::emitDeprecatedEventRemovals).flatMapCompletable(Completable::merge);
    }

    /**
     * Badge update that reads every entry as a plain RealTime; it forwards to the generic overload
     * with RealTime.class.
     */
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
        // The stored event is copied out before removal so keepInsideState can carry its inside
        // flag over to the reloaded event, and so EventLoadingEvent can announce it; the copy is
        // null when the event is not stored.
        try (Realm realm = Realm.getDefaultInstance()) {
            final Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
            postBusEvent(new EventLoadingEvent(event));

            // Order matters: everything stored for the event goes first, then the event is loaded
            // again with addition to my events, then the inside flag is restored. An error
            // accepted by RealTimeManager.isAcceptableError yields true, IllegalArgumentException
            // or OnPurposeException yield false, anything else propagates.
            return removeEventCompletely(eventId).andThen(loadEventCompletely(eventId, true, eventProgressOnAsyncSetter))
                    .flatMapCompletable(loadedEvent -> keepInsideState(event, loadedEvent))
                    .toSingleDefault(true)
                    .onErrorResumeNext(throwable -> onHardRefreshError(throwable));
        }
    }

    /**
     * Badge update without a progress setter; in executeBadgeUpdate only the attendee case uses
     * the setter, handing it to doHardRefresh.
     */
    private synchronized Single<Boolean> executeBadgeUpdate(final DatabaseReference databaseReference,
                                                            final String badgeKey) {
        return executeBadgeUpdate(databaseReference, badgeKey, null);
    }

    /**
     * Fetches and stores the content of one component, chosen by its type id, and emits the same
     * component object once that content is in Realm; the keepComponentAfter helpers discard the
     * fetched value. Types 6, 8 and 14 share the item loader, type 7 only pulls the user's wall
     * interactions, and a type not listed passes through untouched after a debug log. Errors from
     * the loaders are not caught here.
     */
    private synchronized Single<Component> executeFetchingComponent(final Event event, final Component component) {
        final long eventId = event.getId();
        final int componentType = component.getTypeId();
        final long componentId = component.getId();

        Single<Component> workerFetchingComponent;

        switch (componentType) {
            case 1:
                // Type 1: getEventOverview fetches the description and stores it on the event in a
                // synchronous transaction, with a cached fallback when offline.
                workerFetchingComponent = getEventOverview(event)
                        .map(description ->
                                keepComponentAfterDescription(component, description));
                break;

            case 2:
                // Type 2: tracks and the user's session exchanges are stored before the sessions,
                // so loadSessionComponentCompletely's sessions can read them from Realm.
                workerFetchingComponent = loadSessionComponentCompletely(eventId, componentId)
                        .map(sessions ->
                                keepComponentAfterFirstList(component, sessions));
                break;

            case 3:
                // Type 3: the current user's attendee for the event; the component id reaches
                // getMyAttendee only for its error message, and a cached attendee is served on
                // failure.
                workerFetchingComponent = getMyAttendee(eventId, componentId)
                        .map(attendee -> keepComponentAfterAttendee(component, attendee));
                break;

            case 4:
                // Type 4: the announcement list is saved, and an update event is posted when it is
                // not empty.
                workerFetchingComponent = getAnnouncements(eventId, componentId)
                        .map(item -> keepComponentAfterSecondList(component, item));
                break;

            case 5:
                // Type 5: the component's social accounts are fetched and written to Realm.
                workerFetchingComponent = getSocialAccounts(eventId, componentId)
                        .map(item -> keepComponentAfterThirdList(component, item));
                break;

            case 6:
            case 8:
            case 14:
                // Types 6, 8 and 14 go through the item loader: tracks, then the user's item
                // exchanges, then every page of items.
                workerFetchingComponent = loadItemComponentCompletely(eventId, componentId)
                        .map(items ->
                                keepComponentAfterFourthList(component, items));
                break;

            case 7:
                // Type 7: stores the user's reported, liked and commented post ids;
                // getUserSpecificForWall logs and swallows failures, so this branch emits the
                // component even when the request fails.
                workerFetchingComponent = getUserSpecificForWall(eventId, componentId)
                        .toSingleDefault(component);
                break;

            case 9:
                // Type 9: one web item per component, copied into Realm.
                workerFetchingComponent = getWebItem(eventId, componentId)
                        .map(item -> keepComponentAfterWebItem(component, item));
                break;

            case 10:
                // Type 10: the component's maps, copied into Realm in one call.
                workerFetchingComponent = getMaps(eventId, componentId)
                        .map(item -> keepComponentAfterFifthList(component, item));
                break;

            case 11:
                // Type 11: the component's regions, copied into Realm in one call.
                workerFetchingComponent = getRegions(eventId, componentId)
                        .map(item -> keepComponentAfterSixthList(component, item));
                break;

            case 13:
                // Type 13: the QR item, with its image generated from the code before it is
                // stored.
                workerFetchingComponent = getQrItem(eventId, componentId)
                        .map(item -> keepComponentAfterQrItem(component, item));
                break;

            case 15:
                // Type 15: the component's live stream, copied into Realm.
                workerFetchingComponent = getLiveStream(eventId, componentId)
                        .map(liveStream -> keepComponentAfterLiveStream(component, liveStream));
                break;

            // Type 12 and any other id fall here; the component is emitted as it is without any
            // request.
            default:
                Logger.debug(TAG, "loadEventCompletely: componentType was not fetched: " +
                        "componentType: " +
                        componentType +
                        " componentId: " +
                        componentId);
                workerFetchingComponent = Single.just(component);
                break;
        }

        return workerFetchingComponent;
    }

    /**
     * Full item load: passes 0 as the timestamp, the same value getItemsDifference uses when no
     * sync is stored for the component.
     */
    private Single<List<Item>> fetchAndPrepareItems(final long eventId,
                                                    final long componentId) {
        return fetchAndPrepareItems(eventId, componentId, 0L);
    }

    /**
     * Full session load with timestamp 0; prepareSessions then leaves the sessions' updated flag
     * unset, because it only sets it for a value above zero.
     */
    private Single<List<Session>> fetchAndPrepareSessions(final long eventId,
                                                          final long componentId) {
        return fetchAndPrepareSessions(eventId, componentId, 0L);
    }

    /**
     * Builds an OR over the component ids, e.g. components with ids 5 and 7 give componentId == 5
     * OR componentId == 7. Null entries add no condition. The query is changed in place and
     * returned.
     */
    private synchronized <T> RealmQuery<T> filterByComponentId(final List<Component> componentList,
                                                               final RealmQuery<T> realmQuery) {

        if (ListUtils.isNotEmpty(componentList)) {
            final int componentListSize = componentList.size();
            for (int i = 0; i < componentListSize; i++) {
                final Component posterComponent = componentList.get(i);
                if (posterComponent != null) {
                    realmQuery.equalTo("componentId", posterComponent.getId());
                    if (i != componentListSize - 1) {
                        realmQuery.or();
                    }
                }
            }
        } else {
            // An empty or null list asks for componentId -1, so the result holds only rows stored
            // with that id, normally none, instead of every row.
            realmQuery.equalTo("componentId", -1);
        }

        return realmQuery;
    }

    /**
     * Fetches the announcement nodes through the GraphQL service and logs the list before passing
     * it on; nothing is written to Realm.
     */
    private Single<List<AnnouncementListQuery.Node>> getAnnouncementListGraphQl(final long eventId) {
        return announcementGraphQlServiceSingle.<List>flatMap(
                        service -> requestAnnouncementListGraphQl(service))
                .flatMap(
                        announcementList -> logAnnouncementNodeList(announcementList)
                );
    }

    /**
     * Forwards by position to attendeeListSingle, whose slots are event id, attendee type, sort
     * order, no-track flag, checked badges and sort code: pageCursor fills the event id, search
     * the attendee type, sorting the order, isDescending the no-track flag and pageLimit the sort
     * code.
     */
    private Single<CarbonArrayDocument<AttendeeJsonApi>> getAttendeeListJsonApi(
            final String search,
            final long pageCursor,
            final String sorting,
            final boolean isDescending,
            @Nullable final List<Badge> badges,
            final int pageLimit) {
        return eventServiceSingle.flatMap(eventService -> attendeeListSingle(
                pageCursor, search, sorting, isDescending, badges, pageLimit, eventService));
    }

    /**
     * Events whose gatheringType equals community; see emitEventsByGatheringType.
     */
    private Single<RealmQuery<Event>> getCommunityQuery(final Realm realm) {
        return getEventQueryByGatheringType(realm, "community");
    }

    /**
     * Wraps getComponentAttendees as a getter so RealmInteractorImpl.getCopyOfRealmNeededList can
     * supply the Realm and return an ArrayList.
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
     * Base query for every per-component lookup: all rows of the model whose componentId equals
     * the given id. Callers add sorting or extra filters, and it runs on whatever Realm is passed
     * in.
     */
    private <T extends RealmModel> RealmQuery<T> getComponentItemsQuery(final Class<T> realmModel,
                                                                        final Realm realm,
                                                                        final long componentId) {
        return realm
                .where(realmModel)
                .equalTo("componentId", componentId);
    }

    /**
     * Wraps getComponentSessions the same way for getComponentSessionsCopy.
     */
    private OnAsyncGetter<Single<RealmResults<Session>>, Realm> getComponentSessionsAsyncGetter(final long componentId) {
        return new OnAsyncGetter<Single<RealmResults<Session>>, Realm>() {

            @Override
            public Single<RealmResults<Session>> onGet(Realm result) {
                return getComponentSessions(result, componentId);
            }
        };
    }

    /**
     * Events of gathering type event that have locations with a non-null end time at or after now.
     */
    private Single<RealmQuery<Event>> getCurrentAndUpcomingEventQuery(final Realm realm) {
        return getEventLocationEndTimeQuery(realm).flatMap(
                query -> currentAndUpcomingEventQuerySingle(query)
        );
    }

    /**
     * Bridges a one-shot Firebase read into the Single: a cancelled read becomes an error, data
     * becomes success, and nothing is emitted once the Single has been disposed. Used by the
     * hard-refresh query.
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
     * Event node under event_dependent for the id, with an extra empty segment passed through the
     * varargs overload.
     */
    private DatabaseReference getDatabaseReferenceEventDependentEventId(final long eventId) {
        return getDatabaseReferenceEventDependentEventId(eventId, "");
    }

    private DatabaseReference getDatabaseReferenceEventDependentEventIdBadge(final long eventId) {
        return getDatabaseReferenceEventDependentEventIdBadge(eventId, "");
    }

    /**
     * Root reference set in the constructor; the varargs overload below builds paths on top of it.
     */
    private DatabaseReference getDatabaseReferenceRoot() {
        return this.databaseReferenceRoot;
    }

    private DatabaseReference getDatabaseReferenceUserDependent() {
        return getDatabaseReferenceUserDependent("");
    }

    /**
     * Deletes the component row itself with cascade. removeComponentWithItsMembers runs this only
     * after removeComponentMembers, which needs the row to look up the type; a component that is
     * not stored is ignored.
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
     * Same bridge as getDataSnapshotValueEventListener, used by the badge-update query; it differs
     * only in its log text.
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
     * Path event_dependent/{eventId}/hard_refresh under the given base. checkHardRefresh uses it
     * on the root and, for the user-level check, on user_dependent/{userId}.
     */
    private DatabaseReference getEventDependentHardRefreshReference(final DatabaseReference databaseReference,
                                                                    final long eventId) {
        return databaseReference
                .child("event_dependent")
                .child(String.valueOf(eventId))
                .child("hard_refresh");
    }

    /**
     * Item callback for the global event listener: it looks the event up in a short-lived Realm
     * and refreshes it from the server only when stored, otherwise it completes without a request.
     */
    private OnAsyncGetter<Completable, RealTime> getEventDetailAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime data) {
                return Single.<Boolean>create(emitter -> {
                    // Avoid downloading updates for events that we don't have
                    try (Realm realm = Realm.getDefaultInstance()) {
                        final RealmModel realmModel = RealmInteractorImpl.getRealmObjectById(realm, Event.class, data.getId());
                        emitter.onSuccess(realmModel != null);
                    }
                }).flatMapCompletable(isStored -> {
                    if (isStored) {
                        return getEventDetail(data.getId()).ignoreElement();
                    } else {
                        return Completable.complete();
                    }
                });
            }
        };
    }

    /**
     * Fetches one page of the event list for the given path.
     */
    private Single<CarbonArrayDocument<MidiEventJsonApi>> getEventListJsonApiPage(final String pageUrl) {
        return eventServiceSingle.flatMap(eventService -> fetchEventListPage(pageUrl, eventService));
    }

    /**
     * Page fetcher that MoshiHelper.getResourceListRecursion calls with each page path while it
     * follows the event list's pagination.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String> getEventListJsonApiPageAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<MidiEventJsonApi>> onGet(String path) {
                return getEventListJsonApiPage(path);
            }
        };
    }

    /**
     * Narrows an event query to events that have locations and a non-null end time; the past and
     * current lists filter on that end time afterwards.
     */
    private Single<RealmQuery<Event>> getEventLocationEndTimeQuery(Realm realm) {
        return getEventQuery(realm)
                .flatMap(realmQuery -> eventsWithEndTimeQuery(realmQuery));
    }

    private Single<RealmQuery<Event>> getEventQuery(Realm realm) {
        return getEventQueryByGatheringType(realm, "event");
    }

    /**
     * Deferred Realm query built on the subscribing thread with the caller's Realm, so it must be
     * subscribed where that Realm may be used, as Realm instances are tied to their thread.
     */
    private Single<RealmQuery<Event>> getEventQueryByGatheringType(Realm realm, String gatheringType) {
        return Single.create(emitter -> emitEventsByGatheringType(realm, gatheringType, emitter));
    }

    /**
     * List callback for the global listener: reloads the full event list with the cached fallback
     * on and drops the result.
     */
    private OnAsyncGetter<Completable, RealTime> getEventsAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime input) {
                return getEvents().ignoreElement();
            }
        };
    }

    /**
     * Fetches the featured list and takes the events out of the response, which may be null when
     * the response has none.
     */
    private Single<List<Event>> getFeaturedEventsSingle() {
        return eventServiceSingle.<EventListResponse>flatMap(service -> fetchFeaturedEvents(service))
                .flatMap(response -> extractFeaturedEvents(response));
    }

    /**
     * Deletes the stored session (type 2) or item (type 6) named by the realtime id; any other
     * type, or a row that is not stored, leaves Realm as it is. It runs inside the transaction
     * opened by continueWithRealmTransaction.
     */
    private OnAsyncSetter<Realm> getHandleBadgeIdsRealTimeAsyncSetter(BadgeIdsRealtime badgeIdsRealtime, int componentType) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                long itemId = badgeIdsRealtime.getId();
                RealmModel realmModel = null;

                if (2 == componentType) {
                    realmModel = SessionHelper.getSessionFromRealm(input, itemId);
                } else if (6 == componentType) {
                    realmModel = ListItemHelper.getItemFromRealm(input, itemId);
                }

                if (realmModel != null) {
                    RealmInteractorImpl.deleteCascade(realmModel);
                }
            }
        };
    }

    /**
     * Fetches one page of the item list for the given path.
     */
    private Single<CarbonArrayDocument<ItemJsonApi>> getItemListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> fetchItemListPage(path, service));
    }

    /**
     * Page fetcher for items: each page passes through EventHelper.handleResponseForDifference
     * with the item key and the event and component ids before MoshiHelper collects it.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String> getItemListJsonApiPageAsyncGetter(long eventId, long componentId) {
        return new OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<ItemJsonApi>> onGet(String path) {
                return getItemListJsonApiPage(path).flatMap(document -> EventHelper.handleResponseForDifference(document, "item", eventId, componentId));
            }
        };
    }

    /**
     * Fetches one page of the user's attended events for the given path.
     */
    private Single<CarbonArrayDocument<MidiEventJsonApi>> getMyEventListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> fetchMyEventListPage(path, service));
    }

    private OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String> getMyEventListJsonApiPageAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<MidiEventJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<MidiEventJsonApi>> onGet(String path) {
                return getMyEventListJsonApiPage(path);
            }
        };
    }

    /**
     * Events of gathering type event whose end time lies before now.
     */
    private Single<RealmQuery<Event>> getPastEventQuery(Realm realm) {
        return getEventLocationEndTimeQuery(realm)
                .flatMap(realmQuery -> filterPastEvents(realmQuery));
    }

    /**
     * Page fetcher for the waiting question list; the url comes from getResourceListRecursion.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<QuestionJsonApi>>, String> getQaListJsonApiAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<QuestionJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<QuestionJsonApi>> onGet(String url) {
                return eventServiceSingle.flatMap(service -> service.getQaListJsonApi(url).singleOrError());
            }
        };
    }

    /**
     * Fetches one page of questions and wraps it with the document's meta and links. Arguments go
     * to fetchQuestionListPage by position: total fills its session slot, eventId the event,
     * questionId the component slot, page the live stream slot and path the suffix.
     */
    private Single<PaginationHolder<List<Question>>>
    getQuestionListPage(String path, long eventId, long questionId, @Nullable Long total, @Nullable Long page) {
        return eventServiceSingle.<CarbonArrayDocument>flatMap(service -> fetchQuestionListPage(total, eventId, questionId, page, path, service))
                .flatMap(document -> parseQuestionList(document));
    }

    /**
     * Clears the component's stored items before refreshItemComponent reloads them, so items that
     * no longer come back from the server do not remain.
     */
    private OnAsyncSetter<Realm> getRefreshItemComponentAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                RealmInteractorImpl.deleteCascade(input,
                        getComponentItemsQuery(Item.class, input, componentId).findAll()
                );
            }
        };
    }

    /**
     * Clears the component's stored sessions before refreshSessionComponent reloads them.
     */
    private OnAsyncSetter<Realm> getRefreshSessionComponentAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                RealmInteractorImpl.deleteCascade(input,
                        getComponentItemsQuery(Session.class, input, componentId).findAll()
                );
            }
        };
    }

    /**
     * Runs removeComponentAttendees inside the caller's transaction with the given flag.
     */
    private OnAsyncSetter<Realm> getRemoveComponentAttendeesAsyncSetter(long componentId, boolean removeFollows) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                removeComponentAttendees(input, componentId, removeFollows);
            }
        };
    }

    // Deletes the locally stored content of a component, chosen by its type id.
    private OnAsyncSetter<Realm> getRemoveComponentMembersAsyncSetter(long componentId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm input) {
                // The component row is read first because its type decides which models are
                // deleted; it must still be stored, so this runs before
                // getDeleteComponentAsyncSetter removes the row.
                Component component = RealmInteractorImpl.getRealmObjectById(input, Component.class, componentId);

                // A component that is not stored has no members to remove; this is logged and the
                // transaction ends without changes.
                if (component == null) {
                    Logger.log(TAG, "removeComponentMembers: component is null with id: " + componentId);
                    return;
                }

                int componentType = component.getTypeId();
                long id = component.getId();

                switch (componentType) {
                    case 1:
                        // Type 1 keeps its overview as Description rows tied to the component id;
                        // all of them go.
                        RealmResults<Description> descriptions = getComponentItemsQuery(Description.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(descriptions)) {
                            RealmInteractorImpl.deleteCascade(input, descriptions);
                        }
                        break;

                    case 3:
                        // Type 3 removes the attendees together with the component's attendee
                        // holders and mini attendees.
                        removeComponentAttendees(input, id, true);
                        break;

                    case 6:
                    case 8:
                    case 14:
                        // Tracks flagged isNoTrack are kept; only the regular tracks of the
                        // component go, then every item.
                        RealmResults<Track> itemTracks = getComponentItemsQuery(Track.class, input, id).equalTo("isNoTrack", false).findAll();

                        if (ListUtils.isNotEmpty(itemTracks)) {
                            RealmInteractorImpl.deleteCascade(input, itemTracks);
                        }

                        RealmResults<Item> items = getComponentItemsQuery(Item.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(items)) {
                            RealmInteractorImpl.deleteCascade(input, items);
                        }
                        break;

                    case 7:
                        // Type 7 removes the component's posts and then its mini attendee list.
                        RealmResults<Post> posts = getComponentItemsQuery(Post.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(posts)) {
                            RealmInteractorImpl.deleteCascade(input, posts);
                        }

                        List postAttendees = AttendeeHelper.getComponentMiniAttendeeListFromRealm(input, id);

                        if (ListUtils.isNotEmpty(postAttendees)) {
                            RealmInteractorImpl.deleteCascade(input, postAttendees);
                        }
                        break;

                    case 5:
                        RealmResults<SocialAccount> socialAccounts = getComponentItemsQuery(SocialAccount.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(socialAccounts)) {
                            RealmInteractorImpl.deleteCascade(input, socialAccounts);
                        }
                        break;

                    case 15:
                        RealmResults<LiveStream> liveStreams = getComponentItemsQuery(LiveStream.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(liveStreams)) {
                            RealmInteractorImpl.deleteCascade(input, liveStreams);
                        }
                        break;

                    case 2:
                        // Type 2 removes the regular tracks and the sessions like the item types,
                        // then the component's reminders and every attendee holder of the
                        // component.
                        RealmResults<Track> tracks = getComponentItemsQuery(Track.class, input, id).equalTo("isNoTrack", false).findAll();

                        if (ListUtils.isNotEmpty(tracks)) {
                            RealmInteractorImpl.deleteCascade(input, tracks);
                        }

                        RealmResults<Session> sessions = getComponentItemsQuery(Session.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(sessions)) {
                            RealmInteractorImpl.deleteCascade(input, sessions);
                        }

                        ReminderHelper.deleteRemindersByComponent(input, id);

                        attendeeHolderInteractor.removeWholeComponentAttendeeHolders(input, id);
                        break;

                    case 4:
                        // Type 4 removes the component's announcements; types 5, 9, 10, 11, 13 and
                        // 15 below likewise remove the single model their loader stores.
                        RealmResults<Announcement> infoItems = getComponentItemsQuery(Announcement.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(infoItems)) {
                            RealmInteractorImpl.deleteCascade(input, infoItems);
                        }
                        break;

                    case 9:
                        RealmResults<WebItem> webItems = getComponentItemsQuery(WebItem.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(webItems)) {
                            RealmInteractorImpl.deleteCascade(input, webItems);
                        }
                        break;

                    case 13:
                        RealmResults<QrItem> qrItems = getComponentItemsQuery(QrItem.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(qrItems)) {
                            RealmInteractorImpl.deleteCascade(input, qrItems);
                        }
                        break;

                    case 10:
                        RealmResults<com.zalviren.carbon.model.entity.Map> maps = getComponentItemsQuery(com.zalviren.carbon.model.entity.Map.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(maps)) {
                            RealmInteractorImpl.deleteCascade(input, maps);
                        }
                        break;

                    case 11:
                        RealmResults<Region> regions = getComponentItemsQuery(Region.class, input, id).findAll();

                        if (ListUtils.isNotEmpty(regions)) {
                            RealmInteractorImpl.deleteCascade(input, regions);
                        }
                        break;

                    default:
                        // Other types, 12 among them, store nothing here and only log.
                        Logger.debug(TAG, "removeComponentMembers: componentType was not handled: " + componentType);
                        break;
                }
            }
        };
    }

    /**
     * Fetches one page of the session list for the given path.
     */
    private Single<CarbonArrayDocument<SessionJsonApi>> getSessionListJsonApiPage(String path) {
        return eventServiceSingle.flatMap(service -> requestSessionListJsonApi(path, service));
    }

    /**
     * Page fetcher for sessions: each page passes through EventHelper.handleResponseForDifference
     * with the session key and the event and component ids.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String> getSessionListJsonApiPageAsyncGetter(long eventId, long componentId) {
        return new OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<SessionJsonApi>> onGet(String v) {
                return getSessionListJsonApiPage(v).flatMap(document -> EventHelper.handleResponseForDifference(document, "session", eventId, componentId));
            }
        };
    }

    /**
     * All sessions ordered by start time ascending; callers add the component filter.
     */
    private RealmQuery<Session> getSessionsQuery(Realm realm) {
        return realm.where(Session.class).sort("startTime", Sort.ASCENDING);
    }

    /**
     * Formats str with the id in its first placeholder when asked, e.g. v4/events/%1$s/items with
     * 12 gives v4/events/12/items; used as the base path for fetches by unknown id.
     */
    private OnAsyncGetter<String, Void> getStringFormatterAsyncGetter(String str, long id) {
        return new OnAsyncGetter<String, Void>() {
            @Override
            public String onGet() {
                return String.format(str, id);
            }
        };
    }

    private Single<CarbonArrayDocument<ItemJsonApi>> getUnknownItemListJsonApi(
            String encodedDynamicUrl) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.requestUnknownItemListJsonApi(encodedDynamicUrl, service));
    }

    /**
     * Getter that EventHelper.getWholeUnknownChildListJsonApi calls with each url string to
     * request a page of items.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String>
    getUnknownItemListJsonApiAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<ItemJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<ItemJsonApi>> onGet(String dynamicUrlsString) {
                return EventInteractorImpl.this.getUnknownItemListJsonApi(dynamicUrlsString);
            }
        };
    }

    private Single<CarbonArrayDocument<SessionJsonApi>> getUnknownSessionListJsonApi(
            String dynamicUrlsString) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.requestUnknownSessionListJsonApi(dynamicUrlsString, service));
    }

    /**
     * Same getter for session pages.
     */
    private OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String>
    getUnknownSessionListJsonApiAsyncGetter() {
        return new OnAsyncGetter<Single<CarbonArrayDocument<SessionJsonApi>>, String>() {
            @Override
            public Single<CarbonArrayDocument<SessionJsonApi>> onGet(String dynamicUrlsString) {
                return EventInteractorImpl.this.getUnknownSessionListJsonApi(dynamicUrlsString);
            }
        };
    }

    /**
     * Current user from SessionManager's static state; it can be null, which setReadAtFirst,
     * checkHardRefresh and doBadgeUpdate check before using it.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    /**
     * Fetches the user's wall interactions, the second argument filling the component slot of the
     * request, and merges them into Realm. Any failure is logged and the Completable completes, so
     * component loading is not stopped by it.
     */
    private Completable getUserSpecificForWall(long eventId, long userId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.requestUserSpecificWall(eventId, userId, service))
                .flatMapCompletable(response -> EventInteractorImpl.this.continueWithUserSpecificForWall(eventId, response))
                .onErrorResumeNext(error -> EventInteractorImpl.this.logUserSpecificForWallError(error));
    }

    /**
     * Only onObjectResult does work; the other callbacks hand off to AsyncSetterNotifier
     * unchanged.
     */
    private OnAsyncSetter<Realm> getUserSpecificForWallAsyncSetter(
            CarbonObjectDocument<WallUserSpecificJsonApi> wallUserSpecificResponse,
            long eventId) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }

            @Override
            public void onBooleanResult(boolean boolResult) {
                AsyncSetterNotifier.notifyBoolean(this, boolResult);
            }

            @Override
            public void onIntegerResult(int intResult) {
                AsyncSetterNotifier.notifyInteger(this, intResult);
            }

            @Override
            public void onStringResult(String stringResult) {
                AsyncSetterNotifier.notifyString(this, stringResult);
            }

            @Override
            public void onListResult(ArrayList listResult) {
                AsyncSetterNotifier.notifyList(this, listResult);
            }

            @Override
            public void onObjectResult(Realm realm) {
                // Locks on the setter object itself, so two merges through the same setter cannot
                // interleave; it does not guard against other writers.
                synchronized (this) {
                    WallUserSpecificJsonApi wallJsonApi = wallUserSpecificResponse.get();
                    if (wallJsonApi == null) {
                        return;
                    }

                    List interactedPostIdList;
                    ReportedPostIds reportedPostIds;
                    LikedPostIds likedPostIds;
                    CommentedPostIds commentedPostIds;

                    // Each id list is merged into the event's existing holder, or into a new one
                    // for the event, and written back with copyToRealmOrUpdateSync. A list that
                    // ListUtils.allNotEmpty rejects leaves its holder untouched. The same pattern
                    // repeats for liked and commented ids.
                    interactedPostIdList = Arrays.asList(wallJsonApi.getReportedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        reportedPostIds = WallHelper.getInteractedPostHolder(realm,
                                ReportedPostIds.class, eventId);
                        if (reportedPostIds == null) {
                            reportedPostIds = new ReportedPostIds(eventId);
                        }
                        reportedPostIds.addInteractedPostIdList(interactedPostIdList);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(reportedPostIds);
                    }

                    interactedPostIdList = Arrays.asList(wallJsonApi.getLikedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        likedPostIds = WallHelper.getInteractedPostHolder(realm,
                                LikedPostIds.class, eventId);
                        if (likedPostIds == null) {
                            likedPostIds = new LikedPostIds(eventId);
                        }
                        likedPostIds.addInteractedPostIdList(interactedPostIdList);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(likedPostIds);
                    }

                    interactedPostIdList = Arrays.asList(wallJsonApi.getCommentedPostIds());
                    if (ListUtils.allNotEmpty(interactedPostIdList)) {
                        commentedPostIds = WallHelper.getInteractedPostHolder(realm,
                                CommentedPostIds.class, eventId);
                        if (commentedPostIds == null) {
                            commentedPostIds = new CommentedPostIds(eventId);
                        }
                        commentedPostIds.addInteractedPostIdList(interactedPostIdList);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(commentedPostIds);
                    }
                }
            }

            @Override
            public void onObjectResultWithException(Realm realm) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, realm);
            }
        };
    }

    /**
     * Stores the user's item exchanges for the component, the second argument filling the
     * component slot of the request. Errors are logged and the Completable completes, so the item
     * loader goes on to fetch items.
     */
    private Completable getUserSpecificItemExchangeList(long eventId, long userId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.requestUserSpecificItemExchangeList(eventId, userId, service))
                .flatMap(response -> EventInteractorImpl.copyItemExchangesToRealm(response)).ignoreElement()
                // handle err response
                .onErrorResumeNext(error -> EventInteractorImpl.this.logUserSpecificItemExchangeListError(error));
    }

    /**
     * Requests v4/events/{eventId}/components/{componentId}/posts with dynamicUrlsString appended
     * when it is not empty.
     */
    private Single<CarbonArrayDocument<PostJsonApi>> getWallPostListJsonApiPage(String dynamicUrlsString,
                                                                                long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> EventInteractorImpl.requestWallPostListJsonApi(eventId, componentId, dynamicUrlsString, service));
    }

    /**
     * Reads every page of v4/events through MoshiHelper and returns the resources of all pages
     * together.
     */
    private Single<List<MidiEventJsonApi>> getWholeEventListJsonApi() {
        return Single.fromCallable(() -> EventInteractorImpl.wholeEventListPath())
                .flatMap(dynamicUrl -> EventInteractorImpl.this.fetchWholeEventListJsonApi(dynamicUrl));
    }

    /**
     * The second argument fills the component segment, e.g. (12, 34, 0) builds
     * v4/events/12/components/34/items; EventHelper then adds the difference parameter for the
     * timestamp, and every page is read.
     */
    private Single<List<ItemJsonApi>> getWholeItemListJsonApi(long eventId, long eventUpdate,
                                                              long itemUpdate) {
        return Single.fromCallable(() -> EventInteractorImpl.buildItemListUrl(eventId, eventUpdate))
                .flatMap(dynamicUrl -> EventInteractorImpl.timestampDifferenceUrl(itemUpdate, dynamicUrl))
                .flatMap(jsonApiList -> EventInteractorImpl.this.fetchWholeItemListPages(eventId, eventUpdate, jsonApiList));
    }

    /**
     * Reads every page of v4/events/attended through MoshiHelper.
     */
    private Single<List<MidiEventJsonApi>> getWholeMyEventListJsonApi() {
        return Single.fromCallable(() -> EventInteractorImpl.wholeMyEventListPath())
                .flatMap(dynamicUrl -> EventInteractorImpl.this.fetchWholeMyEventListJsonApi(dynamicUrl));
    }

    /**
     * Session counterpart of getWholeItemListJsonApi: v4/events/{eventId}/components/{second
     * argument}/sessions, then the timestamp parameter, then every page.
     */
    private Single<List<SessionJsonApi>> getWholeSessionListJsonApi(long eventId, long eventUpdate,
                                                                    long sessionUpdate) {
        return Single.fromCallable(() -> EventInteractorImpl.buildSessionListUrl(eventId, eventUpdate))
                .flatMap(dynamicUrl -> EventInteractorImpl.sessionListUrlDifference(sessionUpdate, dynamicUrl))
                .flatMap(jsonApiList -> EventInteractorImpl.this.fetchWholeSessionListPages(eventId, eventUpdate, jsonApiList));
    }

    /**
     * Fetches items by id strings that EventHelper prepared, with v4/events/{eventId}/items as
     * base path.
     */
    private Single<List<ItemJsonApi>> getWholeUnknownItemListJsonApi(long eventId,
                                                                     String dynamicUrlsString) {
        return EventHelper.getWholeUnknownChildListJsonApi(dynamicUrlsString,
                getStringFormatterAsyncGetter("v4/events/%1$s/items",
                        eventId), getUnknownItemListJsonApiAsyncGetter());
    }

    /**
     * Fetches sessions by id strings with v4/events/{eventId}/sessions as base path.
     */
    private Single<List<SessionJsonApi>> getWholeUnknownSessionListJsonApi(long eventId,
                                                                           String dynamicUrlsString) {
        return EventHelper.getWholeUnknownChildListJsonApi(dynamicUrlsString,
                getStringFormatterAsyncGetter("v4/events/%1$s/sessions",
                        eventId), getUnknownSessionListJsonApiAsyncGetter());
    }

    /**
     * Turns an error meta in the pre-check response into an OnPurposeException with the return
     * code, title and message; a response without one completes.
     */
    private Completable handleAccessAttemptResponse(CarbonBaseDocumentResponse errorResponse) {
        if (errorResponse.getFirstErrorMetaJsonApi() != null) {
            return Completable.error(new OnPurposeException(errorResponse.getRetCode(),
                    errorResponse.getRetTitle(), errorResponse.getRetMessage()));
        } else {
            return Completable.complete();
        }
    }

    /**
     * Runs the badge check for one session or item message; the fromCallable step defers the work
     * until subscription.
     */
    private Completable handleBadgeIdsRealtimeTask(BadgeIdsRealtime badgeIdsRealtime,
                                                   int badgeType) {
        return Single.fromCallable(() -> EventInteractorImpl.keepBadgeIdsRealtime(badgeIdsRealtime))
                .flatMapCompletable(realtime -> EventInteractorImpl.this.handleBadgeIdsRealtime(badgeType, realtime));
    }

    /**
     * Passing -1 as component id keeps postItemListUpdate from posting an update event, since it
     * needs an id above zero.
     */
    private Single<List<Item>> handleItemListResponse(List<ItemJsonApi> jsonApiList) {
        return handleItemListResponse(jsonApiList, -1);
    }

    /**
     * -1 suppresses the update event and false leaves the sessions' updated flag unset.
     */
    private Single<List<Session>> handleSessionListResponse(List<SessionJsonApi> jsonApiList) {
        return handleSessionListResponse(jsonApiList, -1, false);
    }

    // ----------------------------------------------------------------------------
    // Private

    private synchronized List<Single<Boolean>> initChangeListenerList(long eventId, boolean bindNewestOnly) {
        // Builds one deferred step per realtime node of the event; nothing is wired until
        // Single.concat subscribes the steps in order. Each step goes through addSingleList, so a
        // node whose class is already watched for this event is skipped.
        // getEventDependentNodeReferences lists the same 19 nodes and has to change with this
        // method, or setReadAtFirst and clearEventSubscription miss the node. bindNewestOnly is
        // handed to each listener.
        List<Single<Boolean>> list = new ArrayList<>();

        // Declare DatabaseReferences
        DatabaseReference databaseReferenceEventDependentEventId = getDatabaseReferenceEventDependentEventId(eventId);
        // The v4 form places v4 before event_dependent, giving root/v4/event_dependent/{eventId};
        // post, comment, post_comment, post_like, session, session_join and item hang under it.
        DatabaseReference databaseReferenceV4 = getDatabaseReferenceEventDependentEventId(eventId, "v4");

        // Announcement
        addSingleList(list, eventId, Announcement.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("announcement"), Announcement.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Announcements: this first callback reloads the component's list, the
                            // second fetches only the announcement named by the message; both
                            // write to Realm.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getAnnouncements(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getAnnouncement(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post
        addSingleList(list, eventId, Post.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post"), Post.class, CreatedAtRealtime.class,
                        new OnAsyncGetter<Completable, CreatedAtRealtime>() {
                            // Posts: a list-level message drops the component with every member
                            // and reloads the first page of posts with an empty query.
                            @Override
                            public Completable onGet(CreatedAtRealtime input) {
                                return removeComponentWithItsMembers(input.getComponentId())
                                        .andThen(getPostList("", input.getComponentId(), input.getEventId()))
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, CreatedAtRealtime>() {
                            // A single-post message changes nothing in Realm; it only posts a
                            // PostTimestampEvent so listeners on the bus can react.
                            @Override
                            public Completable onGet(final CreatedAtRealtime input) {
                                return Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(final CompletableEmitter emitter) {
                                        postBusEvent(new PostTimestampEvent(input));
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Comment
        addSingleList(list, eventId, Comment.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("comment"), Comment.class, CommentCreatedAtRealtime.class,
                        null,
                        new OnAsyncGetter<Completable, CommentCreatedAtRealtime>() {
                            // Comments have no list callback; each message becomes a
                            // CommentTimestampEvent on the bus and nothing is stored.
                            @Override
                            public Completable onGet(final CommentCreatedAtRealtime input) {
                                return Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(final CompletableEmitter emitter) {
                                        postBusEvent(new CommentTimestampEvent(input));
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post Comment
        addSingleList(list, eventId, PostComment.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post_comment"), Post.class, PostComment.class,
                        null,
                        new OnAsyncGetter<Completable, PostComment>() {
                            // Copies the comment count onto a detached copy of the stored post and
                            // writes it back; a post that is not stored is ignored.
                            @Override
                            public Completable onGet(final PostComment input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, input.getId());
                                        if (post != null) {
                                            post.setCommentCount(input.getCommentCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Post Like
        addSingleList(list, eventId, PostLike.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("post_like"), Post.class, PostLike.class,
                        null,
                        new OnAsyncGetter<Completable, PostLike>() {
                            // Same pattern for like counts.
                            @Override
                            public Completable onGet(final PostLike input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, input.getId());
                                        if (post != null) {
                                            post.setLikeCount(input.getLikeCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(post);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session
        addSingleList(list, eventId, Session.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("session"), Session.class, BadgeIdsRealtime.class,
                        null,
                        new OnAsyncGetter<Completable, BadgeIdsRealtime>() {
                            // Session messages carry badge ids; type 2 lets handleBadgeIdsRealtime
                            // delete the session when the user's attendee holds none of them.
                            @Override
                            public Completable onGet(BadgeIdsRealtime input) {
                                return handleBadgeIdsRealtimeTask(input, 2);
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Join
        addSingleList(list, eventId, SessionJoin.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("session_join"), Session.class, SessionJoin.class,
                        null,
                        new OnAsyncGetter<Completable, SessionJoin>() {
                            // Copies the attendee count onto the stored session; a session not
                            // stored is ignored.
                            @Override
                            public Completable onGet(final SessionJoin sessionJoin) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionJoin.getId());
                                        if (session != null) {
                                            session.setAttendeeCount(sessionJoin.getAttendeeCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Rating
        addSingleList(list, eventId, SessionRating.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("session_rating"),
                        Session.class, SessionRating.class,
                        null,
                        new OnAsyncGetter<Completable, SessionRating>() {
                            // Session ratings live directly under event_dependent/{eventId}, not
                            // under the v4 node; average and count are copied together.
                            @Override
                            public Completable onGet(final SessionRating input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, input.getId());
                                        if (session != null) {
                                            session.setAverageRating(input.getAverageRating());
                                            session.setRatingCount(input.getRatingCount());
                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Session Detail
        addSingleList(list, eventId, SessionDetailRealtime.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("session_detail"), Session.class,
                        SessionDetailRealtime.class, null,
                        new OnAsyncGetter<Completable, SessionDetailRealtime>() {
                            // Chat, polling and Q&A flags are copied over as sent, then the custom
                            // tab rule below decides the tab fields.
                            @Override
                            public Completable onGet(final SessionDetailRealtime input) {
                                return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                                    @Override
                                    public void onObjectResult(Realm realm) {
                                        Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, input.getId());
                                        if (session != null) {
                                            session.setChatEnabled(input.isChatEnabled());
                                            session.setPollingEnabled(input.isPollingEnabled());
                                            session.setQaEnabled(input.isQaEnabled());

                                            // Custom tabs are only kept when enabled and non-empty
                                            boolean isCustomTabEnabled = input.isCustomTabEnabled();
                                            // Example: enabled with an empty tab list still clears
                                            // the tabs and stores the flag as false.
                                            List<CustomTab> customTabList = input.getCustomTabData();
                                            if (!isCustomTabEnabled || !ListUtils.isNotEmpty(customTabList)) {
                                                session.setCustomTabEnabled(false);
                                                session.setCustomTabs(null);
                                            } else {
                                                session.setCustomTabEnabled(true);
                                                session.setCustomTabs(customTabList);
                                            }

                                            RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                        }
                                    }
                                });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Component
        addSingleList(list, eventId, Component.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("component"), Component.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Component list message: refetches every component, then refetches
                            // content only for type 13 components whose event link is set, one at
                            // a time.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getComponents(input.getEventId())
                                        .flatMapCompletable(new Function<List<Component>, CompletableSource>() {
                                            @Override
                                            public CompletableSource apply(List<Component> componentList) {

                                                List<Single<Component>> singleList = new ArrayList<>();
                                                for (Component component : componentList) {
                                                    int typeId = component.getTypeId();
                                                    if (13 == typeId) {
                                                        Event event = component.getEvent();
                                                        if (event != null) {
                                                            singleList.add(executeFetchingComponent(event, component));
                                                        }
                                                    }
                                                }
                                                // Guard needed because lastOrError on an empty
                                                // concat fails with NoSuchElementException.
                                                if (ListUtils.isNotEmpty(singleList)) {
                                                    return Single.concat(singleList).lastOrError().ignoreElement();
                                                }
                                                return Completable.complete();
                                            }
                                        });
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Single component message: refetches the component and, for type 13
                            // with an event link, its content too; other types end after the
                            // refetch.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getComponent(input.getEventId(), input.getId())
                                        .flatMap(new Function<Component, SingleSource<Component>>() {
                                            @Override
                                            public SingleSource<Component> apply(Component component) {
                                                int typeId = component.getTypeId();
                                                if (13 == typeId) {
                                                    Event event = component.getEvent();
                                                    if (event != null) {
                                                        return executeFetchingComponent(event, component);
                                                    }
                                                }
                                                return Single.just(component);
                                            }
                                        })
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Component Notify
        addSingleList(list, eventId, ComponentNotify.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                                .child("notify_user").child("component"),
                        ComponentNotify.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Component notify messages refetch the whole component list for a
                            // list-level change.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getComponents(input.getEventId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            @Override
                            public Completable onGet(final RealTime input) {
                                return getComponent(input.getEventId(), input.getId())
                                        .flatMapCompletable(new Function<Component, CompletableSource>() {
                                            @Override
                                            public CompletableSource apply(Component component) {
                                                // Only messages with notifyUser set post an
                                                // UpdateComponentEvent; the component is refetched
                                                // in either case.
                                                if (input.isNotifyUser()) {
                                                    postBusEvent(new UpdateComponentEvent(component, false, true));
                                                }
                                                return Completable.complete();
                                            }
                                        });
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Item
        addSingleList(list, eventId, Item.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceV4
                        .child("item"), Item.class, BadgeIdsRealtime.class,
                        null,
                        new OnAsyncGetter<Completable, BadgeIdsRealtime>() {
                            // Item messages carry badge ids; type 6 lets handleBadgeIdsRealtime
                            // delete the item when the user's attendee holds none of them.
                            @Override
                            public Completable onGet(BadgeIdsRealtime input) {
                                return handleBadgeIdsRealtimeTask(input, 6);
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Track
        addSingleList(list, eventId, Track.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("track"), Track.class,
                        null,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Track messages complete without any local change.
                            @Override
                            public Completable onGet(RealTime input) {
                                return Completable.complete();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Region
        addSingleList(list, eventId, Region.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("region"), Region.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Regions: the first callback reloads the component's regions, the
                            // second fetches the one region named by the message.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getRegions(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getRegion(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Description
        addSingleList(list, eventId, Description.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("description"), Description.class,
                        null,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Description messages refetch the event detail, then its overview,
                            // which stores the new description on the event.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getEventDetail(input.getEventId())
                                        .flatMap(EventInteractorImpl.this::getEventOverview).ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Social Account
        addSingleList(list, eventId, SocialAccount.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("social_account"), SocialAccount.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Social accounts: list reload first, single account second.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getSocialAccounts(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getSocialAccount(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Web Item
        addSingleList(list, eventId, WebItem.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("web_item"), WebItem.class,
                        null,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Web items have only a per-message callback that refetches the
                            // component's web item.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getWebItem(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Live Stream
        addSingleList(list, eventId, LiveStream.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("live_stream"), LiveStream.class,
                        null,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Live streams likewise refetch the component's live stream.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getLiveStream(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // Map
        addSingleList(list, eventId, Map.class,
                RealTimeManager.addItemChangeListenersCompletable(databaseReferenceEventDependentEventId
                        .child("map"), Map.class,
                        new OnAsyncGetter<Completable, RealTime>() {
                            // Maps: list reload first, single map second.
                            @Override
                            public Completable onGet(RealTime input) {
                                return getMaps(input.getEventId(), input.getComponentId())
                                        .ignoreElement();
                            }
                        },
                        new OnAsyncGetter<Completable, RealTime>() {
                            @Override
                            public Completable onGet(RealTime input) {
                                return getMap(input.getEventId(), input.getComponentId(), input.getId())
                                        .ignoreElement();
                            }
                        }
                        , getUser(), bindNewestOnly));

        // The list holds 19 steps; none has run yet.
        return list;
    }

    /**
     * Runs the steps strictly in order and completes after the last; readFirst is passed on as
     * bindNewestOnly. The reference argument is not read here.
     */
    private CompletableSource initChangeListenersCompletable(long eventId, boolean readFirst,
            DatabaseReference reference) throws Throwable {
        return Single.concat(initChangeListenerList(eventId, readFirst))
                .lastOrError()
                .ignoreElement();
    }

    /**
     * An empty run ends in NoSuchElementException from lastOrError; that case counts as success,
     * any other error is passed on after logging.
     */
    private CompletableSource onAddEventDependentChangeListenersError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "addEventDependentChangeListenersAsync apply: ", throwable);
        if (throwable instanceof NoSuchElementException) {
            return Completable.complete();
        }
        return Completable.error(throwable);
    }

    /**
     * Emits event_dependent/{eventId} under the root.
     */
    private void emitEventDependentReference(long eventId, SingleEmitter emitter) throws Throwable {
        emitter.onSuccess(getDatabaseReferenceEventDependent().child(String.valueOf(eventId)));
    }

    /**
     * Marks the event's nodes as read before handing on the reference, so the listeners wired next
     * start after this moment.
     */
    private void emitReferenceAfterReadAtFirst(long eventId, DatabaseReference reference,
            SingleEmitter emitter) throws Throwable {
        setReadAtFirst(eventId);
        emitter.onSuccess(reference);
    }

    /**
     * Chooses between marking existing changes read right away or waiting
     * ADD_CHANGE_LISTENER_DELAY seconds on the computation scheduler before the same reference is
     * emitted.
     */
    private SingleSource<DatabaseReference> prepareEventDependentReference(boolean readFirst, long eventId, DatabaseReference reference)
            throws Throwable {
        Single single;
        if (readFirst) {
            single = Single.create(emitter -> emitReferenceAfterReadAtFirst(eventId, reference, emitter));
        } else {
            single = Completable.timer(ADD_CHANGE_LISTENER_DELAY, TimeUnit.SECONDS, Schedulers.computation()).andThen(Single.just(reference));
        }
        return single;
    }

    /**
     * Same rule for the global listener: NoSuchElementException completes, other errors propagate
     * after logging.
     */
    private CompletableSource onAddGlobalChangeListenersError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "addGlobalChangeListeners apply: ", throwable);
        if (throwable instanceof NoSuchElementException) {
            return Completable.complete();
        }
        return Completable.error(throwable);
    }

    /**
     * Runs inside the caller's transaction and appends the event to the last stored RealmMyEvents
     * list; with no such object nothing is changed.
     */
    private static void addEventToMyEvents(Event event, Realm realm) {
        RealmMyEvents realmMyEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);
        if (realmMyEvents != null) {
            List<Event> realmList = realmMyEvents.getEvents();

            if (realmList == null) {
                realmList = new RealmList<>();
            }

            if (!realmList.contains(event)) {
                realmList.add(event);
            }
        }
    }

    /**
     * Callable form of willContinue for Single.fromCallable.
     */
    private Boolean checkWillContinue(long eventId, Class inputClass) throws Exception {
        return willContinue(eventId, inputClass);
    }

    /**
     * Forgets that the listener was added, so a later subscribe can wire it again, then passes the
     * error on.
     */
    private CompletableSource onAddSingleListError(long eventId, Class inputClass, Throwable throwable)
            throws Throwable {
        Logger.error(TAG, "addSingleList eventId: " + eventId + " inputClass: " + inputClass + "apply: ", throwable);
        removeEventId(eventId, inputClass);
        return Completable.error(throwable);
    }

    /**
     * A true flag means this call registered the event and class, so the listener is run and its
     * errors undo the registration; false means another call did it first and the step succeeds
     * without work.
     */
    private SingleSource<Boolean> addSingleListResult(Completable completable, long eventId, Class inputClass, Boolean addList)
            throws Throwable {
        if (addList) {
            return completable.onErrorResumeNext(throwable -> onAddSingleListError(eventId, inputClass, throwable))
                    .toSingleDefault(Boolean.TRUE);
        }
        Logger.debug(TAG, "addSingleList: change listener ALREADY ADDED to eventId: " + eventId + " inputClass: " + inputClass);
        return Single.just(Boolean.TRUE);
    }

    /**
     * A positive session id picks the session route, else a positive live stream id picks the live
     * stream route, else the component's own Q&A; e.g. sessionId 0 and liveStreamId 5 post to the
     * live stream.
     */
    private static SingleSource<CarbonObjectDocument<QuestionJsonApi>> postQuestion(String questionText, boolean anonymous, Long sessionId, long eventId,
            long componentId, Long liveStreamId, EventService service) throws Throwable {
        QARequest request = new QARequest(questionText, anonymous);
        if (sessionId != null && sessionId > 0L) {
            return service.postSessionQAJsonApi(eventId, componentId, sessionId, request).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0L) {
            return service.postLiveStreamQAJsonApi(eventId, componentId, liveStreamId, request).singleOrError();
        }
        return service.postComponentQAJsonApi(eventId, componentId, request).singleOrError();
    }

    /**
     * An answer that maps to no question fails the chain with a RuntimeException instead of
     * emitting null.
     */
    private static SingleSource<Question> mapQuestionResponse(CarbonObjectDocument document) throws Throwable {
        Question question = Question.fromJsonApi((QuestionJsonApi) document.get());
        if (question == null) {
            throw new RuntimeException("Question in the response is null");
        }
        return Single.just(question);
    }

    /**
     * Version check keyed by the app id from CarbonAppInfoHelper.
     */
    private static SingleSource<VersionCheckResponse> requestAppVersion(EventService service) throws Throwable {
        return service.checkAppVersion(CarbonAppInfoHelper.getAppId()).singleOrError();
    }

    /**
     * An empty string means no update: returned when the response has no version, in development
     * builds, or when either version string is empty; otherwise TextUtilsFrame.compareVersion
     * decides.
     */
    private SingleSource<String> handleVersionCheckResponse(VersionCheckResponse response) throws Throwable {
        Version version = response.getVersion();
        String emptyUrl = "";
        if (version != null) {
            String currentAndroidVersion = version.getCurrentAndroidVersion();
            String versionName = AppInfoHelper.getVersionName();
            Logger.log(TAG, "checkAppVersion: serverVersion: " + currentAndroidVersion + " appVersion: " + versionName);
            // The is_developing resource turns the comparison off, so development builds never get
            // a store url.
            if (!ResourceHelper.getBoolean(R.bool.is_developing) && TextUtilsFrame.isNotEmpty(currentAndroidVersion)
                    && TextUtilsFrame.isNotEmpty(versionName)) {
                // the store url is returned only when the server version is newer
                return Single.just(TextUtilsFrame.compareVersion(currentAndroidVersion, versionName) == 1
                        ? version.getPlayStoreUrl()
                        : emptyUrl);
            }
        }
        return Single.just("");
    }

    /**
     * Offline and server errors count as no update and yield an empty string; any other error
     * reaches the caller.
     */
    private SingleSource<String> onCheckAppVersionError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "checkAppVersion: apply: ", throwable);
        if (!OfflineErrorManager.isOfflineError(throwable) && !InternalServerErrorManager.checkIfServerError(throwable)) {
            return Single.error(throwable);
        }
        return Single.just("");
    }

    /**
     * Stores a result at the shared index and advances it under the instance lock, so concurrent
     * callers each get their own slot; e.g. after two calls from index 0, slots 0 and 1 are set
     * and the index is 2.
     */
    private void collectBadgeUpdateResult(boolean[] results, int[] index, Boolean result) throws Throwable {
        synchronized (this) {
            results[index[0]] = result;
            index[0]++;
        }
    }

    /**
     * Attaches the description to the event object in memory only and pairs it with true.
     */
    private static SingleSource<Pair<Boolean, Event>> wrapEventWithDescription(Event event, Description description) throws Throwable {
        event.setDescription(description);
        return Single.just(new Pair<>(Boolean.TRUE, event));
    }

    private SingleSource<Pair<Boolean, Event>> fetchBadgeEventOverview(Event event) throws Throwable {
        return getEventOverview(event).flatMap(description -> wrapEventWithDescription(event, description));
    }

    /**
     * Any true result means a badge update applied, so the event and its overview are fetched
     * again; e.g. {false, true, false} stops at index 1 and refetches. With no true result the
     * pair is (false, null).
     */
    private SingleSource<Pair<Boolean, Event>> handleBadgeUpdateResults(boolean[] results, long eventId, Boolean done) throws Throwable {
        int length = results.length;
        boolean fetchNew = false;
        for (int i = 0; i < length; i++) {
            if (results[i]) {
                fetchNew = true;
                break;
            }
        }
        Logger.log(TAG, "checkBadgeUpdate: fetchNew: " + fetchNew);
        if (!fetchNew) {
            return Single.just(new Pair<>(Boolean.FALSE, null));
        }
        return getEventDetail(eventId).flatMap(event -> fetchBadgeEventOverview(event));
    }

    /**
     * The user-level check runs only when the event-level check refreshed nothing; it reads
     * user_dependent/{userId}/event_dependent/{eventId}/hard_refresh under the root. Without a
     * user the first result is returned.
     */
    private SingleSource<Boolean> checkUserHardRefresh(long eventId, OnAsyncSetter<EventProgress> setter, Boolean refreshed) throws Throwable {
        if (!refreshed) {
            User user = getUser();
            if (user != null) {
                String userId = String.valueOf(user.getId());
                return checkHardRefresh(eventId, getDatabaseReferenceUserDependent().child(userId), setter);
            }
        }
        return Single.just(refreshed);
    }

    /**
     * Reads once the single_item entries whose last_updated_at lies above the stored board value:
     * startAt takes the value plus 1.0, so with a board of 100 an entry at 100 is skipped and one
     * at 101 is read.
     */
    private void queryHardRefresh(DatabaseReference reference, Long lastUpdatedAt, SingleEmitter emitter)
            throws Throwable {
        reference.child("set").child("single_item").orderByChild("last_updated_at").startAt(lastUpdatedAt.longValue() + 1.0)
                .addListenerForSingleValueEvent(getDataSnapshotValueEventListener(emitter));
    }

    private SingleSource<DataSnapshot> createHardRefreshQuery(DatabaseReference reference, Long lastUpdatedAt) throws Throwable {
        return Single.create(emitter -> queryHardRefresh(reference, lastUpdatedAt, emitter));
    }

    /**
     * Stores the handled entry's last_updated_at as the new board value only after a refresh that
     * came out true, so a refused refresh is found again next time.
     */
    private static void saveUserBoardIfRefreshed(Boolean refreshed, RealTime realTime, DatabaseReference reference,
            long userId, SingleEmitter emitter) throws Throwable {
        if (refreshed) {
            RealTimeManager.setUserBoardToLocal(reference, realTime.getLastUpdatedAt(), userId);
        }
        emitter.onSuccess(refreshed);
    }

    private static SingleSource<Boolean> createUserBoardSaveSingle(RealTime realTime, DatabaseReference reference, long userId,
            Boolean refreshed) throws Throwable {
        return Single.create(emitter -> saveUserBoardIfRefreshed(refreshed, realTime, reference, userId, emitter));
    }

    /**
     * Runs the hard refresh for the newest entry, then saves the board when it succeeded.
     */
    private SingleSource<Boolean> doHardRefreshForRealTime(long eventId, OnAsyncSetter<EventProgress> setter, DatabaseReference reference,
            long userId, RealTime realTime) throws Throwable {
        Logger.log(TAG, "checkHardRefresh: getObject: " + realTime);
        return doHardRefresh(eventId, setter).flatMap(refreshed -> createUserBoardSaveSingle(realTime, reference, userId, refreshed));
    }

    /**
     * Children come ordered by last_updated_at, so the last one is the newest request; only that
     * one is applied, however many are pending. No children means no refresh and false.
     */
    private SingleSource<Boolean> handleHardRefreshSnapshot(long eventId, OnAsyncSetter<EventProgress> setter, DatabaseReference reference,
            long userId, DataSnapshot snapshot) throws Throwable {
        if (snapshot.getChildrenCount() > 0L) {
            // only the last child is used
            DataSnapshot lastChild = null;
            Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                lastChild = iterator.next();
            }
            return RealTimeManager.getObject(lastChild, RealTime.class)
                    .flatMap(realTime -> doHardRefreshForRealTime(eventId, setter, reference, userId, realTime));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * Posts UpdateCommunityExistenceEvent only when the computed flag differs from the stored one,
     * so an unchanged count causes no bus traffic.
     */
    private static void updateCommunityExistence(Boolean hasCommunity, CompletableEmitter emitter) throws Throwable {
        if (EventHelper.hasCommunity() != hasCommunity.booleanValue()) {
            EventHelper.setHasCommunity(hasCommunity);
            postBusEvent(new UpdateCommunityExistenceEvent(hasCommunity));
            emitter.onComplete();
        }
        emitter.onComplete();
    }

    private static CompletableSource createCommunityExistenceCompletable(Boolean hasCommunity) throws Throwable {
        return Completable.create(emitter -> updateCommunityExistence(hasCommunity, emitter));
    }

    /**
     * Sends the contact request and takes its single answer.
     */
    private static SingleSource<BaseResponse> requestContactPlanner(long eventId, ContactPlannerRequest request, EventService service)
            throws Throwable {
        return service.contactPlanner(eventId, request).singleOrError();
    }

    /**
     * Collects removal completables without running them; each captures only an event id, so they
     * stay usable after the Realm below is closed.
     */
    private void emitDeprecatedEventRemovals(SingleEmitter emitter) throws Throwable {
        List<Completable> eventCompletableList = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Event> realmResults = realm.where(Event.class).findAll();
            if (ListUtils.isNotEmpty(realmResults)) {

                RealmMyEvents myEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);

                if (myEvents != null) {

                    List<Event> realmList = myEvents.getEvents();
                    // Members of a non-empty my-events list are kept; an empty or missing list
                    // falls through and marks each stored event for removal.
                    if (ListUtils.isNotEmpty(realmList)) {
                        for (Event event : realmResults) {
                            if (!realmList.contains(event)) {
                                eventCompletableList.add(removeEventCompletely(event.getId()));
                            }
                        }

                        emitter.onSuccess(eventCompletableList);
                        return;
                    }
                }

                for (Event event : realmResults) {
                    eventCompletableList.add(removeEventCompletely(event.getId()));
                }
            }
        }

        emitter.onSuccess(eventCompletableList);
    }

    /**
     * Badge counterpart of queryHardRefresh: entries after the board value plus 1.0, read once.
     */
    private void queryBadgeUpdates(DatabaseReference reference, Long lastUpdatedAt, SingleEmitter emitter)
            throws Throwable {
        reference.child("set").child("single_item").orderByChild("last_updated_at").startAt(lastUpdatedAt.longValue() + 1.0)
                .addListenerForSingleValueEvent(getDoBadgeUpdateValueEventListener(emitter));
    }

    private SingleSource<DataSnapshot> createBadgeUpdateQuery(DatabaseReference reference, Long lastUpdatedAt) throws Throwable {
        return Single.create(emitter -> queryBadgeUpdates(reference, lastUpdatedAt, emitter));
    }

    /**
     * Accepted errors count as applied and advance the board; IllegalArgumentException and
     * OnPurposeException count as not applied and leave it; any other error aborts the remaining
     * entries.
     */
    private SingleSource<Boolean> onBadgeUpdateError(Throwable throwable) throws Throwable {
        Logger.log(TAG, "executeBadgeUpdate apply() called with: throwable = [" + throwable + "]");
        if (RealTimeManager.isAcceptableError(throwable)) {
            return Single.just(Boolean.TRUE);
        }
        if (!(throwable instanceof IllegalArgumentException) && !(throwable instanceof OnPurposeException)) {
            return Single.error(throwable);
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * Writes the board under reference/userKey, the same keyed child doBadgeUpdate read it from,
     * only after an update that came out true.
     */
    private static void saveUserBoardAfterBadgeUpdate(RealTime realTime, DatabaseReference reference, String userKey,
            User user, Boolean updated) throws Throwable {
        if (updated && realTime != null) {
            long lastUpdatedAt = realTime.getLastUpdatedAt();
            RealTimeManager.setUserBoardToLocal(reference.child(userKey), lastUpdatedAt, user.getId());
        }
    }

    /**
     * Posts a progress event before each entry, runs the handler for it, and records the board
     * once the outcome is known.
     */
    private SingleSource<Boolean> applyBadgeUpdate(OnAsyncGetter getter, DatabaseReference reference, String userKey,
            User user, RealTime realTime) throws Throwable {
        postBusEvent(new BadgeUpdateProgressEvent());
        return ((Completable) getter.onGet(realTime)).andThen(Single.just(Boolean.TRUE))
                .onErrorResumeNext(throwable -> onBadgeUpdateError(throwable))
                .doOnSuccess(updated -> saveUserBoardAfterBadgeUpdate(realTime, reference, userKey, user, updated));
    }

    /**
     * Any run that processed entries reports true, whatever the last entry's own outcome was.
     */
    private static Boolean toBadgeUpdateDone(Boolean done) throws Throwable {
        return Boolean.TRUE;
    }

    /**
     * Applies pending entries one after another with Single.concat; an unaccepted error stops the
     * rest. False is returned only when nothing was pending.
     */
    private SingleSource<Boolean> handleBadgeUpdateSnapshot(Class inputClass, OnAsyncGetter getter, DatabaseReference reference,
            String userKey, User user, DataSnapshot snapshot) throws Throwable {
        if (snapshot.getChildrenCount() > 0L) {
            List<Single<Boolean>> list = new ArrayList<>();
            Iterator iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                list.add(RealTimeManager.getObject((DataSnapshot) iterator.next(), inputClass)
                        .flatMap(realTime -> applyBadgeUpdate(getter, reference, userKey, user, (RealTime) realTime)));
            }
            return Single.concat(list).lastOrError().map(done -> toBadgeUpdateDone(done));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * A null local event, as when it was not stored before the refresh, leaves the remote event as
     * loaded.
     */
    private static CompletableSource keepInsideState(Event localEvent, Event remoteEvent) throws Throwable {
        if (localEvent != null && localEvent.isInside()) {
            remoteEvent.setInside(true);
            return RealmInteractorImpl.copyToRealmOrUpdateAsync(remoteEvent).ignoreElement();
        }
        return Completable.complete();
    }

    /**
     * Same three-way error rule as onBadgeUpdateError: accepted gives true, the two expected types
     * give false, others propagate.
     */
    private SingleSource<Boolean> onHardRefreshError(Throwable throwable) throws Throwable {
        Logger.log(TAG, "doHardRefresh apply() called with: throwable = [" + throwable + "]");
        if (RealTimeManager.isAcceptableError(throwable)) {
            return Single.just(Boolean.TRUE);
        }
        if (!(throwable instanceof IllegalArgumentException) && !(throwable instanceof OnPurposeException)) {
            return Single.error(throwable);
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * The second argument is used as component id for the update event; fetchAndPrepareItems
     * passes the component id there.
     */
    private SingleSource<List<Item>> prepareItems(long eventId, List list) throws Throwable {
        return handleItemListResponse(list, eventId);
    }

    /**
     * eventId is used as component id for the update event, and a componentId above zero sets the
     * updated flag on each session; fetchAndPrepareSessions passes the timestamp in that slot, so
     * a full load with 0 leaves the flag unset.
     */
    private SingleSource<List<Session>> prepareSessions(long eventId, long componentId, List list) throws Throwable {
        return handleSessionListResponse(list, eventId, componentId > 0L);
    }

    private static SingleSource<AnnouncementResponse> requestAnnouncement(long eventId, long componentId, long announcementId,
            EventService service) throws Throwable {
        return service.getAnnouncement(eventId, componentId, announcementId).singleOrError();
    }

    /**
     * Stores the announcement from the response and emits the stored result.
     */
    private static SingleSource<Announcement> saveAnnouncement(AnnouncementResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAnnouncement());
    }

    private static SingleSource<List<AnnouncementListQuery.Node>> requestAnnouncementListGraphQl(AnnouncementGraphQlService service)
            throws Throwable {
        return service.getAnnouncementList(38837L);
    }

    /**
     * Logs the nodes and passes them on unchanged.
     */
    private SingleSource<List<AnnouncementListQuery.Node>> logAnnouncementNodeList(List list) throws Throwable {
        Logger.log(TAG, "getAnnouncementListGraphQl: nodeList: " + list);
        return Single.just(list);
    }

    private static SingleSource<AnnouncementsResponse> requestAnnouncements(long eventId, long componentId, EventService service)
            throws Throwable {
        return service.getAnnouncements(eventId, componentId).singleOrError();
    }

    private static SingleSource<List<Announcement>> saveAnnouncements(AnnouncementsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAnnouncements());
    }

    /**
     * The update event is posted only for a non-empty list; an empty answer is passed on silently.
     */
    private static SingleSource<List<Announcement>> notifyAnnouncementListUpdated(long eventId, List list) throws Throwable {
        if (ListUtils.isNotEmpty(list)) {
            postBusEvent(new UpdateAnnouncementListEvent(eventId));
        }
        return Single.just(list);
    }

    private static SingleSource<CarbonObjectDocument<AttendeeJsonApi>> requestAttendee(long eventId, long attendeeId, EventService service) throws Throwable {
        return service.getAttendeeJsonApi(eventId, attendeeId).singleOrError();
    }

    /**
     * A document that maps to no attendee fails with a NullPointerException naming both ids.
     */
    private static SingleSource<Attendee> mapAttendeeResponse(long eventId, long attendeeId, CarbonObjectDocument document)
            throws Throwable {
        Attendee attendee = Attendee.fromJsonApi((AttendeeJsonApi) document.get());
        if (attendee == null) {
            return Single.error(new NullPointerException("Could not map attendee from result: eventId: " + eventId
                    + " attendeeId: " + attendeeId));
        }
        return Single.just(attendee);
    }

    /**
     * Merges state already stored for the attendee into the fetched one before it is saved.
     */
    private static SingleSource<Attendee> attendeeFromRealmSingle(Attendee attendee) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeFromRealm(attendee));
    }

    // ── Attendee list ────────────────────────────────────────────────

    private static SingleSource<ArrayList<Badge>> copyBadgesSingle(Realm realm, RealmResults<Badge> results)
            throws Throwable {
        // Copies the badges into an ArrayList through RealmInteractorImpl so the list can be used
        // once the Realm work is done.
        return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, results));
    }

    /**
     * Loads the event's badges from the given Realm and copies them out for requestAttendeeList.
     */
    private SingleSource<ArrayList<Badge>> eventBadgesCopySingle(long eventId, Realm realm) throws Throwable {
        return getEventBadges(realm, eventId).flatMap(results -> copyBadgesSingle(realm, results));
    }

    /**
     * Orders badges by id ascending.
     */
    private static int compareBadgeIds(Badge badge1, Badge badge2) {
        return Long.compare(badge1.getId(), badge2.getId());
    }

    // v4 paginated attendee list. Builds the sort/order fields and
    // comma-joins the badge filter, then runs the request.
    private static SingleSource<CarbonArrayDocument<AttendeeJsonApi>> requestAttendeeList(long eventId, String attendeeType, String sortOrder,
                                                    boolean includeNoTracks, List<Badge> checkedBadges, int sortBy,
                                                    EventService eventService, ArrayList<Badge> allEventBadges)
            throws Throwable {
        // Every query field starts null and only the branches below set it, so a field still null
        // was not chosen.
        StringBuilder filter = new StringBuilder();
        String sort = null;
        String order = null;
        String type = null;
        Boolean noTracks = null;

        // A non-empty attendeeType is appended straight to the path and every other option is
        // skipped, e.g. event 12 with type /x gives v4/events/12/attendees/x with all fields null.
        String url = filter.append(
                String.format("v4/events/%1$s/attendees", eventId))
                .append(TextUtilsFrame.isStringNotEmpty(attendeeType) ? attendeeType : "")
                .toString();

        if (!TextUtilsFrame.isStringNotEmpty(attendeeType)) {
            order = sortOrder;
            if (!TextUtilsFrame.isStringNotEmpty(order)) {
                order = null;
            }

            // includeNoTracks wins over the badge filter: it sets noTracks and no type list is
            // built.
            if (includeNoTracks) {
                noTracks = true;

            } else if (ListUtils.isNotEmpty(checkedBadges)) {
                // Filter by badge only when some badge of the event is not checked;
                // the no-track badge counts as checked when any checked badge is a no-track one.
                boolean needsBadgeFilter = false;

                // Example: event badges B1, B2 (no-track) and B3 with B1 and B3 checked; B1 is
                // checked, B2 is no-track and no checked badge is no-track, so contains fails and
                // the filter is needed.
                for (Badge badge : allEventBadges) {
                    if (badge.isNoTrack()) {
                        // A checked no-track badge stands for the event's no-track badge even when
                        // the objects differ, so that badge never forces the filter.
                        boolean noTrackChecked = false;
                        for (Badge checkedBadge : checkedBadges) {
                            if (checkedBadge.isNoTrack()) {
                                noTrackChecked = true;
                                break;
                            }
                        }
                        if (noTrackChecked) {
                            continue;
                        }
                    }

                    if (!checkedBadges.contains(badge)) {
                        needsBadgeFilter = true;
                        break;
                    }
                }

                if (needsBadgeFilter) {
                    StringJoinerFrame joiner = new StringJoinerFrame(",");
                    // Sorts the caller's list in place, so the ids join in ascending order; a
                    // no-track badge is written as -1. Example: checked B3, B1 gives 1,3.
                    Collections.sort(checkedBadges, (badge1, badge2) -> compareBadgeIds(badge1, badge2));

                    for (Badge badge : checkedBadges) {
                        joiner.add(String.valueOf(badge.isNoTrack() ? -1L : badge.getId()));
                    }

                    String joined = joiner.toString();

                    // A non-empty join sends the ids as type and drops the no-track flag.
                    if (TextUtilsFrame.isStringNotEmpty(joined)) {
                        noTracks = null;
                        type = joined;
                    }
                }
            }

            // sortBy picks the sort field
            switch (sortBy) {
                // Sort codes: 1 gives first_name, 3 title, 4 company; 2 and any other code leave
                // sort null.
                case 1:
                    sort = "first_name";
                    break;
                case 3:
                    sort = "title";
                    break;
                case 4:
                    sort = "company";
                    break;
                default:
                    break;
            }
        }

        return eventService.getAttendeeListJsonApi(url, order, type, sort, noTracks).singleOrError();
    }

    /**
     * Reads the event's badges first so requestAttendeeList can tell whether the checked badges
     * cover all of them.
     */
    private SingleSource<CarbonArrayDocument<AttendeeJsonApi>> attendeeListSingle(long eventId, String attendeeType, String sortOrder,
                                            boolean includeNoTracks, List<Badge> checkedBadges, int sortBy,
                                            EventService eventService) throws Throwable {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(realm -> eventBadgesCopySingle(eventId, realm))
                .flatMap(allEventBadges -> requestAttendeeList(eventId, attendeeType, sortOrder, includeNoTracks,
                        checkedBadges, sortBy, eventService, allEventBadges));
    }

    /**
     * Merges stored attendee state into the fetched list.
     */
    private static SingleSource<List<Attendee>> attendeeListFromRealmSingle(List attendees) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeListFromRealm(attendees));
    }

    /**
     * With overwrite, holder type 1 for the event is emptied before the new page is inserted;
     * without it the holder is left as it is before insertion.
     */
    private SingleSource<List<Attendee>> removeHolderAttendeesIfNeeded(boolean overwrite, long eventId,
                                                                       List attendees) throws Throwable {
        if (overwrite) {
            return attendeeHolderInteractor.removeHolderAttendeesAsync(1, eventId, -1L)
                    .andThen(Single.just(attendees));
        }

        return Single.just(attendees);
    }

    /**
     * Inserts the page into holder type 1 for the event with -1 as identifier, then passes the
     * same list on.
     */
    private SingleSource<List<Attendee>> insertHolderAttendees(long eventId, List attendees) throws Throwable {
        return attendeeHolderInteractor.insertHolderAttendeesAsync(1, eventId, -1L, attendees, false)
                .andThen(Single.just(attendees));
    }

    private static SingleSource<PaginationHolder<List<Attendee>>> paginationHolderSingle(CarbonArrayDocument doc, List attendees) throws Throwable {
        return Single.just(new PaginationHolder<>(attendees, doc.getMetaJsonApi(), doc.getLinkJsonApi()));
    }

    /**
     * Converts the page, merges stored attendee state, updates the holder, then wraps the list
     * with the document's meta and links for paging.
     */
    private SingleSource<PaginationHolder<List<Attendee>>> attendeeListPageSingle(boolean overwrite, long eventId, CarbonArrayDocument doc)
            throws Throwable {
        return Single.just(Attendee.fromJsonApi(doc))
                .flatMap(attendees -> attendeeListFromRealmSingle(attendees))
                .flatMap(attendees -> removeHolderAttendeesIfNeeded(overwrite, eventId, attendees))
                .flatMap(attendees -> insertHolderAttendees(eventId, attendees))
                .flatMap(attendees -> paginationHolderSingle(doc, attendees));
    }

    /**
     * Runs the query on the caller's Realm and thread.
     */
    private static SingleSource<RealmResults<Event>> communityListSingle(RealmQuery query) throws Throwable {
        return Single.just(query.findAll());
    }

    // ── Component ────────────────────────────────────────────────────

    private static SingleSource<CarbonObjectDocument<ComponentJsonApi>> fetchComponent(long eventId, long componentId, EventService eventService)
            throws Throwable {
        return eventService.getComponent(eventId, componentId).singleOrError();
    }

    /**
     * Converts the component and stores it; the stored result is emitted.
     */
    private static SingleSource<Component> saveComponent(CarbonObjectDocument res) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(Component.fromJsonApi((ComponentJsonApi) res.get()));
    }

    // Emitters for the cached items of one component.

    private void emitComponentAnnouncements(Realm realm, long componentId, SingleEmitter<RealmResults<Announcement>> emitter)
            throws Throwable {
        // Announcements newest first.
        RealmQuery<Announcement> query = getComponentItemsQuery(Announcement.class, realm, componentId)
                .sort("postTime", Sort.DESCENDING);
        // A separate short-lived Realm looks up the component and its event, while the query stays
        // on the caller's Realm.
        try (Realm realm1 = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm1, Component.class, componentId);

            if (component != null) {
                Event event = component.getEvent(realm1);
                EventLocation eventLocation = event == null ? null : event.getEventLocation();
                String timezone = eventLocation == null ? null : eventLocation.getTimezone();
                // With the event's timezone known, only announcements posted before the start of
                // today in that zone are kept; without a component, event, location or timezone
                // the list is not cut.
                if (TextUtilsFrame.isStringNotEmpty(timezone)) {
                    query = query.lessThan("postTime", DateHelper.startOfTodaySeconds(timezone));
                }
            }
        }
        emitter.onSuccess(query.findAll());
    }

    /**
     * Banned attendees are left out.
     */
    private void emitComponentAttendees(Realm realm, long componentId, SingleEmitter<RealmResults<Attendee>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Attendee.class, realm, componentId)
                .equalTo("isBanned", false)
                .findAll());
    }

    /**
     * Items in their server-given order by orderValue.
     */
    private void emitComponentItems(Realm realm, long componentId, SingleEmitter<RealmResults<Item>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Item.class, realm, componentId)
                .sort("orderValue", Sort.ASCENDING)
                .findAll());
    }

    private void emitComponentLiveStreams(Realm realm, long componentId, SingleEmitter<RealmResults<LiveStream>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(LiveStream.class, realm, componentId)
                .findAll());
    }

    private void emitComponentMaps(Realm realm, long componentId, SingleEmitter<List<Map>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Map.class, realm, componentId)
                .sort("orderValue", Sort.ASCENDING)
                .findAll());
    }

    /**
     * Unreported posts newest first.
     */
    private void emitComponentPosts(Realm realm, long componentId, int count, long requestTime, SingleEmitter<RealmResults<Post>> emitter)
            throws Throwable {
        RealmQuery<Post> query = getComponentItemsQuery(Post.class, realm, componentId)
                .equalTo("isReporting", false)
                .sort("createdAt", Sort.DESCENDING);

        // A count above zero caps the rows and a requestTime above zero keeps posts created before
        // it; e.g. 20 and 5000 give at most 20 posts below 5000, while -1 for either turns that
        // filter off.
        if (count > 0) {
            query = query.limit(count);
        }

        if (requestTime > 0) {
            query = query.lessThan("createdAt", requestTime);
        }

        emitter.onSuccess(query.findAll());
    }

    private void emitComponentRegions(Realm realm, long componentId, SingleEmitter<RealmResults<Region>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Region.class, realm, componentId)
                .findAll());
    }

    /**
     * Sessions of one component by start time.
     */
    private void emitComponentSessions(Realm realm, long componentId, SingleEmitter emitter)
            throws Throwable {
        emitter.onSuccess(getSessionsQuery(realm)
                .equalTo("componentId", componentId)
                .findAll());
    }

    /**
     * Social accounts by id ascending.
     */
    private void emitComponentSocialAccounts(
            Realm realm, long componentId, SingleEmitter<RealmResults<SocialAccount>> emitter
    ) throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(SocialAccount.class, realm, componentId)
                .sort("id", Sort.ASCENDING)
                .findAll());
    }

    private void emitComponentTracks(Realm realm, long componentId, SingleEmitter<RealmResults<Track>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(Track.class, realm, componentId)
                .findAll());
    }

    private void emitComponentWebItems(Realm realm, long componentId, SingleEmitter<RealmResults<WebItem>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentItemsQuery(WebItem.class, realm, componentId)
                .findAll());
    }

    /**
     * Visible components of the event by orderValue, through the two-argument getComponentsQuery.
     */
    private void emitComponents(Realm realm, long eventId, SingleEmitter<RealmResults<Component>> emitter)
            throws Throwable {
        emitter.onSuccess(getComponentsQuery(realm, eventId)
                .findAll());
    }

    // ── Components list ──────────────────────────────────────────────

    private static SingleSource<CarbonArrayDocument<ComponentJsonApi>> fetchComponents(long eventId, EventService eventService) throws Throwable {
        return eventService.getComponents(eventId).singleOrError();
    }

    /**
     * Converts and stores the whole component list in one call.
     */
    private static SingleSource<List<Component>> saveComponents(CarbonArrayDocument res) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(Component.fromJsonApi(res));
    }

    /**
     * The update event is posted only for a non-empty list.
     */
    private static SingleSource<List<Component>> postComponentListUpdate(long eventId, List list) throws Throwable {
        if (ListUtils.isNotEmpty(list)) {
            postBusEvent(new UpdateComponentListEvent(eventId));
        }

        return Single.just(list);
    }

    private static SingleSource<RealmResults<Event>> currentAndUpcomingEventListSingle(RealmQuery<Event> query) throws Throwable {
        return Single.just(query.findAll());
    }

    // Keeps the events that have not ended yet.
    private static SingleSource<RealmQuery<Event>> currentAndUpcomingEventQuerySingle(RealmQuery<Event> query)
            throws Throwable {
        // Events that end exactly now still count as current here, since filterPastEvents uses a
        // strict less-than.
        return Single.just(query.greaterThanOrEqualTo("eventLocations.endTime", ChatHelper.getNowForChat()));
    }

    // ── Event announcements ──────────────────────────────────────────

    private void emitEventAnnouncements(
            Realm realm, long eventId, boolean isEvent, SingleEmitter<RealmResults<Component>> emitter)
            throws Throwable {
        // Type 4 components of the event whose isHidden flag equals isEvent.
        emitter.onSuccess(getComponentsQuery(realm, eventId, isEvent)
                .equalTo("typeId", 4)
                .findAll());
    }

    /**
     * Announcements of those components, newest first; with a timezone on the stored event only
     * those posted before the start of today in that zone remain.
     */
    private SingleSource<RealmResults<Announcement>> announcementsSingle(
            Realm realm, long eventId, RealmResults<Component> result) throws Throwable {

        RealmQuery<Announcement> query = realm.where(Announcement.class)
                .sort("postTime", Sort.DESCENDING);

        // The event is read from a short-lived Realm; the query itself runs on the caller's Realm.
        try (Realm realm1 = Realm.getDefaultInstance()) {
            Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm1, Event.class, eventId);
            EventLocation eventLocation = event == null ? null : event.getEventLocation();
            String timezone = eventLocation == null ? null : eventLocation.getTimezone();
            if (TextUtilsFrame.isStringNotEmpty(timezone)) {
                query = query.lessThan("postTime", DateHelper.startOfTodaySeconds(timezone));
            }
        }

        // filterByComponentId adds the OR over component ids; no components means no
        // announcements.
        return Single.just(filterByComponentId(result, query).findAll());
    }

    // ── Event attendees ──────────────────────────────────────────────

    private static SingleSource<RealmResults<Attendee>> eventAttendeesSingle(RealmQuery<Attendee> query) throws Throwable {
        return Single.just(query.findAll());
    }

    /**
     * Type 3 components of the event with isHidden equal to isEvent.
     */
    private RealmResults<Component> eventAttendeesResults(
            Realm realm, long eventId, boolean isEvent) throws Exception {
        return getComponentsQuery(realm, eventId, isEvent)
                .equalTo("typeId", 3)
                .findAll();
    }

    /**
     * Attendees of those components that are not banned; the query is handed back so callers can
     * refine it.
     */
    private SingleSource<RealmQuery<Attendee>> eventAttendeesFilter(
            Realm realm, RealmResults<Component> components) throws Throwable {
        return Single.just(filterByComponentId(components, realm.where(Attendee.class))
                .equalTo("isBanned", false));
    }

    // ── Badges ───────────────────────────────────────────────────────
    // Emits the event's badges plus its no-track badge. If the event is not
    // cached yet, falls back to this event's badges sorted by id.
    private static void emitEventBadges(Realm realm, long eventId, SingleEmitter<RealmResults<Badge>> emitter)
            throws Throwable {
        // Reads a detached copy of the event to learn its badge ids.
        Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);

        if (event != null) {
            List<Long> ids = new ArrayList<>();

            List<Badge> badges = event.getBadges();
            if (ListUtils.isNotEmpty(badges)) {
                for (int i = 0, size = badges.size(); i < size; i++) {
                    Badge badge = badges.get(i);
                    if (badge != null) {
                        ids.add(badge.getId());
                    }
                }
            }

            // The no-track badge is looked up separately by event id and flag and appended after
            // the event's own badges.
            Badge noTrackBadge = realm.where(Badge.class)
                    .equalTo("eventId", event.getId())
                    .equalTo("isNoTrack", true).findFirst();
            if (noTrackBadge != null) {
                ids.add(noTrackBadge.getId());
            }

            emitter.onSuccess(RealmInteractorImpl.getRealmResultsByIds(realm, Badge.class, ids));

        } else {
            // Without a stored event, every stored badge of that event id is returned, sorted by
            // id.
            emitter.onSuccess(
                    realm.where(Badge.class)
                            .equalTo("eventId", eventId)
                            .sort("id", Sort.ASCENDING)
                            .findAll());
        }
    }

    // ── Event detail ─────────────────────────────────────────────────
    // Fetches the event over the network, refreshes it from Realm and
    // falls back to the cached event on an offline error.

    private static SingleSource<CarbonObjectDocument<EventJsonApi>> fetchEventSingle(long eventId, EventService eventService) throws Throwable {
        return eventService.getEventJsonApi(eventId).singleOrError();
    }

    /**
     * A document that maps to no event fails with a NullPointerException naming the id.
     */
    private static SingleSource<Event> eventFromJsonApi(long eventId, CarbonObjectDocument res) throws Throwable {
        Event event = Event.fromJsonApi((EventJsonApi) res.get());
        if (event != null) {
            return Single.just(event);
        }
        return Single.error(new NullPointerException("Could not fetch event by id: " + eventId));
    }

    /**
     * Merges fields already stored for the event into the fetched one before saving.
     */
    private static SingleSource<Event> eventDetailFromRealmSingle(Event event) throws Throwable {
        return Single.just(EventHelper.updateEventDetailFromRealm(event));
    }

    /**
     * On an offline error the stored event is served instead; any other error, or an offline error
     * with nothing stored, passes on.
     */
    private static SingleSource<Event> eventDetailFallback(long eventId, Throwable err) throws Throwable {
        if (OfflineErrorManager.isOfflineError(err)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
                if (event != null) {
                    return Single.just(event);
                }
            }
        }
        return Single.error(err);
    }

    /**
     * The community check runs after each successful detail, the offline fallback included.
     */
    private SingleSource<Event> eventAfterCommunityCheck(Event event) throws Throwable {
        return checkHasCommunity().andThen(Single.just(event));
    }

    // ── Event items ──────────────────────────────────────────────────

    private void emitEventItems(
            Realm realm, long eventId, boolean isEvent, int componentType,
            SingleEmitter<RealmResults<Component>> emitter) throws Throwable {
        // Components of the given type with isHidden equal to isEvent.
        emitter.onSuccess(getComponentsQuery(realm, eventId, isEvent)
                .equalTo("typeId", componentType)
                .findAll());
    }

    /**
     * Items of those components by orderValue.
     */
    private SingleSource<RealmResults<Item>> eventItemsSingle(
            Realm realm, RealmResults<Component> result) throws Throwable {
        return Single.just(filterByComponentId(result, realm.where(Item.class)
                        .sort("orderValue", Sort.ASCENDING))
                .findAll());
    }

    private static SingleSource<CarbonArrayDocument<MidiEventJsonApi>> fetchEventListPage(
            String eventUrl, EventService eventService) throws Throwable {
        return eventService.getEventListJsonApi(eventUrl).singleOrError();
    }

    /**
     * Keeps events with at least one location whose end time is set.
     */
    private static SingleSource<RealmQuery<Event>> eventsWithEndTimeQuery(
            RealmQuery<Event> query) throws Throwable {
        return Single.just(query.isNotEmpty("eventLocations")
                .isNotNull("eventLocations.endTime"));
    }

    // ── Event overview ───────────────────────────────────────────────

    private static SingleSource<EventOverviewResponse> fetchEventOverview(
            Event event, EventService eventService) throws Throwable {
        // Requests the overview by the event's id.
        return eventService.getEventOverview(event.getId()).singleOrError();
    }

    private static SingleSource<Description> overviewDescriptionSingle(
            EventOverviewResponse res) throws Throwable {
        return Single.just(res.getDescription());
    }

    // Stores the description and attaches it to the event, copying the event in when it is not cached.
    private static void updateEventDescription(Description description, Event event, Realm transactionRealm) {
        // Works only when the description was stored; the event is then looked up in the same
        // transaction and copied in from the argument when missing, so the description gets an
        // owner event.
        Description netInDesc =
                RealmInteractorImpl.copyToRealmOrUpdateSync(transactionRealm, description);
        if (netInDesc != null) {
            Event realmEvent = transactionRealm.where(Event.class)
                    .equalTo("id", event.getId()).findFirst();
            if (realmEvent == null) {
                realmEvent = RealmInteractorImpl.copyToRealmOrUpdateSync(transactionRealm, event);
            }
            if (realmEvent != null) {
                realmEvent.setDescription(netInDesc);
            }
        }
    }

    private static SingleSource<Description> saveOverviewDescription(
            Event event, Description description) throws Throwable {
        // Synchronous Realm write; blocks until the transaction commits.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The transaction commits before this returns, so later steps see the description in
            // Realm.
            realm.executeTransaction(transactionRealm -> updateEventDescription(description, event, transactionRealm));
        }

        // Emits the argument, not the managed copy, so callers can use it off this Realm.
        return Single.just(description);
    }

    private static SingleSource<Description> eventOverviewFallback(
            Event event, Throwable err) throws Throwable {
        // Only offline errors look for a cached description, taken from the last stored row with
        // the event's id and copied out of the Realm.
        if (OfflineErrorManager.isOfflineError(err)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                RealmResults<Event> items = RealmInteractorImpl.getRealmResultsById(realm, Event.class, event.getId());

                if (ListUtils.isNotEmpty(items)) {
                    Event cursorItem = items.last();
                    Description description = cursorItem == null ? null : cursorItem.getDescription();
                    if (description != null) {
                        Description netInDesc = RealmInteractorImpl.copyObjectProperties(realm, description);
                        if (netInDesc != null) {
                            return Single.just(netInDesc);
                        }
                    }
                }
            }
        }

        return Single.error(err);
    }

    /**
     * Query on the caller's Realm; built when the Single is subscribed.
     */
    private static void emitEventsByGatheringType(Realm realm, String gatheringType, SingleEmitter emitter) throws Throwable {
        emitter.onSuccess(realm.where(Event.class).equalTo("gatheringType", gatheringType));
    }

    /**
     * Type 2 components of the event with isHidden equal to the flag.
     */
    private void emitEventSessions(Realm realm, long eventId, boolean filtered, SingleEmitter emitter) throws Throwable {
        emitter.onSuccess(getComponentsQuery(realm, eventId, filtered)
                .equalTo("typeId", Integer.valueOf(2))
                .findAll());
    }

    /**
     * Sessions of those components by start time.
     */
    private SingleSource<RealmResults<Session>> mapToEventSessions(final Realm realm, RealmResults components) throws Throwable {
        return Single.just(filterByComponentId(components, getSessionsQuery(realm))
                .findAll());
    }

    private static SingleSource<ArrayList<Event>> toEventList(List body) throws Throwable {
        return Single.just(Event.fromJsonApi(body));
    }

    private static SingleSource<List<Event>> updateMidiEvents(ArrayList eventArrayList) throws Throwable {
        return Single.just(EventHelper.updateMidiEventListFromRealm(eventArrayList));
    }

    /**
     * Stored events missing from my events go first, then the new list is loaded, then the
     * community flag is checked against the saved data; the emitted list is the input.
     */
    private SingleSource<List<Event>> saveEventsAndCheck(List events) throws Throwable {
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);
        // deleteDeprecatedEvents compares stored events with my events, so it runs before the new
        // list is written.
        return deleteDeprecatedEvents()
                .andThen(realmInteractor.loadAllEventList(eventRealmList))
                .andThen(checkHasCommunity())
                .andThen(Single.just(events));
    }

    // Serves the last cached events when allowed and the request failed while offline.
    private static SingleSource<List<Event>> fallbackToCachedEvents(boolean useCached, Throwable throwable) throws Throwable {
        if (useCached && OfflineErrorManager.isOfflineError(throwable)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                // The stored events are copied so the list outlives the Realm closed at the end of
                // this block.
                RealmResults realmResults = RealmInteractorImpl.getLastResult(realm, Event.class);
                if (ListUtils.isNotEmpty(realmResults)) {
                    ArrayList events = RealmInteractorImpl.copyArrayListProperties(realm, realmResults);
                    if (ListUtils.isNotEmpty(events)) {
                        return Single.just(events);
                    }
                }
            }
        }
        return Single.error(throwable);
    }

    private SingleSource<List<Event>> saveFeaturedEvents(final List events) throws Throwable {
        Logger.debug(TAG, "flatMap events to realm called");
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);

        // Saves the list as the featured set and passes it on.
        return realmInteractor.loadFeaturedEvents(new RealmFeaturedEvents(eventRealmList))
                .andThen(Single.just(events));
    }

    private SingleSource<List<Event>> fallbackToCachedFeaturedEvents(Throwable throwable) throws Throwable {
        Logger.debug(TAG, "apply() called with: throwable = [" + throwable + "]");
        // Besides offline errors, an IllegalStateException also falls back to the stored featured
        // list.
        if (OfflineErrorManager.isOfflineError(throwable) || throwable instanceof IllegalStateException) {
            try (Realm realm = Realm.getDefaultInstance()) {
                RealmFeaturedEvents realmEventList = RealmInteractorImpl.getLastObject(realm, RealmFeaturedEvents.class);
                if (realmEventList != null) {
                    List realmResults = realmEventList.getEvents();
                    if (realmResults != null) {
                        ArrayList events = RealmInteractorImpl.copyArrayListProperties(realm, realmResults);
                        if (ListUtils.isNotEmpty(events)) {
                            return Single.just(events);
                        }
                    }
                }
            }
        }
        return Single.error(throwable);
    }

    private static SingleSource<EventListResponse> fetchFeaturedEvents(EventService eventService) throws Throwable {
        return eventService.getFeaturedEvents().singleOrError();
    }

    private static SingleSource<List<Event>> extractFeaturedEvents(EventListResponse response) throws Throwable {
        return Single.just(response.getEvents());
    }

    /**
     * Copies the holder's attendees into a new ArrayList; with no holder the copy is empty.
     */
    private void emitHolderAttendeesCopy(Realm realm, int holderType, long eventId, long identifierId, SingleEmitter emitter) throws Throwable {
        AttendeeHolder holder = attendeeHolderInteractor.getAttendeeHolder(realm, holderType, eventId, identifierId);
        if (holder != null) {
            emitter.onSuccess(new ArrayList<>(holder.getAttendeeList()));
        }
        emitter.onSuccess(new ArrayList<>());
    }

    private static SingleSource<CarbonObjectDocument<ItemJsonApi>> fetchItemJsonApi(long eventId, long componentId, long itemId, EventService service) throws Throwable {
        return service.getItemJsonApi(eventId, componentId, itemId).singleOrError();
    }

    /**
     * A document that maps to no item fails with a NullPointerException naming the id.
     */
    private static SingleSource<Item> mapItemDocument(long itemId, CarbonObjectDocument documents) throws Throwable {
        Item item = Item.fromJsonApi((ItemJsonApi) documents.get());
        if (item != null) {
            return Single.just(item);
        }
        return Single.error(new NullPointerException("Could not fetch item by id: " + itemId));
    }

    /**
     * Merges stored item state into the fetched item before it is saved.
     */
    private static SingleSource<Item> updateItemFromRealm(Item item) throws Throwable {
        return Single.just(ListItemHelper.updateItemFromRealm(item));
    }

    private static SingleSource<CarbonArrayDocument<ItemJsonApi>> fetchItemListPage(String url, EventService service) throws Throwable {
        return service.getItemListJsonApi(url).singleOrError();
    }

    // Timestamp of the last item sync for this component, or 0 when none is stored.
    private static Long getLastItemsTimestamp(long eventId, long componentId) throws Exception {
        // Reads the stored sync value for this component's items.
        UserBoard timestampForComponent = EventHelper.getTimestampForComponent("item", eventId, componentId);
        return timestampForComponent != null ? timestampForComponent.getTimestamp() : 0L;
    }

    /**
     * Fetches every item page changed after the timestamp and saves them.
     */
    private SingleSource<List<Item>> fetchItemsSince(long eventId, long componentId, Long timestamp) throws Throwable {
        return fetchAndPrepareItems(eventId, componentId, timestamp);
    }

    /**
     * Any failure on the difference path is logged and becomes an empty list, so callers see no
     * change rather than an error.
     */
    private SingleSource<List<Item>> fallbackEmptyItems(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getItemsDifference: ", throwable);
        return Single.just(new ArrayList<>());
    }

    private static SingleSource<LiveStreamResponse> fetchLiveStream(long eventId, long componentId, EventService service) throws Throwable {
        return service.getLiveStream(eventId, componentId).singleOrError();
    }

    private static SingleSource<LiveStream> saveLiveStream(LiveStreamResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getLiveStream());
    }

    private static SingleSource<MapResponse> fetchMap(long eventId, long componentId, long mapId, EventService service) throws Throwable {
        return service.getMap(eventId, componentId, mapId).singleOrError();
    }

    private static SingleSource<Map> saveMap(MapResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getMap());
    }

    private static SingleSource<MapsResponse> fetchMaps(long eventId, long componentId, EventService service) throws Throwable {
        return service.getMaps(eventId, componentId).singleOrError();
    }

    private static SingleSource<List<Map>> saveMaps(MapsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getMaps());
    }

    private static SingleSource<CarbonObjectDocument<AttendeeJsonApi>> fetchMyAttendee(long eventId, EventService service) throws Throwable {
        return service.getMyAttendeeJsonApi(eventId).singleOrError();
    }

    /**
     * A document that maps to no attendee fails with a NullPointerException naming both ids.
     */
    private static SingleSource<Attendee> mapMyAttendee(final long eventId, final long componentId, CarbonObjectDocument documents) throws Throwable {
        Attendee attendee = Attendee.fromJsonApi((AttendeeJsonApi) documents.get());
        if (attendee == null) {
            return Single.error(new NullPointerException("Could not map attendee from result: eventId: " + eventId
                    + " componentId: " + componentId));
        }
        return Single.just(attendee);
    }

    private static SingleSource<Attendee> updateAttendeeFromRealm(Attendee attendee) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeFromRealm(attendee));
    }

    /**
     * On any error, not just offline, the attendee stored for the event is served when there is
     * one.
     */
    private SingleSource<Attendee> fallbackMyAttendee(final long eventId, Throwable throwable) throws Throwable {
        Logger.error(TAG, "getMyAttendee: ", throwable);
        Attendee cachedAttendee = AttendeeHelper.getMyEventAttendee(eventId);
        if (cachedAttendee != null) {
            return Single.just(cachedAttendee);
        }
        return Single.error(throwable);
    }

    private static SingleSource<CarbonArrayDocument<MidiEventJsonApi>> fetchMyEventListPage(String url, EventService service) throws Throwable {
        return service.getMyEventListJsonApi(url).singleOrError();
    }

    private static SingleSource<ArrayList<Event>> toMyEventList(List events) throws Throwable {
        return Single.just(Event.fromJsonApi(events));
    }

    private static SingleSource<List<Event>> updateMidiMyEvents(ArrayList eventArrayList) throws Throwable {
        return Single.just(EventHelper.updateMidiEventListFromRealm(eventArrayList));
    }

    /**
     * Saves the list as the user's my-events and passes it on.
     */
    private SingleSource<List<Event>> saveMyEvents(final List events) throws Throwable {
        Logger.debug(TAG, "flatMap events to realm called");
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);

        return realmInteractor.loadMyEvents(new RealmMyEvents(eventRealmList))
                .andThen(Single.just(events));
    }

    // Serves the cached list if any; otherwise clears the stored list and passes the error on.
    private SingleSource<List<Event>> fallbackToCachedMyEvents(Throwable throwable) throws Throwable {
        // On any error the stored list is served when it has events.
        Logger.debug(TAG, "apply() called with: throwable = [" + throwable + "]");
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmMyEvents realmEventList = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);
            if (realmEventList != null) {
                List realmResults = realmEventList.getEvents();
                if (realmResults != null) {
                    ArrayList events = RealmInteractorImpl.copyArrayListProperties(realm, realmResults);
                    if (ListUtils.isNotEmpty(events)) {
                        return Single.just(events);
                    }
                }
            }
        }

        return realmInteractor.loadMyEvents(new RealmMyEvents(new RealmList<Event>()))
                .andThen(Single.error(throwable));
    }

    private static SingleSource<RealmResults<Event>> findAllPastEvents(RealmQuery query) throws Throwable {
        return Single.just(query.findAll());
    }

    /**
     * Strict less-than, so an event ending exactly now is not past.
     */
    private static SingleSource<RealmQuery<Event>> filterPastEvents(RealmQuery query) throws Throwable {
        return Single.just(query.lessThan("eventLocations.endTime", ChatHelper.getNowForChat()));
    }

    /**
     * A positive session id wins, else a positive live stream id, else the component's own poll;
     * e.g. session null and live stream 5 take the live stream route.
     */
    private static SingleSource<PollResponse> fetchPoll(Long sessionId, long eventId, long componentId, long pollId, Long liveStreamId,
            EventService service) throws Throwable {
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPoll(eventId, componentId, sessionId, pollId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPoll(eventId, componentId, liveStreamId, pollId).singleOrError();
        }
        return service.getComponentPoll(eventId, componentId, pollId).singleOrError();
    }

    /**
     * Same routing rule for poll answers.
     */
    private static SingleSource<PollAnswersResponse> fetchPollAnswers(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPollAnswers(eventId, componentId, sessionId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPollAnswers(eventId, componentId, liveStreamId).singleOrError();
        }
        return service.getComponentPollAnswers(eventId, componentId).singleOrError();
    }

    /**
     * Same routing rule for poll lists.
     */
    private static SingleSource<PollListResponse> fetchPollList(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPollList(eventId, componentId, sessionId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPollList(eventId, componentId, liveStreamId).singleOrError();
        }
        return service.getComponentPollList(eventId, componentId).singleOrError();
    }

    private static SingleSource<CarbonObjectDocument<PostJsonApi>> fetchPost(long eventId, long componentId, long postId, EventService service) throws Throwable {
        return service.getPostJsonApi(eventId, componentId, postId).singleOrError();
    }

    /**
     * WallHelper loads the post for the event before it is emitted.
     */
    private static SingleSource<Post> loadPostWithEvent(long eventId, Post post) throws Throwable {
        return WallHelper.loadPost(post, eventId);
    }

    /**
     * Only offline errors fall back to the stored post.
     */
    private static SingleSource<Post> fallbackCachedPost(final long postId, Throwable throwable) throws Throwable {
        if (OfflineErrorManager.isOfflineError(throwable)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Post cachedItem = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
                if (cachedItem != null) {
                    return Single.just(cachedItem);
                }
            }
        }
        return Single.error(throwable);
    }

    /**
     * Authors collected while parsing are merged with stored user data and written synchronously
     * before the posts move on.
     */
    private static SingleSource<List<Post>> saveMiniUsersAndPosts(List users, List posts) throws Throwable {
        if (ListUtils.isNotEmpty(users)) {
            UserHelper.updateMiniUserListFromLocal(users);
            RealmInteractorImpl.copyToRealmOrUpdateSync(users);
        }
        return Single.just(posts);
    }

    private static SingleSource<PaginationHolder<List<Post>>> toPaginationHolder(CarbonArrayDocument body, List posts) throws Throwable {
        return Single.just(new PaginationHolder<>(posts, body.getMetaJsonApi(), body.getLinkJsonApi()));
    }

    // Parses the posts and collects their authors into users, which are stored before paging is built.
    private static SingleSource<PaginationHolder<List<Post>>> parsePostList(CarbonArrayDocument body) throws Throwable {
        // Post.fromJsonApi fills users as a side effect, so the list must exist before parsing and
        // be read only after it.
        final List users = new ArrayList<>();
        return Single.just(Post.fromJsonApi(body, users))
                .flatMap(posts -> saveMiniUsersAndPosts(users, posts))
                .flatMap(posts -> toPaginationHolder(body, posts));
    }

    private static SingleSource<PaginationHolder<List<Post>>> setPaginatedPosts(PaginationHolder listPaginationHolder, List posts) throws Throwable {
        listPaginationHolder.setPaginatedData(posts);
        return Single.just(listPaginationHolder);
    }

    /**
     * Replaces the holder's data with the list WallHelper returns while meta and links stay.
     */
    private static SingleSource<PaginationHolder<List<Post>>> loadPostListPage(long eventId, long componentId, PaginationHolder listPaginationHolder) throws Throwable {
        return WallHelper.loadPostList((List<Post>) listPaginationHolder.getPaginatedData(), eventId, componentId)
                .flatMap(posts -> setPaginatedPosts(listPaginationHolder, posts));
    }

    /**
     * Same session, live stream, component routing for the Q&A item.
     */
    private static SingleSource<CarbonObjectDocument<QuestionAndAnswerJsonApi>> fetchQaItem(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        if (sessionId != null && sessionId > 0) {
            return service.getSessionQAItemJsonApi(eventId, componentId, sessionId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamQAItemJsonApi(eventId, componentId, liveStreamId).singleOrError();
        }
        return service.getComponentQAItemJsonApi(eventId, componentId).singleOrError();
    }

    /**
     * An item that does not map yields an empty array instead of an error.
     */
    private static SingleSource<QuestionAndAnswer[]> mapQaItemDocument(CarbonObjectDocument data) throws Throwable {
        QuestionAndAnswer questionAndAnswer = QuestionAndAnswer.fromJsonApi((QuestionAndAnswerJsonApi) data.get());
        if (questionAndAnswer != null) {
            return Single.just(ListUtils.asArray(new QuestionAndAnswer[]{questionAndAnswer}));
        }
        return Single.just(new QuestionAndAnswer[0]);
    }

    /**
     * Same routing for one question.
     */
    private static SingleSource<CarbonObjectDocument<QuestionJsonApi>> fetchQaQuestion(Long sessionId, long eventId, long componentId, long questionId,
            Long liveStreamId, EventService service) throws Throwable {
        if (sessionId != null && sessionId > 0) {
            return service.getSessionQaQuestionJsonApi(eventId, componentId, sessionId, questionId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamQaQuestionJsonApi(eventId, componentId, liveStreamId, questionId).singleOrError();
        }
        return service.getComponentQaQuestionJsonApi(eventId, componentId, questionId).singleOrError();
    }

    /**
     * A question that does not map yields an empty array.
     */
    private static SingleSource<Question[]> mapQuestionDocument(CarbonObjectDocument carbonDocument) throws Throwable {
        Question question = Question.fromJsonApi((QuestionJsonApi) carbonDocument.get());
        if (question != null) {
            return Single.just(ListUtils.asArray(new Question[]{question}));
        }
        return Single.just(new Question[0]);
    }

    private static SingleSource<CarbonObjectDocument<QrItemJsonApi>> fetchQrItem(long eventId, long componentId, EventService service) throws Throwable {
        return service.getQrItem(eventId, componentId).singleOrError();
    }

    private static SingleSource<QrItem> mapQrItemDocument(final long eventId, final long componentId, CarbonObjectDocument documents) throws Throwable {
        QrItem item = QrItem.fromJsonApi((QrItemJsonApi) documents.get());
        if (item != null) {
            // The QR image is generated from the code and stored as a string; when no bitmap comes
            // back the item is saved without one.
            Bitmap bitmap = EventHelper.generateQr(item.getCode());
            if (bitmap != null) {
                item.setQrImage(EventHelper.bitmapToString(bitmap));
            }
            return RealmInteractorImpl.copyToRealmOrUpdateAsync(item);
        }
        return Single.error(new NullPointerException("Could not fetch QrItem by eventId: " + eventId + " componentId: " + componentId));
    }

    // Questions path for a session, a live stream or the component itself; url is an optional page suffix.
    private static SingleSource<CarbonArrayDocument<QuestionJsonApi>> fetchQuestionListPage(Long sessionId, long eventId, long componentId, Long liveStreamId,
            String url, EventService service) throws Throwable {
        // Example: event 1, component 2 and session 7 give
        // v4/events/1/components/2/sessions/7/question_and_answer/questions followed by url.
        String path;
        if (sessionId != null && sessionId > 0) {
            path = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions",
                    eventId, componentId, "/sessions", sessionId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        } else if (liveStreamId != null && liveStreamId > 0) {
            path = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions",
                    eventId, componentId, "/live_streams", liveStreamId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        } else {
            path = String.format("v4/events/%1$s/components/%2$s/qa_item/question_and_answer/questions",
                    eventId, componentId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        }
        return service.getQaListJsonApi(path).singleOrError();
    }

    private static SingleSource<PaginationHolder<List<Question>>> toQuestionPagination(CarbonArrayDocument body, List questions) throws Throwable {
        return Single.just(new PaginationHolder<>(questions, body.getMetaJsonApi(), body.getLinkJsonApi()));
    }

    private static SingleSource<PaginationHolder<List<Question>>> parseQuestionList(CarbonArrayDocument body) throws Throwable {
        return Single.just(Question.fromJsonApi(body))
                .flatMap(questions -> toQuestionPagination(body, questions));
    }

    private static SingleSource<IdentifierResponse> fetchReferIdentifier(EventService service) throws Throwable {
        return service.getReferIdentifier().singleOrError();
    }

    /**
     * Emits the identifier field of the response.
     */
    private static SingleSource<String> extractIdentifier(IdentifierResponse response) throws Throwable {
        return Single.just(response.getIdentifier());
    }

    private static SingleSource<RegionResponse> fetchRegion(long eventId, long componentId, long regionId, EventService service) throws Throwable {
        return service.getRegion(eventId, componentId, regionId).singleOrError();
    }

    private static SingleSource<Region> copyRegionToRealm(RegionResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getRegion());
    }

    private static SingleSource<RegionsResponse> requestRegions(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getRegions(eventId, componentId).singleOrError();
    }

    private static SingleSource<List<Region>> copyRegionsToRealm(RegionsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getRegions());
    }

    private static SingleSource<RoomResponse> requestRoom(RoomRequest request, EventService eventService) throws Throwable {
        return eventService.getRoom(request).singleOrError();
    }

    /**
     * Emits the room id field of the response.
     */
    private static SingleSource<String> extractRoomId(RoomResponse roomResponse) throws Throwable {
        return Single.just(roomResponse.getRoomId());
    }

    private static SingleSource<CarbonObjectDocument<SessionJsonApi>> requestSession(long eventId, long componentId, long sessionId, EventService eventService) throws Throwable {
        return eventService.getSessionJsonApi(eventId, componentId, sessionId).singleOrError();
    }

    /**
     * A document that maps to no session fails with a NullPointerException naming the id.
     */
    private static SingleSource<Session> sessionFromDocument(long sessionId, CarbonObjectDocument response) throws Throwable {
        Session session = Session.fromJsonApi((SessionJsonApi) response.get());
        if (session != null) {
            return Single.just(session);
        }
        return Single.error(new NullPointerException("Could not fetch session by id: " + sessionId));
    }

    /**
     * Merges stored session state into the fetched session before it is saved.
     */
    private static SingleSource<Session> sessionFromRealm(Session session) throws Throwable {
        return Single.just(SessionHelper.updateSessionFromRealm(session));
    }

    private static SingleSource<CarbonArrayDocument<SessionJsonApi>> requestSessionListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getSessionListJsonApi(url).singleOrError();
    }

    /**
     * Reads the stored sync value for the component's sessions, 0 when none is stored.
     */
    private static Long getSessionsTimestamp(long eventId, long componentId) throws Exception {
        UserBoard userBoard = EventHelper.getTimestampForComponent("session", eventId, componentId);
        return userBoard != null ? userBoard.getTimestamp() : 0L;
    }

    /**
     * Fetches the session pages changed after the timestamp; a timestamp above zero also flags the
     * sessions as updated.
     */
    private SingleSource<List<Session>> fetchSessionsFromTimestamp(long eventId, long componentId, Long timestamp) throws Throwable {
        return fetchAndPrepareSessions(eventId, componentId, timestamp);
    }

    /**
     * Failures on the session difference path are logged and become an empty list.
     */
    private SingleSource<List<Session>> logSessionsDifferenceError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getSessionsDifference: ", throwable);
        return Single.just(new ArrayList<>());
    }

    private static SingleSource<CarbonObjectDocument<SocialAccountJsonApi>> requestSocialAccount(long eventId, long componentId, long accountId, EventService eventService) throws Throwable {
        return eventService.getSocialAccount(eventId, componentId, accountId).singleOrError();
    }

    private static SingleSource<SocialAccount> copySocialAccountToRealm(CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SocialAccount.fromJsonApi((SocialAccountJsonApi) response.get()));
    }

    private static SingleSource<CarbonArrayDocument<SocialAccountJsonApi>> requestSocialAccounts(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getSocialAccounts(eventId, componentId).singleOrError();
    }

    private static SingleSource<List<SocialAccount>> copySocialAccountsToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SocialAccount.fromJsonApi(response));
    }

    private static SingleSource<TrackResponse> requestTrack(long eventId, long componentId, long trackId, EventService eventService) throws Throwable {
        return eventService.getTrack(eventId, componentId, trackId).singleOrError();
    }

    private static SingleSource<Track> copyTrackToRealm(TrackResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getTrack());
    }

    private static SingleSource<TracksResponse> requestTracks(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getTracks(eventId, componentId).singleOrError();
    }

    private static SingleSource<List<Track>> copyTracksToRealm(TracksResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getTracks());
    }

    private static SingleSource<CarbonArrayDocument<ItemJsonApi>> requestUnknownItemListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getUnknownItemListJsonApi(url).singleOrError();
    }

    private static SingleSource<CarbonArrayDocument<SessionJsonApi>> requestUnknownSessionListJsonApi(String url, EventService eventService) throws Throwable {
        return eventService.getUnknownSessionListJsonApi(url).singleOrError();
    }

    private static SingleSource<CarbonObjectDocument<WallUserSpecificJsonApi>> requestUserSpecificWall(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificWall(eventId, componentId).singleOrError();
    }

    /**
     * Hands a Realm to the setter through continueWithRealm; the id merges happen in
     * onObjectResult.
     */
    private CompletableSource continueWithUserSpecificForWall(long eventId, CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.continueWithRealm(getUserSpecificForWallAsyncSetter(response, eventId));
    }

    /**
     * The wall fetch is best effort: its error is logged and swallowed.
     */
    private CompletableSource logUserSpecificForWallError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificForWall: ", throwable);
        return Completable.complete();
    }

    private static SingleSource<CarbonArrayDocument<ItemExchangeJsonApi>> requestUserSpecificItemExchangeList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificItemExchangeList(eventId, componentId).singleOrError();
    }

    /**
     * Converts and stores the item exchanges in one call.
     */
    private static SingleSource<List<ItemExchange>> copyItemExchangesToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(ItemExchange.fromJsonApi(response));
    }

    private CompletableSource logUserSpecificItemExchangeListError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificItemExchangeList: ", throwable);
        return Completable.complete();
    }

    private static SingleSource<CarbonArrayDocument<SessionExchangeJsonApi>> requestUserSpecificSessionExchangeList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getUserSpecificSessionExchangeList(eventId, componentId).singleOrError();
    }

    /**
     * Converts and stores the session exchanges in one call.
     */
    private static SingleSource<List<SessionExchange>> copySessionExchangesToRealm(CarbonArrayDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(SessionExchange.fromJsonApi(response));
    }

    private CompletableSource logUserSpecificSessionExchangeListError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getUserSpecificSessionExchangeList: ", throwable);
        return Completable.complete();
    }

    private static SingleSource<VideoRoomResponse> requestVideoRoom(long eventId, long componentId, long roomId, EventService eventService) throws Throwable {
        return eventService.getVideoRoom(eventId, componentId, roomId).singleOrError();
    }

    private static SingleSource<VideoRoomListResponse> requestVideoRoomList(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getVideoRoomList(eventId, componentId).singleOrError();
    }

    // Questions of a session, else of a live stream, else of the Q&A item itself
    private static String buildWaitingQaUrl(Long sessionId, long eventId, long componentId, Long liveStreamId) throws Exception {
        // Example: event 1, component 2, no session and live stream 9 give
        // v4/events/1/components/2/live_streams/9/question_and_answer/questions/waiting.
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

    /**
     * Follows pagination through MoshiHelper and returns the questions of all pages.
     */
    private SingleSource<List<QuestionJsonApi>> fetchWaitingQaList(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getQaListJsonApiAsyncGetter());
    }

    private static SingleSource<List<Question>> toQuestions(List data) throws Throwable {
        return Single.just(Question.fromJsonApi(data));
    }

    /**
     * Example: event 1 and component 2 with an empty url request v4/events/1/components/2/posts.
     */
    private static SingleSource<CarbonArrayDocument<PostJsonApi>> requestWallPostListJsonApi(long eventId, long componentId, String url, EventService eventService) throws Throwable {
        return eventService.getPostListJsonApi(String.format("v4/events/%1$s/components/%2$s/posts", eventId, componentId) + (!TextUtilsFrame.isNotEmpty(url) ? "" : url)).singleOrError();
    }

    private static SingleSource<CarbonObjectDocument<WebItemJsonApi>> requestWebItem(long eventId, long componentId, EventService eventService) throws Throwable {
        return eventService.getWebItem(eventId, componentId).singleOrError();
    }

    private static SingleSource<WebItem> copyWebItemToRealm(CarbonObjectDocument response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(WebItem.fromJsonApi((WebItemJsonApi) response.get()));
    }

    private SingleSource<List<MidiEventJsonApi>> fetchWholeEventListJsonApi(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getEventListJsonApiPageAsyncGetter());
    }

    /**
     * Example: 12 and 34 give v4/events/12/components/34/items.
     */
    private static String buildItemListUrl(long eventId, long componentId) throws Exception {
        return String.format("v4/events/%1$s/components/%2$s/items", eventId, componentId);
    }

    /**
     * EventHelper adds the difference parameter for the timestamp.
     */
    private static SingleSource<String> timestampDifferenceUrl(long timestamp, String finalUrl) throws Throwable {
        return EventHelper.getTimestampDifferenceUrl(finalUrl, timestamp);
    }

    /**
     * Reads every page, each passing through the item difference handling.
     */
    private SingleSource<List<ItemJsonApi>> fetchWholeItemListPages(long eventId, long componentId, String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getItemListJsonApiPageAsyncGetter(eventId, componentId), true);
    }

    private SingleSource<List<MidiEventJsonApi>> fetchWholeMyEventListJsonApi(String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getMyEventListJsonApiPageAsyncGetter());
    }

    /**
     * Example: 12 and 34 give v4/events/12/components/34/sessions.
     */
    private static String buildSessionListUrl(long eventId, long componentId) throws Exception {
        return String.format("v4/events/%1$s/components/%2$s/sessions", eventId, componentId);
    }

    private static SingleSource<String> sessionListUrlDifference(long timestamp, String finalUrl) throws Throwable {
        return EventHelper.getTimestampDifferenceUrl(finalUrl, timestamp);
    }

    /**
     * Reads every page, each passing through the session difference handling.
     */
    private SingleSource<List<SessionJsonApi>> fetchWholeSessionListPages(long eventId, long componentId, String url) throws Throwable {
        return MoshiHelper.getInstance().getResourceListRecursion(url, getSessionListJsonApiPageAsyncGetter(eventId, componentId), true);
    }

    /**
     * Nothing happens when the message lists no badge ids or the user has no attendee for the
     * event; otherwise the session or item is deleted locally unless the attendee holds one of the
     * listed badges.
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
                    // The match uses the badge's id against the realtime badge id
                    // list, so one matching badge ends the handling with no write.
                    if (realTimeBadgeIds.contains(badge.getId()))
                        return Completable.complete();
                }
            }
            // notifyUser is cleared on the message before the delete runs.
            realtime.setNotifyUser(false);
            return RealmInteractorImpl.continueWithRealmTransaction(getHandleBadgeIdsRealTimeAsyncSetter(realtime, componentType));
        }
        return Completable.complete();
    }

    private static SingleSource<List<Item>> updateItemListFromRealm(List data) throws Throwable {
        return Single.just(ListItemHelper.updateItemListFromRealm(data));
    }

    /**
     * Update event only for a non-empty list and an id above zero; the -1 passed by the
     * one-argument overloads skips it.
     */
    private static SingleSource<List<Item>> postItemListUpdate(long eventId, List data) throws Throwable {
        if (ListUtils.isNotEmpty(data) && eventId > 0) {
            postBusEvent(new UpdateItemListEvent(eventId));
        }
        return Single.just(data);
    }

    /**
     * Flags each session as updated only when asked; the list itself is passed on either way.
     */
    private static SingleSource<List<Session>> markSessionsUpdated(boolean markUpdated, List data) throws Throwable {
        if (markUpdated) {
            for (Session session : (List<Session>) data) {
                session.setUpdated(true);
            }
        }
        return Single.just(data);
    }

    /**
     * Merges stored session state into each fetched session.
     */
    private static SingleSource<List<Session>> updateSessionListFromRealm(List data) throws Throwable {
        return Single.just(SessionHelper.updateSessionListFromRealm(data));
    }

    private static SingleSource<List<Session>> postSessionListUpdate(long eventId, List data) throws Throwable {
        if (ListUtils.isNotEmpty(data) && eventId > 0) {
            postBusEvent(new UpdateSessionListEvent(eventId));
        }
        return Single.just(data);
    }

    /**
     * The value is boxed and used as the component filter of handleSessionReminders.
     */
    private CompletableSource handleSessionRemindersForEvent(long eventId, Realm realm) throws Throwable {
        return handleSessionReminders(realm, eventId);
    }

    /**
     * Zip combiner; the reminder results themselves are not read.
     */
    private static Boolean returnTrue(Object[] results) throws Throwable {
        return true;
    }

    /**
     * Counts community events on the caller's Realm; isCommunityCount turns it into true for one
     * or more.
     */
    private static SingleSource<Long> countCommunityEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    private static Boolean isCommunityCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    private static SingleSource<Long> countCurrentAndUpcomingEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    private static Boolean isCurrentAndUpcomingCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    private static SingleSource<Long> countPastEvents(RealmQuery total) throws Throwable {
        return Single.just(total.count());
    }

    private static Boolean isPastEventCount(Long simpleCount) throws Throwable {
        return simpleCount > 0;
    }

    /**
     * Sends the passphrase for the event's id.
     */
    private static SingleSource<AttendeeResponse> requestJoinEvent(String passphrase, Event event, EventService eventService) throws Throwable {
        JoinEventRequest joinEventRequest = new JoinEventRequest();
        joinEventRequest.setPassphrase(passphrase);
        return eventService.joinEvent(event.getId(), joinEventRequest).singleOrError();
    }

    private SingleSource<User> handleJoinEventResponse(AttendeeResponse response) throws Throwable {
        final String retCode = response.getRetCode();
        // Three return codes count as success; any other code becomes an OnPurposeException with
        // the code and message.
        if ("2407".equals(retCode) || "2408".equals(retCode) || "2412".equals(retCode)) {
            final Attendee attendeeRes = response.getAttendee();
            // When the answer holds an attendee with a user, the attendee is stored and that user
            // emitted; otherwise the user already held by the session manager is used.
            if (attendeeRes != null) {
                final User userRes = attendeeRes.getUser();
                if (userRes != null) {
                    RealmInteractorImpl.copyToRealmOrUpdateSync(attendeeRes);
                    return Single.just(userRes);
                }
            }
            return Single.just(sessionManager.getUser());
        }
        return Single.error(new OnPurposeException(retCode, response.getRetMessage()));
    }

    /**
     * Adds the event to my events, when a my-events list is stored, before the user is set.
     */
    private SingleSource<User> finishJoinEvent(Event event, User user) throws Throwable {
        addMyEvents(event);
        return Single.just(user);
    }

    /**
     * Stores the user passed in; the value from setUserAsync is not used.
     */
    private CompletableSource loadJoinedUser(User user, User fetchedUser) throws Throwable {
        return realmInteractor.loadUser(user);
    }

    /**
     * Sets the user on the session manager, stores that same user in Realm, then emits it.
     */
    private SingleSource<User> setUserAndLoad(User user) throws Throwable {
        EventInteractorImpl eventInteractor = this;
        return eventInteractor.sessionManager.setUserAsync(user).flatMapCompletable(fetchedUser -> eventInteractor.loadJoinedUser(user, fetchedUser)).andThen(Single.just(user));
    }

    /**
     * Loading goes on past a failed component: the error is logged and the component emitted
     * unchanged, so progress still advances.
     */
    private SingleSource<Component> logComponentLoadError(Component component, Throwable throwable) throws Throwable {
        Logger.error(TAG, "apply: component id: " + component.getId(), throwable);
        return Single.just(component);
    }

    private static Integer componentTypeOf(int componentType, Component realmObject) throws Throwable {
        return componentType;
    }

    private static Object firstValue(Object[] timestamps) throws Throwable {
        return timestamps[0];
    }

    /**
     * Runs inside a transaction: marks the stored event loaded, appends it to a non-empty
     * my-events list when absent, and emits a detached copy. An event that is not stored, or whose
     * copy fails, ends in a NullPointerException.
     */
    private static void loadEventInRealm(Event event, SingleEmitter emitter, Realm realm) {
        Event resEvent = RealmInteractorImpl.getRealmObjectById(realm, Event.class, event.getId());
        if (resEvent != null) {

            resEvent.setSuccessfullyLoaded(true);

            RealmMyEvents realmMyEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);
            if (realmMyEvents != null) {
                List<Event> events = realmMyEvents.getEvents();
                // An empty or missing my-events list is not extended here; addMyEvents is the path
                // that adds events to it.
                if (ListUtils.isNotEmpty(events)) {
                    if (!events.contains(resEvent)) {
                        events.add(resEvent);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(realmMyEvents);
                    }
                }
            }

            Event localCopy = RealmInteractorImpl.copyObjectProperties(realm, resEvent);
            if (localCopy != null) {
                emitter.onSuccess(localCopy);
                return;
            }
        }
        emitter.onError(new NullPointerException("Event is null"));
    }

    /**
     * Synchronous transaction on a short-lived default Realm; the emitter is called from inside
     * it.
     */
    private static void loadEventInTransaction(Event event, SingleEmitter emitter) throws Throwable {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realmEvent -> loadEventInRealm(event, emitter, realmEvent));
        }
    }

    /**
     * The second argument is not read; it only orders this step after the component loads.
     */
    private static SingleSource<Event> loadEventSingle(Event event, Object continued) throws Throwable {
        return Single.create(emitter -> loadEventInTransaction(event, emitter));
    }

    /**
     * Posts the question and maps the answer, failing when it maps to nothing.
     */
    @Override
    public Single<Question> askQuestion(String body, boolean isAnonymous, long eventId, long componentId, @Nullable Long sessionId,
            @Nullable Long liveStreamId) {
        return eventServiceSingle.flatMap(service -> postQuestion(body, isAnonymous, sessionId, eventId, componentId, liveStreamId, service))
                .flatMap(document -> mapQuestionResponse(document));
    }

    /**
     * Checks the event-level hard refresh first and the user-level one only when that found
     * nothing.
     */
    @Override
    public Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> baseSetter) {
        return checkHardRefresh(eventId, this.databaseReferenceRoot, baseSetter)
                .flatMap(fetchedByHardRefresh -> checkUserHardRefresh(eventId, baseSetter, fetchedByHardRefresh));
    }

    /**
     * Counts community events in a Realm from RealmInteractorImpl and updates the stored flag,
     * posting an event when it changes.
     */
    @Override
    public Completable checkHasCommunity() {
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(this::hasCommunity)
                .flatMapCompletable(hasEvents -> createCommunityExistenceCompletable(hasEvents));
    }

    /**
     * Builds the request with the email and completes once the answer arrives.
     */
    @Override
    public Completable contactPlanner(long eventId, String email) {
        ContactPlannerRequest request = new ContactPlannerRequest();
        request.setEmail(email);
        return eventServiceSingle.flatMap(service -> requestContactPlanner(eventId, request, service)).ignoreElement();
    }

    /**
     * Loads items by id: EventHelper turns the id set into request strings, every page is read,
     * and the result is saved with no update event posted.
     */
    @Override
    public Single<List<Item>> fetchItemList(long eventId, Set<Long> idsNeeded) {
        return getWholeUnknownItemListJsonApi(eventId, EventHelper.prepareUnknownIds(idsNeeded))
                .flatMap(this::handleItemListResponse);
    }

    /**
     * Session counterpart of fetchItemList.
     */
    @Override
    public Single<List<Session>> fetchSessionList(long eventId, Set<Long> idsNeeded) {
        return getWholeUnknownSessionListJsonApi(eventId, EventHelper.prepareUnknownIds(idsNeeded))
                .flatMap(this::handleSessionListResponse);
    }

    /**
     * Fetches one announcement and stores it.
     */
    @Override
    public Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId) {
        return eventServiceSingle.flatMap(service -> requestAnnouncement(eventId, componentId, announcementId, service))
                .flatMap(response -> saveAnnouncement(response));
    }

    /**
     * Fetches the component's announcements, stores them and posts an update event when any came
     * back.
     */
    @Override
    public Single<List<Announcement>> getAnnouncements(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> requestAnnouncements(eventId, componentId, service))
                .flatMap(response -> saveAnnouncements(response))
                .flatMap(list -> notifyAnnouncementListUpdated(componentId, list));
    }

    /**
     * Fetches the attendee, merges stored state, then saves; a document that maps to nothing
     * fails.
     */
    @Override
    public Single<Attendee> getAttendee(long eventId, long attendeeId) {
        return eventServiceSingle.flatMap(service -> requestAttendee(eventId, attendeeId, service))
                .flatMap(document -> mapAttendeeResponse(eventId, attendeeId, document))
                .flatMap(attendee -> attendeeFromRealmSingle(attendee))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Forwards to the eight-argument overload with an empty filter, no badges, no overwrite and
     * sort code 2, which sets no sort field.
     */
    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(String query, long componentId, long eventId) {
        return getAttendeeListPage(false, query, componentId, eventId, "", false, null, 2);
    }

    /**
     * Community events on the caller's Realm.
     */
    @Override
    public Single<RealmResults<Event>> getCommunityList(Realm realm) {
        return getCommunityQuery(realm)
                .flatMap(query -> communityListSingle(query));
    }

    /**
     * Fetches one component and stores it.
     */
    @Override
    public Single<Component> getComponent(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> fetchComponent(eventId, componentId, service))
                .flatMap(document -> saveComponent(document));
    }

    /**
     * Built on the subscribing thread with the caller's Realm; the results are live Realm results,
     * usable only while that Realm is open on that thread. The getComponent* readers below follow
     * the same rule.
     */
    @Override
    public Single<RealmResults<Announcement>> getComponentAnnouncements(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentAnnouncements(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Attendee>> getComponentAttendees(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentAttendees(realm, componentId, emitter));
    }

    /**
     * Copy variant: RealmInteractorImpl supplies the Realm and returns an ArrayList.
     */
    @Override
    public Single<ArrayList<Attendee>> getComponentAttendeesCopy(long componentId) {
        return RealmInteractorImpl.getCopyOfRealmNeededList(getComponentAttendeesAsyncGetter(componentId));
    }

    @Override
    public Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentItems(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<LiveStream>> getComponentLiveStreamList(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentLiveStreams(realm, componentId, emitter));
    }

    @Override
    public Single<List<Map>> getComponentMaps(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentMaps(realm, componentId, emitter));
    }

    /**
     * -1 as count means no row limit.
     */
    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId) {
        return getComponentPosts(realm, componentId, -1);
    }

    @Override
    public Single<RealmResults<Region>> getComponentRegions(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentRegions(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Session>> getComponentSessions(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentSessions(realm, componentId, emitter));
    }

    /**
     * Copy variant for sessions.
     */
    @Override
    public Single<ArrayList<Session>> getComponentSessionsCopy(long componentId) {
        return RealmInteractorImpl.getCopyOfRealmNeededList(getComponentSessionsAsyncGetter(componentId));
    }

    @Override
    public Single<RealmResults<SocialAccount>> getComponentSocialAccountList(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentSocialAccounts(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Track>> getComponentTracks(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentTracks(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId) {
        return Single.create(emitter -> emitComponentWebItems(realm, componentId, emitter));
    }

    /**
     * Fetches the event's components, stores them and posts an update event when any came back.
     */
    @Override
    public Single<List<Component>> getComponents(long eventId) {
        return eventServiceSingle.flatMap(service -> fetchComponents(eventId, service))
                .flatMap(document -> saveComponents(document))
                .flatMap(list -> postComponentListUpdate(eventId, list));
    }

    /**
     * false selects components whose isHidden flag is false.
     */
    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId) {
        return getComponentsQuery(realm, eventId, false);
    }

    /**
     * Current and upcoming events on the caller's Realm.
     */
    @Override
    public Single<RealmResults<Event>> getCurrentAndUpcomingEventList(Realm realm) {
        return getCurrentAndUpcomingEventQuery(realm)
                .flatMap(query -> currentAndUpcomingEventListSingle(query));
    }

    /**
     * event_dependent under the root, through the varargs overload.
     */
    @Override
    public DatabaseReference getDatabaseReferenceEventDependent() {
        return getDatabaseReferenceEventDependent("");
    }

    /**
     * false selects components whose isHidden flag is false.
     */
    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId) {
        return getEventAnnouncements(realm, eventId, false);
    }

    /**
     * Same isHidden false selection for attendees.
     */
    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId) {
        return getEventAttendees(realm, eventId, false);
    }

    @Override
    public Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId) {
        return getEventAttendeesQuery(realm, eventId, false);
    }

    /**
     * Badges of the event plus its no-track badge, or all stored badges of the id when the event
     * is not stored.
     */
    @Override
    public Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId) {
        return Single.create(emitter -> emitEventBadges(realm, eventId, emitter));
    }

    /**
     * Network fetch, merge with stored state and save; an offline error serves the stored event,
     * and every success is followed by the community check.
     */
    @Override
    public Single<Event> getEventDetail(long eventId) {
        return eventServiceSingle.flatMap(service -> fetchEventSingle(eventId, service))
                .flatMap(document -> eventFromJsonApi(eventId, document))
                .flatMap(event -> eventDetailFromRealmSingle(event))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .onErrorResumeNext(err -> eventDetailFallback(eventId, err))
                .flatMap(event -> eventAfterCommunityCheck(event));
    }

    /**
     * false selects components whose isHidden flag is false.
     */
    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int i) {
        return getEventItems(realm, eventId, i, false);
    }

    /**
     * Fetches the overview and stores its description on the event; offline errors serve the
     * stored description.
     */
    @Override
    public Single<Description> getEventOverview(Event event) {
        return eventServiceSingle.flatMap(service -> fetchEventOverview(event, service))
                .flatMap(response -> overviewDescriptionSingle(response))
                .flatMap(description -> saveOverviewDescription(event, description))
                .onErrorResumeNext(error -> eventOverviewFallback(event, error));
    }

    /**
     * false selects components whose isHidden flag is false.
     */
    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId) {
        return getEventSessions(realm, eventId, false);
    }

    /**
     * The cached fallback is on.
     */
    @Override
    public Single<List<Event>> getEvents() {
        return getEvents(true);
    }

    /**
     * EventHelper merges stored detail into each featured event before the list is saved; offline
     * and IllegalStateException errors serve the stored list.
     */
    @Override
    public Single<List<Event>> getFeaturedEvents() {
        return EventHelper.updateEventListDetailFromRealmAsync(getFeaturedEventsSingle())
                .flatMap(events -> saveFeaturedEvents(events))
                .onErrorResumeNext(error -> fallbackToCachedFeaturedEvents(error));
    }

    /**
     * -1 as identifier selects the holder not tied to one component.
     */
    @Override
    public Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int resultIndex, long eventId) {
        return getHolderAttendeesCopy(realm, resultIndex, eventId, -1L);
    }

    /**
     * Fetches one item, merges stored state, then saves it.
     */
    @Override
    public Single<Item> getItem(long eventId, long componentId, long itemId) {
        return eventServiceSingle.flatMap(service -> fetchItemJsonApi(eventId, componentId, itemId, service))
                .flatMap(document -> mapItemDocument(itemId, document))
                .flatMap(item -> updateItemFromRealm(item))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Full load of the component's items.
     */
    @Override
    public Single<List<Item>> getItems(long eventId, long componentId) {
        return fetchAndPrepareItems(eventId, componentId);
    }

    /**
     * Loads only items changed since the stored sync value; errors become an empty list.
     */
    @Override
    public Single<List<Item>> getItemsDifference(long eventId, long compId) {
        return Single.fromCallable(() -> getLastItemsTimestamp(eventId, compId))
                .flatMap(lastUpdate -> fetchItemsSince(eventId, compId, lastUpdate))
                .onErrorResumeNext(err -> fallbackEmptyItems(err));
    }

    /**
     * Fetches the live stream and stores it.
     */
    @Override
    public Single<LiveStream> getLiveStream(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> fetchLiveStream(eventId, componentId, service))
                .flatMap(response -> saveLiveStream(response));
    }

    @Override
    public Single<Map> getMap(long eventId, long componentId, long mapId) {
        return eventServiceSingle.flatMap(service -> fetchMap(eventId, componentId, mapId, service))
                .flatMap(response -> saveMap(response));
    }

    @Override
    public Single<List<Map>> getMaps(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> fetchMaps(eventId, componentId, service))
                .flatMap(response -> saveMaps(response));
    }

    /**
     * Fetches the user's attendee for the event; the second argument only appears in the error
     * message, and any error serves the stored attendee when there is one.
     */
    @Override
    public Single<Attendee> getMyAttendee(long eventId, long attendeeId) {
        return eventServiceSingle.flatMap(service -> fetchMyAttendee(eventId, service))
                .flatMap(document -> mapMyAttendee(eventId, attendeeId, document))
                .flatMap(attendee -> updateAttendeeFromRealm(attendee))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .onErrorResumeNext(err -> fallbackMyAttendee(eventId, err));
    }

    /**
     * Reads every page, converts, merges stored state and saves as my events; any error serves the
     * stored list or clears it before failing.
     */
    @Override
    public Single<List<Event>> getMyEvents() {
        return getWholeMyEventListJsonApi()
                .flatMap(list -> toMyEventList(list))
                .flatMap(list -> updateMidiMyEvents(list))
                .flatMap(events -> saveMyEvents(events))
                .onErrorResumeNext(err -> fallbackToCachedMyEvents(err));
    }

    /**
     * Past events on the caller's Realm.
     */
    @Override
    public Single<RealmResults<Event>> getPastEventList(Realm realm) {
        return getPastEventQuery(realm)
                .flatMap(query -> findAllPastEvents(query));
    }

    /**
     * optInSurveyId fills the session slot and displayId the live stream slot of fetchPoll.
     */
    @Override
    public Single<PollResponse> getPoll(long eventId, long componentId, Long optInSurveyId, Long displayId, long pollId) {
        return eventServiceSingle.flatMap(service -> fetchPoll(optInSurveyId, eventId, componentId, pollId, displayId, service));
    }

    /**
     * Same slot use for answers.
     */
    @Override
    public Single<PollAnswersResponse> getPollAnswers(long eventId, long componentId, Long optInSurveyId, Long displayId) {
        return eventServiceSingle.flatMap(service -> fetchPollAnswers(optInSurveyId, eventId, componentId, displayId, service));
    }

    /**
     * Same slot use for lists.
     */
    @Override
    public Single<PollListResponse> getPollList(long eventId, long componentId, Long optInSurveyId, Long displayId) {
        return eventServiceSingle.flatMap(service -> fetchPollList(optInSurveyId, eventId, componentId, displayId, service));
    }

    /**
     * Maps and loads the post through WallHelper; offline errors fall back to the stored post.
     */
    @Override
    public Single<Post> getPost(long eventId, long componentId, long postId) {
        return eventServiceSingle.flatMap(service -> fetchPost(eventId, componentId, postId, service))
                .flatMap(WallHelper::handlePostJsonApi)
                .flatMap(post -> loadPostWithEvent(eventId, post))
                .onErrorResumeNext(err -> fallbackCachedPost(postId, err));
    }

    /**
     * Fetches a page of wall posts, stores their authors, and lets WallHelper load the posts.
     */
    @Override
    public Single<PaginationHolder<List<Post>>> getPostList(String query, long componentId, long eventId) {
        return getWallPostListJsonApiPage(query, eventId, componentId)
                .flatMap(document -> parsePostList(document))
                .flatMap(holder -> loadPostListPage(eventId, componentId, holder));
    }

    /**
     * formId fills the session slot and interactionId the live stream slot.
     */
    @Override
    public Single<QuestionAndAnswer[]> getQaItem(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId) {
        return eventServiceSingle.flatMap(service -> fetchQaItem(formId, eventId, componentId, interactionId, service))
                .flatMap(document -> mapQaItemDocument(document));
    }

    /**
     * First page: no url suffix.
     */
    @Override
    public Single<PaginationHolder<List<Question>>> getQaList(long eventId, long componentId, Long formId, Long interactionId) {
        return getQuestionListPage("", eventId, componentId, formId, interactionId);
    }

    /**
     * formId fills the session slot and interactionId the live stream slot.
     */
    @Override
    public Single<Question[]> getQaQuestion(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId, long qaId) {
        return eventServiceSingle.flatMap(service -> fetchQaQuestion(formId, eventId, componentId, qaId, interactionId, service))
                .flatMap(document -> mapQuestionDocument(document));
    }

    /**
     * qrId fills the component slot of the request.
     */
    @Override
    public Single<QrItem> getQrItem(long eventId, long qrId) {
        return eventServiceSingle.flatMap(service -> fetchQrItem(eventId, qrId, service))
                .flatMap(document -> mapQrItemDocument(eventId, qrId, document));
    }

    @Override
    public Single<String> getReferIdentifier() {
        return eventServiceSingle.flatMap(service -> fetchReferIdentifier(service))
                .flatMap(response -> extractIdentifier(response));
    }

    @Override
    public Single<Region> getRegion(long eventId, long componentId, long regionId) {
        return eventServiceSingle.flatMap(service -> fetchRegion(eventId, componentId, regionId, service))
                .flatMap(response -> copyRegionToRealm(response));
    }

    @Override
    public Single<List<Region>> getRegions(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> requestRegions(eventId, componentId, service))
                .flatMap(response -> copyRegionsToRealm(response));
    }

    /**
     * Builds the request from the coordinates and emits the room id from the answer.
     */
    @Override
    public Single<String> getRoomId(String latitude, String longitude) {
        RoomRequest request = new RoomRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        return eventServiceSingle.flatMap(service -> requestRoom(request, service))
                .flatMap(response -> extractRoomId(response));
    }

    /**
     * Fetches one session, merges stored state, then saves it.
     */
    @Override
    public Single<Session> getSession(long eventId, long componentId, long sessionId) {
        return eventServiceSingle.flatMap(service -> requestSession(eventId, componentId, sessionId, service))
                .flatMap(document -> sessionFromDocument(sessionId, document))
                .flatMap(session -> sessionFromRealm(session))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    /**
     * Full load of the component's sessions.
     */
    @Override
    public Single<List<Session>> getSessions(long eventId, long componentId) {
        return fetchAndPrepareSessions(eventId, componentId);
    }

    /**
     * Loads only sessions changed since the stored sync value; errors become an empty list.
     */
    @Override
    public Single<List<Session>> getSessionsDifference(long eventId, long compId) {
        return Single.fromCallable(() -> getSessionsTimestamp(eventId, compId))
                .flatMap(lastUpdate -> fetchSessionsFromTimestamp(eventId, compId, lastUpdate))
                .onErrorResumeNext(err -> logSessionsDifferenceError(err));
    }

    @Override
    public Single<SocialAccount> getSocialAccount(long eventId, long compId, long socialAccountId) {
        return eventServiceSingle.flatMap(service -> requestSocialAccount(eventId, compId, socialAccountId, service))
                .flatMap(document -> copySocialAccountToRealm(document));
    }

    @Override
    public Single<List<SocialAccount>> getSocialAccounts(long eventId, long compId) {
        return eventServiceSingle.flatMap(service -> requestSocialAccounts(eventId, compId, service))
                .flatMap(document -> copySocialAccountsToRealm(document));
    }

    @Override
    public Single<Track> getTrack(long eventId, long componentId, long trackId) {
        return eventServiceSingle.flatMap(service -> requestTrack(eventId, componentId, trackId, service))
                .flatMap(response -> copyTrackToRealm(response));
    }

    @Override
    public Single<List<Track>> getTracks(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> requestTracks(eventId, componentId, service))
                .flatMap(response -> copyTracksToRealm(response));
    }

    /**
     * The second argument fills the component slot; errors are logged and swallowed so session
     * loading continues.
     */
    @Override
    public Completable getUserSpecificSessionExchangeList(long eventId, long sessionId) {
        return eventServiceSingle.flatMap(service -> requestUserSpecificSessionExchangeList(eventId, sessionId, service))
                .flatMap(document -> copySessionExchangesToRealm(document))
                .ignoreElement()
                .onErrorResumeNext(err -> logUserSpecificSessionExchangeListError(err));
    }

    @Override
    public Single<VideoRoomResponse> getVideoRoom(long eventId, long componentId, long roomId) {
        return eventServiceSingle.flatMap(service -> requestVideoRoom(eventId, componentId, roomId, service));
    }

    @Override
    public Single<VideoRoomListResponse> getVideoRoomList(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> requestVideoRoomList(eventId, componentId, service));
    }

  /**
   * Every field is set before registration, since the bus handlers use them; with isDataStored the
   * instance registers on the bus and starts the global event listener at once.
   */
  public EventInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
      Single<EventService> eventServiceSingle, RealTimeManager realTimeManager,
      CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetry,
      AttendeeHolderInteractor attendeeHolderInteractor,
      Single<AnnouncementGraphQlService> announcementGraphQlServiceSingle,
      boolean isDataStored) {
    this.sessionManager = sessionManager;
    this.realmInteractor = realmInteractor;
    this.eventServiceSingle = eventServiceSingle;
    this.watchingEventIds = new HashMap<>();
    this.carbonReviewManager = carbonReviewManager;
    this.telemetry = telemetry;
    this.attendeeHolderInteractor = attendeeHolderInteractor;
    this.announcementGraphQlServiceSingle = announcementGraphQlServiceSingle;
    // Root reference is read once here.
    this.databaseReferenceRoot = realTimeManager.getDatabaseReference();
    this.compositeDisposableEventDependentUpdate = new CompositeDisposable();
    this.compositeDisposableGlobalUpdate = new CompositeDisposable();

    if (isDataStored) {
      EVENT_BUS_MANAGER.register(this);
      addGlobalChangeListeners();
    }
  }

  @Override
  public Single<WebItem> getWebItem(final long eventId, final long webItemId) {
    return eventServiceSingle.flatMap(eventService -> requestWebItem(eventId, webItemId, eventService))
        .flatMap(document -> copyWebItemToRealm(document));
  }

  /**
   * Arguments go to buildWaitingQaUrl by position: trackId fills the session slot, currentItemId
   * the component and sourcePollId the live stream slot.
   */
  @Override
  public Single<List<Question>> getWaitingQaList(long eventId, long currentItemId,
      @Nullable Long trackId, @Nullable Long sourcePollId) {
    return Single.fromCallable(() -> buildWaitingQaUrl(trackId, eventId, currentItemId, sourcePollId))
        .flatMap(filter -> fetchWaitingQaList(filter))
        .flatMap(questions -> toQuestions(questions));
  }

  /**
   * Stops receiving bus events; listeners, containers and watched ids stay as they are.
   */
  @Subscribe
  protected synchronized void handleClearSessionEvent(ClearSessionEvent event) {
    Logger.debug(TAG, "handleClearSessionEvent() called with: clearSessionEvent = [" + event + "]");
    EVENT_BUS_MANAGER.unregister(this);
  }

  /**
   * After this both containers are null, so later subscriptions are not tracked here, and the
   * watched ids are gone, so a later subscribeToEvent wires listeners again.
   */
  @Subscribe
  protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent event) {
    Logger.debug(TAG,
        "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + event + "]");
    clearDisposableEventDependent();
    clearDisposableGlobalUpdate();
    clearEventIds();
  }

  /**
   * No component filter: reminders are handled for each attended session with a reminder time.
   */
  @Override
  public synchronized Completable handleSessionReminders() {
    return RealmInteractorImpl.getRealmInstance().flatMapCompletable(this::handleSessionReminders);
  }

  /**
   * Uses the event id, trigger type and submit time held by the review manager.
   */
  @Override
  public Completable sendAppReview(boolean isEvaluatedFromNotification, final String comment) {
    return sendAppReview(isEvaluatedFromNotification, carbonReviewManager.getEventId(), comment,
        carbonReviewManager.getTriggerType(), carbonReviewManager.getSubmitTime());
  }

  /**
   * Joins with the code, stores the returned attendee, adds the event to my events, then sets and
   * stores the user.
   */
  @Override
  public Single<User> joinEvent(Event welcome, String additionalCode) {
    return eventServiceSingle
        .flatMap(eventService -> requestJoinEvent(additionalCode, welcome, eventService))
        .flatMap(response -> handleJoinEventResponse(response))
        .flatMap(user -> finishJoinEvent(welcome, user))
        .flatMap(user -> setUserAndLoad(user));
  }

  @Override
  public Single<Event> loadEventCompletely(long eventId) {
    return loadEventCompletely(eventId, false);
  }

  /**
   * Example: (12, 34, 0) reads every page of v4/events/12/components/34/sessions, then
   * prepareSessions gets 34 as its event id and 0 as its component id, so no session is flagged
   * updated.
   */
  private Single<List<Session>> fetchAndPrepareSessions(long eventId, long eventTypeId,
      long liveDay) {
    return getWholeSessionListJsonApi(eventId, eventTypeId, liveDay)
        .flatMap(sessions -> prepareSessions(eventTypeId, liveDay, sessions));
  }

  /**
   * The second argument fills the component slot of the path and is also used as component id for
   * the update event.
   */
  private Single<List<Item>> fetchAndPrepareItems(long eventId, long eventTypeId, long liveDay) {
    return getWholeItemListJsonApi(eventId, eventTypeId, liveDay)
        .flatMap(items -> prepareItems(eventTypeId, items));
  }

  /**
   * Completes when the pre-check answer has no error meta.
   */
  @Override
  public Completable preCheckAccessCodeDialog() {
    return eventServiceSingle.flatMap(eventService -> requestAccessCodePreCheck(eventService))
        .flatMapCompletable(this::handleAccessAttemptResponse);
  }

  /**
   * Same check for one event.
   */
  @Override
  public Completable preCheckEventCodeDialog(long eventId) {
    return eventServiceSingle.flatMap(eventService -> requestEventCodePreCheck(eventId, eventService))
        .flatMapCompletable(this::handleAccessAttemptResponse);
  }

  /**
   * True when at least one community event is stored.
   */
  @Override
  public Single<Boolean> hasCommunity(Realm realm) {
    return getCommunityQuery(realm).flatMap(query -> countCommunityEvents(query))
        .map(count -> isCommunityCount(count));
  }

  @Override
  public Single<Boolean> hasPastEvent(Realm realm) {
    return getPastEventQuery(realm).flatMap(query -> countPastEvents(query))
        .map(count -> isPastEventCount(count));
  }

  @Override
  public Single<Boolean> hasCurrentAndUpcomingEvent(Realm realm) {
    return getCurrentAndUpcomingEventQuery(realm).flatMap(query -> countCurrentAndUpcomingEvents(query))
        .map(count -> isCurrentAndUpcomingCount(count));
  }

  /**
   * Deletes the component's content in one transaction, keeping the component row.
   */
  @Override
  public synchronized Completable removeComponentMembers(long componentId) {
    Logger.debug(TAG, "removeComponentMembers() called with: componentId = [" + componentId + "]");
    return RealmInteractorImpl.continueWithRealmTransaction(
        getRemoveComponentMembersAsyncSetter(componentId));
  }

  /**
   * Members go first because their removal reads the component's type, then the row itself.
   */
  @Override
  public synchronized Completable removeComponentWithItsMembers(long componentId) {
    Logger.debug(TAG,
        "removeComponentWithItsMembers() called with: componentId = [" + componentId + "]");
    return removeComponentMembers(componentId)
        .andThen(RealmInteractorImpl.continueWithRealmTransaction(
            getDeleteComponentAsyncSetter(componentId)));
  }

  /**
   * A response without events yields an empty list.
   */
  @Override
  public Single<List<Event>> search(String searchText, String searchType, int page) {
    return eventServiceSingle.flatMap(eventService -> requestSearch(searchText, searchType, page, eventService))
        .flatMap(response -> extractSearchResult(response));
  }

  /**
   * Emits the first event of the answer, or fails with NoSuchElementException when there is none.
   */
  @Override
  public Single<Event> searchWithAccessCode(String code) {
    return eventServiceSingle.flatMap(eventService -> requestSearchWithAccessCode(code, eventService))
        .flatMap(response -> extractAccessCodeSearchResult(response));
  }

  /**
   * streamKey and eventId fill the type and id of the watcher request; errors are logged and
   * passed on.
   */
  @Override
  public Single<WatcherResponse> sendStreamWatcher(String streamKey, long eventId) {
    return eventServiceSingle.flatMap(eventService -> requestStreamWatcher(streamKey, eventId, eventService))
        .onErrorResumeNext(error -> handleStreamWatcherError(error));
  }

  /**
   * Arguments fill requestSubmitPollAnswer's slots by position: pollId the session slot, itemId
   * the option, optionId the poll id and questionId the live stream slot.
   */
  @Override
  public Single<PollResponse> submitPollAnswer(long eventId, long componentId, Long pollId,
      Long questionId, Long optionId, Long itemId) {
    return eventServiceSingle.flatMap(eventService -> requestSubmitPollAnswer(pollId, itemId, eventId,
        componentId, optionId, questionId, eventService));
  }

  /**
   * No progress setter.
   */
  @Override
  public synchronized Completable removeEventCompletely(final long eventId) {
    return removeEventCompletely(eventId, null);
  }

  /**
   * Deferred; the listeners are removed only when the Completable is subscribed.
   */
  @Override
  public synchronized Completable unsubscribeFromEvent(long eventId) {
    Logger.debug(TAG, "unsubscribeFromEvent() called with: eventId = [" + eventId + "]");

    return Completable.create(emitter -> clearEventSubscription(eventId, emitter));
  }

  /**
   * Takes the delayed path: waits ADD_CHANGE_LISTENER_DELAY seconds, then wires each listener not
   * yet wired for the event.
   */
  @Override
  public synchronized Completable subscribeToEvent(final long evenId) {
    Logger.debug(TAG, "subscribeToEvent() called with: evenId = [" + evenId + "]");

    return addEventDependentChangeListenersAsync(evenId, false).ignoreElement();
  }

  /**
   * Replays the badge entries recorded after the stored board value for this key, one after
   * another; the result is true when any entry was pending.
   */
  private synchronized <RealTimeT extends RealTime> Single<Boolean> doBadgeUpdate(
      DatabaseReference databaseReferenceBadge, String realtimeCommonKeys,
      Class<RealTimeT> realTimeClass, OnAsyncGetter<Completable, RealTimeT> onAsyncGetter) {
    Logger.debug(TAG, "doBadgeUpdate() called with: "
        + "databaseReferenceBadge = [" + databaseReferenceBadge + "], "
        + "realtimeCommonKeys = [" + realtimeCommonKeys + "], "
        + "onAsyncGetter = [" + onAsyncGetter + "]");

    // Offline, the check does nothing and reports false without reading Firebase.
    if (NetworkUtil.isConnected()) {
      User user = getUser();
      if (user == null) {
        return Single.error(new NullPointerException("doBadgeUpdate: user is null"));
      }
      // The board and the query use the keyed child, while applyBadgeUpdate gets the parent and
      // key and joins them again when it saves.
      DatabaseReference _databaseReferenceBadge = databaseReferenceBadge.child(realtimeCommonKeys);
      return RealTimeManager.getUserBoardFromLocal(_databaseReferenceBadge, user.getId())
          .flatMap(boardValue -> createBadgeUpdateQuery(_databaseReferenceBadge, boardValue))
          .flatMap(snapshot -> handleBadgeUpdateSnapshot(realTimeClass, onAsyncGetter,
              databaseReferenceBadge, realtimeCommonKeys, user, snapshot));
    } else {
      return Single.just(false);
    }
  }

  /**
   * Picks the handler for a badge key: track, announcement, component or attendee. For any other
   * key the method returns null rather than a Single.
   */
  private synchronized Single<Boolean> executeBadgeUpdate(DatabaseReference databaseReferenceBadge,
      String realtimeCommonKeys, OnAsyncSetter<EventProgress> onAsyncSetter) {
    Logger.debug(TAG, "executeBadgeUpdate() called with: "
        + "databaseReferenceBadge = [" + databaseReferenceBadge + "], "
        + "realtimeCommonKeys = [" + realtimeCommonKeys + "]");

    switch (realtimeCommonKeys) {
      case "track":
        // Deletes the stored track, then reloads the owning list by parent type: 1 clears and
        // refetches the component's sessions, 2 its items, anything else stops there.
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            TrackBadgeRealtime.class,
            new OnAsyncGetter<Completable, TrackBadgeRealtime>() {
              @Override
              public Completable onGet(TrackBadgeRealtime trackRealtime) {
                return RealmInteractorImpl.continueWithRealmTransaction(
                new OnAsyncSetter<Realm>() {
                  @Override
                  public void onObjectResult(Realm realm) {
                    Track trackId =
                        RealmInteractorImpl.getRealmObjectById(realm, Track.class,
                            trackRealtime.getId());
                    if (trackId != null) {
                      RealmInteractorImpl.deleteCascade(realm, trackId);
                    }
                  }
                })
                .andThen(Single.just(trackRealtime.getParentType()))
                .flatMapCompletable(trackParentType -> {
                  long eventId = trackRealtime.getEventId();
                  long componentId = trackRealtime.getComponentId();
                  if (1 == trackParentType.intValue()) {
                    return refreshSessionComponent(eventId, componentId);
                  } else if (2 == trackParentType.intValue()) {
                    return refreshItemComponent(eventId, componentId);
                  }
                  return Completable.complete();
                });
              }
            });
      case "announcement":
        // Deletes the stored announcement, then fetches it again.
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime announcementRealtime) {

                return RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
                  @Override
                  public void onObjectResult(Realm realm) {
                    Announcement trackId =
                        RealmInteractorImpl.getRealmObjectById(realm, Announcement.class,
                            announcementRealtime.getId());
                    if (trackId != null) {
                      RealmInteractorImpl.deleteCascade(realm, trackId);
                    }
                  }
                })
                    .andThen(getAnnouncement(announcementRealtime.getEventId(),
                        announcementRealtime.getComponentId(), announcementRealtime.getId())
                        .ignoreElement());
              }

            });
      case "component":
        // Drops the component with its members, refetches the event, the component and its
        // content, then sets reminders for sessions of that component.
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime componentRealtime) {

                return removeComponentWithItsMembers(componentRealtime.getId())
                    .andThen(getEventDetail(componentRealtime.getEventId())
                        .flatMap(_event -> getComponent(componentRealtime.getEventId(),
                            componentRealtime.getId())
                            .flatMap(newComponent -> executeFetchingComponent(_event, newComponent))))
                    .flatMapCompletable(fetchedComponent -> RealmInteractorImpl.getRealmInstance()
                        .flatMapCompletable(realm -> handleSessionReminders(realm,
                            Long.valueOf(fetchedComponent.getId()))));
              }

            });
      case "attendee":
        // Only a change to the current user's own attendee triggers a hard refresh of the event,
        // with the progress setter given to executeBadgeUpdate.
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime attendeeRealtime) {

                return RealmInteractorImpl.getRealmInstance()
                    .flatMap(realm -> {
                      Logger.debug(TAG, "subscribe: executeBadgeUpdate: starts");
                      Attendee attendee = AttendeeHelper.getAttendee(realm, attendeeRealtime.getId());
                      if (attendee != null && attendee.getUser().equals(getUser())) {
                        Logger.debug(TAG, "subscribe: executeBadgeUpdate: user equals");
                        return Single.just(true);
                      } else {
                        return Single.just(false);
                      }
                    })
                    .flatMapCompletable(it -> {
                      if (it) {
                        return doHardRefresh(attendeeRealtime.getEventId(), onAsyncSetter)
                            .ignoreElement();
                      } else {
                        return Completable.complete();
                      }
                    });
              }
            });
      default:
        return null;
    }
  }

    /**
     * Extra segments go before event_dependent, not after: with v4 the path is
     * root/v4/event_dependent/{eventId}.
     */
    private DatabaseReference getDatabaseReferenceEventDependentEventId(long eventId,
                                                                        @Nullable String... child) {
        return getDatabaseReferenceEventDependent(child).child(String.valueOf(eventId));
    }

    /**
     * Adds the badge child under the event node.
     */
    private DatabaseReference getDatabaseReferenceEventDependentEventIdBadge(long eventId,
                                                                            @Nullable String... child) {
        return getDatabaseReferenceEventDependentEventId(eventId, child).child("badge");
    }

    /**
     * Appends each given segment in order under the root; an array that ListUtils.isNotEmptyArray
     * rejects leaves the root.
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
     * Segments are appended before user_dependent, so the result ends with that node.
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

    /**
     * Converts, merges with stored item state, saves, and for a component id above zero posts
     * UpdateItemListEvent.
     */
    private Single<List<Item>> handleItemListResponse(List<ItemJsonApi> data,
                                                      long componentId) {
        return Single.just(Item.fromJsonApi(data))
                .flatMap(items -> updateItemListFromRealm(items))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .flatMap(items -> postItemListUpdate(componentId, items));
    }

    /**
     * Converts, optionally flags as updated, merges with stored state, saves, and for an id above
     * zero posts UpdateSessionListEvent.
     */
    private Single<List<Session>> handleSessionListResponse(List<SessionJsonApi> data,
                                                            long componentId,
                                                            boolean willPutRemainingInRealm) {
        return Single.just(Session.fromJsonApi(data))
                .flatMap(sessions -> markSessionsUpdated(willPutRemainingInRealm, sessions))
                .flatMap(sessions -> updateSessionListFromRealm(sessions))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .flatMap(sessions -> postSessionListUpdate(componentId, sessions));
    }

    /**
     * No filter flag, no badges and sort code -1, which sets no sort field.
     */
    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt,
                                                                        String filter) {
        return getAttendeeListPage(useConferenceUrl, eventId, startAt, filter, false, null, -1);
    }

    /**
     * The third argument is the row limit; no createdAt bound.
     */
    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int offset) {
        return getComponentPosts(realm, componentId, offset, -1);
    }

    /**
     * Components of the event with isHidden equal to the flag, by orderValue; true selects the
     * hidden ones.
     */
    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId, boolean hidden) {
        return realm.where(Component.class)
                .equalTo("eventId", eventId)
                .equalTo("settings.isHidden", hidden).sort("orderValue", Sort.ASCENDING);
    }

    /**
     * Segments first, then event_dependent, as in getDatabaseReferenceRoot.
     */
    @Override
    public DatabaseReference getDatabaseReferenceEventDependent(@Nullable String... child) {
        return getDatabaseReferenceRoot(child).child("event_dependent");
    }

    /**
     * The flag is the isHidden filter for the type 4 components.
     */
    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId, boolean willFetchFromServer) {
        return Single.<RealmResults<Component>>create(emitter -> emitEventAnnouncements(realm, eventId, willFetchFromServer, emitter))
                .flatMap(announcements -> announcementsSingle(realm, eventId, announcements));
    }

    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId, boolean willBeUpdated) {
        return getEventAttendeesQuery(realm, eventId, willBeUpdated).flatMap(attendeeRealmQuery -> eventAttendeesSingle(attendeeRealmQuery));
    }

    /**
     * The flag is the isHidden filter for the type 3 components.
     */
    @Override
    public Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId, boolean willBeUpdated) {
        return Single.fromCallable(() -> eventAttendeesResults(realm, eventId, willBeUpdated))
                .flatMap(attendees -> eventAttendeesFilter(realm, attendees));
    }

    /**
     * The flag is the isHidden filter for components of the given type.
     */
    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int typeId, boolean willBeUpdated) {
        return Single.<RealmResults<Component>>create(emitter -> emitEventItems(realm, eventId, willBeUpdated, typeId, emitter))
                .flatMap(items -> eventItemsSingle(realm, items));
    }

    /**
     * The flag is the isHidden filter for the type 2 components.
     */
    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId, boolean willBeUpdated) {
        return Single.<RealmResults<Component>>create(emitter -> emitEventSessions(realm, eventId, willBeUpdated, emitter))
                .flatMap(sessions -> mapToEventSessions(realm, sessions));
    }

    /**
     * Reads every event page, converts, merges stored state and saves; the flag decides whether an
     * offline error serves the stored events.
     */
    @Override
    public Single<List<Event>> getEvents(boolean willBeDownloaded) {
        return getWholeEventListJsonApi()
                .flatMap(events -> toEventList(events))
                .flatMap(events -> updateMidiEvents(events))
                .flatMap(events -> saveEventsAndCheck(events))
                .onErrorResumeNext(throwable -> fallbackToCachedEvents(willBeDownloaded, throwable));
    }

    /**
     * The third argument is used as event id and the fourth as identifier when looking up the
     * holder.
     */
    @Override
    public Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int holderType, long componentId, long eventId) {
        return Single.create(emitter -> emitHolderAttendeesCopy(realm, holderType, componentId, eventId, emitter));
    }

    /**
     * Arguments go to getQuestionListPage by position, with filter as the url suffix.
     */
    @Override
    public Single<PaginationHolder<List<Question>>> getQaList(long sessionId, long parentComponentId,
                                                              @Nullable Long start, @Nullable Long count, String filter) {
        return getQuestionListPage(filter, sessionId, parentComponentId, start, count);
    }

    /**
     * No progress setter.
     */
    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents) {
        return loadEventCompletely(eventId, willBeAddedMyEvents, null);
    }

    @Override
    public synchronized Completable removeEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        Logger.debug(TAG, "removeEventCompletely() called with: eventId = [" + eventId + "], eventProgressOnAsyncSetter = [" + progressOnAsyncSetter + "]");
        // Per-component removals run first with progress; their errors are logged and swallowed,
        // so the post id holders, mini attendees and the event row are removed after them in that
        // order.
        return Single.<List<Completable>>create(emitter -> collectEventRemovalData(eventId, emitter))
                .flatMapCompletable(list -> removeEventData(progressOnAsyncSetter, list))
                .onErrorResumeNext(throwable -> handleEventRemovalError(throwable))
                .andThen(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            // Drops the reported, liked and commented post id holders of the event
            @Override
            public void onObjectResult(Realm realm) {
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
            // Removes the event's mini attendees.
            @Override
            public void onObjectResult(Realm realm) {
                List miniAttendees = AttendeeHelper.getMiniAttendeeListFromRealm(realm, "event", eventId);
                if (ListUtils.isNotEmpty(miniAttendees)) {
                    RealmInteractorImpl.deleteCascade(realm, miniAttendees);
                }
            }
        })).andThen(RealmInteractorImpl.continueWithRealmTransaction(new OnAsyncSetter<Realm>() {
            // The event row goes last, after everything that refers to it.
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
     * Reads the hard_refresh entries after the user's board value under the given base and applies
     * the newest; without a user it reports false.
     */
    private Single<Boolean> checkHardRefresh(long eventId, DatabaseReference databaseReferenceEventDependent,
                                             OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        DatabaseReference eventDependentHardRefreshReference = getEventDependentHardRefreshReference(databaseReferenceEventDependent, eventId);

        User user = getUser();
        if (user != null) {
            long userId = user.getId();
            return RealTimeManager.getUserBoardFromLocal(eventDependentHardRefreshReference, userId)
                    .flatMap(lastSync -> createHardRefreshQuery(eventDependentHardRefreshReference, lastSync))
                    .flatMap(dataSnapshot -> handleHardRefreshSnapshot(eventId, progressOnAsyncSetter,
                            eventDependentHardRefreshReference, userId, dataSnapshot));
        }

        return Single.just(false);
    }

    /**
     * Empty attendee type, so the filter, badge and sort options apply.
     */
    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt,
                                                                        String filter, boolean searchInType, @Nullable List<Badge> badges, int badgeType) {
        return getAttendeeListPage(useConferenceUrl, "", eventId, startAt, filter, searchInType, badges, badgeType);
    }

    /**
     * The third argument is the row limit and the fourth the createdAt bound.
     */
    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int postType, long lastPostId) {
        return Single.create(emitter -> emitComponentPosts(realm, componentId, postType, lastPostId, emitter));
    }

    /**
     * Does not add the event to my events.
     */
    @Override
    public Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        return loadEventCompletely(eventId, false, progressOnAsyncSetter);
    }

    /**
     * The flag becomes attendeeListPageSingle's overwrite and startAt its event id for the holder.
     */
    private Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, String conference,
                                                                         long eventId, long startAt, String filter,
                                                                         boolean searchInType, @Nullable List<Badge> badges,
                                                                         int badgeType) {
        return getAttendeeListJsonApi(conference, eventId, filter, searchInType, badges, badgeType)
                .flatMap(document -> attendeeListPageSingle(useConferenceUrl, startAt, document));
    }

    /**
     * Visible components of the event on the caller's Realm.
     */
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

    /**
     * Updates the notification token first, then fetches components, then loads the event and each
     * component's content.
     */
    @Override
    public Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents,
                                             OnAsyncSetter<EventProgress> progressOnAsyncSetter) {
        Logger.debug(TAG, "loadEventCompletely() called with: id = [" + eventId + "], willBeAddedMyEvents = [" + willBeAddedMyEvents
                + "], eventProgressOnAsyncSetter = [" + progressOnAsyncSetter + "]");
        // A failed token update or component list fetch fails the whole load.
        return CarbonAppInfoHelper.updateNotificationFcmToken().andThen(getComponents(eventId))
                .flatMap(components -> continueLoadingEvent(progressOnAsyncSetter, eventId, willBeAddedMyEvents, components));
    }

    @Override
    public Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm) {
        return RealmInteractorImpl.fetchRealmResults(realm, RealmMyEvents.class);
    }

    /**
     * No event id and now as submit time; the value argument is not read.
     */
    @Override
    public Completable sendAppReview(boolean isFromAndroidDevice, String feedbackReason, String description, long value) {
        return sendAppReview(isFromAndroidDevice, -1, feedbackReason, description, DateHelper.nowSeconds());
    }

    /**
     * Builds the review, sends it, then marks the pending review as sent.
     */
    @Override
    public Completable sendAppReview(boolean isFromAndroidDevice, long eventId, String feedbackReason, String description, long nowSeconds) {
        return Single.<Review>create(emitter -> emitAppReview(isFromAndroidDevice, eventId, feedbackReason, description, nowSeconds, emitter))
                .flatMap(review -> postAppReview(review))
                .flatMapCompletable(response -> handleAppReviewResponse(eventId, isFromAndroidDevice, feedbackReason, response));
    }

    /**
     * The id filters reminders to sessions of that component.
     */
    @Override
    public synchronized Completable handleSessionReminders(long componentId) {
        return RealmInteractorImpl.getRealmInstance().flatMapCompletable(realm -> handleSessionRemindersForEvent(componentId, realm));
    }

    @Override
    public synchronized Completable handleSessionReminders(Realm realm, @Nullable Long componentId) {
        List<Single<Boolean>> reminders = new ArrayList<>();
        // Attended sessions with a positive reminder time, copied out of Realm.
        List<SessionExchange> sessionExchanges = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SessionExchange.class)
                .equalTo("isAttending", true)
                .greaterThan("reminderTime", 0)
                .findAll());
        // Exchanges whose session is not stored are skipped.
        for (SessionExchange sessionExchange : sessionExchanges) {
            Session session = SessionHelper.getSession(realm, sessionExchange.getSessionId());
            if (session != null) {
                // Without a component id every attended session gets its reminder
                if (componentId == null || componentId == session.getComponentId()) {
                    reminders.add(SessionHelper.handleSessionReminder(session, sessionExchange).toSingleDefault(true));
                }
            }
        }

        // Zip runs the reminder tasks together; one failure fails the whole Completable.
        if (ListUtils.isNotEmpty(reminders)) {
            return Single.zip(reminders, objects -> returnTrue(objects)).ignoreElement();
        }
        return Completable.complete();
    }

    /**
     * Each helper discards the fetched value and returns the component, so
     * executeFetchingComponent emits the component whatever type it loaded.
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

    /**
     * Base path of the full event list.
     */
    private static String wholeEventListPath() throws Exception {
        return "v4/events";
    }

    /**
     * Base path of the user's attended events.
     */
    private static String wholeMyEventListPath() throws Exception {
        return "v4/events/attended";
    }

    private static BadgeIdsRealtime keepBadgeIdsRealtime(BadgeIdsRealtime realtime) throws Exception {
        return realtime;
    }

    private static Event keepEventAfterResult(Event event, Boolean result) throws Throwable {
        return event;
    }

    // ── Helpers called above ─────────────────────────────────────────

    private static void postBusEvent(Object event) {
        // Sends to the shared bus registered by this instance.
        EVENT_BUS_MANAGER.post(event);
    }

    /**
     * Registers the event id as watched for the entity class. True when it was not watched yet,
     * so the caller adds its change listener only once per event and class.
     */
    private synchronized boolean willContinue(long eventId, Class<?> inputClass) {
        Set<Long> eventIds = watchingEventIds.get(inputClass);
        if (eventIds == null) {
            eventIds = new HashSet<>();
            watchingEventIds.put(inputClass, eventIds);
        }
        // Set.add returns false for an id already present, so checking and registering happen in
        // one step under the lock.
        return eventIds.add(eventId);
    }

    /**
     * Lets the listener for this event and class be wired again.
     */
    private synchronized void removeEventId(long eventId, Class<?> inputClass) {
        Set<Long> eventIds = watchingEventIds.get(inputClass);
        if (eventIds != null) {
            eventIds.remove(eventId);
        }
    }

    /**
     * The nodes initChangeListenerList listens to for the event.
     */
    private List<DatabaseReference> getEventDependentNodeReferences(long eventId) {
        DatabaseReference eventReference = getDatabaseReferenceEventDependentEventId(eventId);
        DatabaseReference v4Reference = getDatabaseReferenceEventDependentEventId(eventId, "v4");
        List<DatabaseReference> references = new ArrayList<>();
        // The first group sits directly under event_dependent/{eventId}, the second under
        // v4/event_dependent/{eventId}, matching where initChangeListenerList listens; 19
        // references in all.
        for (String node : new String[]{"announcement", "session_rating", "session_detail", "component", "track",
                "region", "description", "social_account", "web_item", "live_stream", "map"}) {
            references.add(eventReference.child(node));
        }
        references.add(eventReference.child("notify_user").child("component"));
        for (String node : new String[]{"post", "comment", "post_comment", "post_like", "session", "session_join", "item"}) {
            references.add(v4Reference.child(node));
        }
        return references;
    }

    /**
     * Marks every change already recorded on the event's nodes as read, so that after a complete
     * load only later changes reach the listeners.
     */
    private void setReadAtFirst(long eventId) {
        // Without a user nothing is marked.
        User user = getUser();
        if (user == null) {
            return;
        }
        // Now plus one, the same offset addGlobalChangeListeners uses.
        long now = ChatHelper.getNowForChat() + 1;
        for (DatabaseReference reference : getEventDependentNodeReferences(eventId)) {
            RealTimeManager.setUserBoardToLocal(reference, now, user.getId());
        }
    }

    /**
     * Stops the event's change listeners and forgets that they were added, so a later
     * subscribeToEvent adds them again. Handler tasks already running are left to finish.
     */
    private void clearEventSubscription(long eventId, CompletableEmitter emitter) {
        // removeChildEventReference is given false for each node.
        for (DatabaseReference reference : getEventDependentNodeReferences(eventId)) {
            RealTimeManager.removeChildEventReference(reference, false);
        }
        // Forgets the watched ids so a later subscribe wires the listeners again.
        clearEventId(eventId);
        emitter.onComplete();
    }

    /**
     * Deletes the component's attendees; with removeFollows also what follows from them: the
     * component's attendee lists and mini attendees.
     */
    private void removeComponentAttendees(Realm realm, long componentId, boolean removeFollows) {
        // Runs inside the caller's transaction.
        RealmResults<Attendee> attendees = getComponentItemsQuery(Attendee.class, realm, componentId).findAll();
        if (ListUtils.isNotEmpty(attendees)) {
            RealmInteractorImpl.deleteCascade(realm, attendees);
        }
        // The flag adds the component's attendee holders and mini attendees to the removal.
        if (removeFollows) {
            attendeeHolderInteractor.removeWholeComponentAttendeeHolders(realm, componentId);
            List miniAttendees = AttendeeHelper.getComponentMiniAttendeeListFromRealm(realm, componentId);
            if (ListUtils.isNotEmpty(miniAttendees)) {
                RealmInteractorImpl.deleteCascade(realm, miniAttendees);
            }
        }
    }

    /**
     * Sessions of the component, after its tracks and the user's session exchanges are stored, so
     * the sessions read them from Realm.
     */
    private Single<List<Session>> loadSessionComponentCompletely(long eventId, long componentId) {
        // Tracks, then the user's session exchanges, then sessions; a failed exchange fetch is
        // swallowed, but a failed track fetch stops the chain.
        return getTracks(eventId, componentId).ignoreElement()
                .andThen(getUserSpecificSessionExchangeList(eventId, componentId))
                .andThen(getSessions(eventId, componentId));
    }

    /**
     * Items of the component, after its tracks and the user's item exchanges are stored.
     */
    private Single<List<Item>> loadItemComponentCompletely(long eventId, long componentId) {
        // Same order for items: tracks, item exchanges, then items.
        return getTracks(eventId, componentId).ignoreElement()
                .andThen(getUserSpecificItemExchangeList(eventId, componentId))
                .andThen(getItems(eventId, componentId));
    }

    /**
     * Clears the component's sessions in a transaction, then reloads tracks, exchanges and
     * sessions.
     */
    private Completable refreshSessionComponent(long eventId, long componentId) {
        return RealmInteractorImpl.continueWithRealmTransaction(getRefreshSessionComponentAsyncSetter(componentId))
                .andThen(loadSessionComponentCompletely(eventId, componentId))
                .ignoreElement();
    }

    /**
     * Clears the component's items in a transaction, then reloads tracks, exchanges and items.
     */
    private Completable refreshItemComponent(long eventId, long componentId) {
        return RealmInteractorImpl.continueWithRealmTransaction(getRefreshItemComponentAsyncSetter(componentId))
                .andThen(loadItemComponentCompletely(eventId, componentId))
                .ignoreElement();
    }

    /**
     * Fetches the event and every component's content, reporting progress after each component;
     * a component that fails is logged and skipped. The event is then marked as loaded and the
     * reminders of the sessions the user attends are set.
     */
    private Single<Event> continueLoadingEvent(@Nullable OnAsyncSetter<EventProgress> progressOnAsyncSetter,
                                               long eventId, boolean willBeAddedMyEvents, List<Component> components) {
        // Fetches the event, optionally adds it to my events, then loads each component in turn.
        return getEventDetail(eventId).flatMap(event -> {
            if (willBeAddedMyEvents) {
                addMyEvents(event);
            }
            // Example: three components report 1/3, 2/3 and 3/3 in that order, since concat runs
            // them one at a time.
            final int total = components.size();
            final int[] loaded = {0};
            List<Single<Component>> componentLoads = new ArrayList<>();
            for (Component component : components) {
                // A failed component still counts towards progress because its error becomes the
                // unchanged component.
                componentLoads.add(executeFetchingComponent(event, component)
                        .onErrorResumeNext(throwable -> logComponentLoadError(component, throwable))
                        .doOnSuccess(fetched -> reportEventProgress(progressOnAsyncSetter, event, total, loaded)));
            }
            // With no components the event is still marked loaded.
            Single<Boolean> allLoaded = componentLoads.isEmpty()
                    ? Single.just(true)
                    : Single.concat(componentLoads).toList().map(list -> true);
            // After the components the event is marked loaded and reminders are set; the emitted
            // event is the detached copy.
            return allLoaded
                    .flatMap(continued -> loadEventSingle(event, continued))
                    .flatMap(loadedEvent -> handleSessionReminders().toSingleDefault(true)
                            .map(result -> keepEventAfterResult(loadedEvent, result)));
        });
    }

    /**
     * Bumps the shared counter under the lock and reports it when a setter is present.
     */
    private synchronized void reportEventProgress(@Nullable OnAsyncSetter<EventProgress> progressOnAsyncSetter,
                                                  Event event, int total, int[] loaded) {
        loaded[0]++;
        if (progressOnAsyncSetter != null) {
            progressOnAsyncSetter.onObjectResult(new EventProgress(event, total, loaded[0]));
        }
    }

    /**
     * One removal per stored component of the event, plus the end of its change listeners.
     */
    private void collectEventRemovalData(long eventId, SingleEmitter<List<Completable>> emitter) {
        // Unsubscribing comes first in the list, so the listeners stop before component data is
        // deleted.
        List<Completable> removals = new ArrayList<>();
        removals.add(unsubscribeFromEvent(eventId));
        try (Realm realm = Realm.getDefaultInstance()) {
            // Components are read at collection time; one added later is not removed.
            for (Component component : realm.where(Component.class).equalTo("eventId", eventId).findAll()) {
                removals.add(removeComponentWithItsMembers(component.getId()));
            }
        }
        emitter.onSuccess(removals);
    }

    /**
     * Runs the removals one after the other, reporting progress after each.
     */
    private Completable removeEventData(@Nullable OnAsyncSetter<EventProgress> progressOnAsyncSetter,
                                        List<Completable> removals) {
        // Example: two components give three steps, reported as 1/3, 2/3 and 3/3.
        final int total = removals.size();
        List<Completable> steps = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            final int index = i + 1;
            steps.add(removals.get(i).doOnComplete(() -> {
                if (progressOnAsyncSetter != null) {
                    progressOnAsyncSetter.onObjectResult(new EventProgress(total, index));
                }
            }));
        }
        return Completable.concat(steps);
    }

    /**
     * A failed component removal does not keep the event itself from being removed.
     */
    private Completable handleEventRemovalError(Throwable throwable) {
        // Logs the failure and completes, so the later removal steps run.
        Logger.error(TAG, "removeEventCompletely: ", throwable);
        return Completable.complete();
    }

    /**
     * The fourth argument becomes the review's trigger type.
     */
    private void emitAppReview(boolean response, long eventId, String feedback, String triggerType,
                               long submitTime, SingleEmitter<Review> emitter) {
        Review review = new Review(response);
        review.setFeedback(feedback);
        review.setTriggerType(triggerType);
        // A review outside any event carries no event id
        review.setEventId(eventId > 0 ? eventId : null);
        User user = getUser();
        review.setUserId(user != null ? user.getId() : null);
        review.setSubmitTime(submitTime);
        emitter.onSuccess(review);
    }

    /**
     * Sends the review with the app id.
     */
    private Single<BaseResponse> postAppReview(Review review) {
        return eventServiceSingle.flatMap(service -> service.sendAppReview(new ReviewRequest(review),
                CarbonAppInfoHelper.getAppId()).singleOrError());
    }

    /**
     * Once the server has the review, the pending review is no longer to be sent.
     */
    private Completable handleAppReviewResponse(long eventId, boolean response, String feedback,
                                                BaseResponse baseResponse) {
        Logger.debug(TAG, "sendAppReview: sent for eventId: " + eventId + " response: " + response
                + " feedback: " + feedback + " result: " + baseResponse);
        // Marks the pending review as sent.
        carbonReviewManager.setWillNotSent();
        return Completable.complete();
    }

    private static Single<EventListPageResponse> requestSearch(String searchText, String searchType, int page,
                                                               EventService eventService) {
        return eventService.search(searchText, searchType, page).singleOrError();
    }

    /**
     * A response without events yields an empty list.
     */
    private static Single<List<Event>> extractSearchResult(EventListPageResponse response) {
        List<Event> events = response.getEvents();
        return Single.just(events != null ? events : new ArrayList<>());
    }

    private static Single<EventListResponse> requestSearchWithAccessCode(String code, EventService eventService) {
        return eventService.searchWithAccessCode(code).singleOrError();
    }

    /**
     * The event the access code opens: the first one of the answer.
     */
    private static Single<Event> extractAccessCodeSearchResult(EventListResponse response) {
        // Only the first event is used; further ones are ignored.
        List<Event> events = response.getEvents();
        if (ListUtils.isNotEmpty(events)) {
            return Single.just(events.get(0));
        }
        return Single.error(new NoSuchElementException("No event found for the access code"));
    }

    private static Single<CarbonBaseDocumentResponse> requestAccessCodePreCheck(EventService eventService) {
        return eventService.preCheckAccessCodeDialog().singleOrError();
    }

    private static Single<CarbonBaseDocumentResponse> requestEventCodePreCheck(long eventId, EventService eventService) {
        return eventService.preCheckEventCodeDialog(eventId).singleOrError();
    }

    /**
     * The arguments become the watcher request's type and id.
     */
    private static Single<WatcherResponse> requestStreamWatcher(String streamType, long streamId,
                                                               EventService eventService) {
        return eventService.sendStreamWatcher(new WatcherRequest(streamType, streamId)).singleOrError();
    }

    /**
     * Logs, then passes the error on.
     */
    private Single<WatcherResponse> handleStreamWatcherError(Throwable throwable) {
        Logger.error(TAG, "sendStreamWatcher: ", throwable);
        return Single.error(throwable);
    }

    private static Single<PollResponse> requestSubmitPollAnswer(Long sessionId, Long pollOptionId, long eventId,
                                                                long componentId, Long pollId, Long liveStreamId,
                                                                EventService service) {
        VotePollRequest request = new VotePollRequest(pollOptionId);
        // A positive session id wins, else a positive live stream id, else the component's own
        // poll.
        if (sessionId != null && sessionId > 0) {
            return service.voteSessionPoll(request, eventId, componentId, sessionId, pollId).singleOrError();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.voteLiveStreamPoll(request, eventId, componentId, liveStreamId, pollId).singleOrError();
        }
        return service.voteComponentPoll(request, eventId, componentId, pollId).singleOrError();
    }
}
