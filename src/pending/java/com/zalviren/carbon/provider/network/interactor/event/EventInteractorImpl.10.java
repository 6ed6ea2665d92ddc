package com.zalviren.carbon.provider.network.interactor.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.TrackBadgeRealtime;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.response.PollResponse;
import com.zalviren.carbon.model.response.WatcherResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.AnnouncementGraphQlService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Loads, joins, searches and subscribes to events and keeps their realtime badges up to date.
 */
public class EventInteractorImpl implements EventInteractor {

  private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();
  protected final String TAG = getClass().getSimpleName();
  private final CarbonReviewManager carbonReviewManager;
  private final CarbonTelemetryListener telemetry;
  private final AttendeeHolderInteractor attendeeHolderInteractor;
  /**
   * The watched event ids are grouped by entity class, so the same event id can be watched for
   * several kinds of data at once.
   */
  private final HashMap<Class<?>, Set<Long>> watchingEventIds;
  private final SessionManager sessionManager;
  private final RealmInteractor realmInteractor;
  private final Single<EventService> eventServiceSingle;
  private final Single<AnnouncementGraphQlService> announcementGraphQlServiceSingle;
  private final DatabaseReference databaseReferenceRoot;
  private CompositeDisposable compositeDisposableEventDependentUpdate;
  private CompositeDisposable compositeDisposableGlobalUpdate;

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
    this.databaseReferenceRoot = realTimeManager.getDatabaseReference();
    this.compositeDisposableEventDependentUpdate = new CompositeDisposable();
    this.compositeDisposableGlobalUpdate = new CompositeDisposable();

    // Listeners are attached only when data is already stored, so a fresh install does not
    // subscribe before any event exists locally.
    if (isDataStored) {
      EVENT_BUS_MANAGER.register(this);
      addGlobalChangeListeners();
    }
  }

  @Override
  public Single<WebItem> getWebItem(final long eventId, final long webItemId) {
    return eventServiceSingle.flatMap(eventService -> requestWebItem(eventId, webItemId, eventService))
        .flatMap(document -> extractWebItem(document));
  }

  @Override
  public Single<List<Question>> getWaitingQaList(long eventId, long currentItemId,
      @Nullable Long trackId, @Nullable Long sourcePollId) {
    // The filter is built inside fromCallable, so an exception while building it arrives as a
    // stream error instead of being thrown to the caller.
    return Single.fromCallable(() -> buildWaitingQaFilter(trackId, eventId, currentItemId, sourcePollId))
        .flatMap(filter -> fetchWaitingQaList(filter))
        .flatMap(questions -> prepareWaitingQaList(questions));
  }

  @Subscribe
  protected synchronized void handleClearSessionEvent(ClearSessionEvent event) {
    Logger.debug(TAG, "handleClearSessionEvent() called with: clearSessionEvent = [" + event + "]");
    EVENT_BUS_MANAGER.unregister(this);
  }

  @Subscribe
  protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent event) {
    Logger.debug(TAG,
        "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + event + "]");
    clearDisposableEventDependent();
    clearDisposableGlobalUpdate();
    clearEventIds();
  }

  @Override
  public synchronized Completable handleSessionReminders() {
    return RealmInteractorImpl.getRealmInstance().flatMapCompletable(this::handleSessionReminders);
  }

  @Override
  public Completable sendAppReview(boolean isEvaluatedFromNotification, final String comment) {
    // The event id, trigger type and submit time come from the review manager's current state, so
    // they must be set before this overload is called.
    return sendAppReview(isEvaluatedFromNotification, carbonReviewManager.getEventId(), comment,
        carbonReviewManager.getTriggerType(), carbonReviewManager.getSubmitTime());
  }

  @Override
  public Single<User> joinEvent(Event welcome, String additionalCode) {
    return eventServiceSingle
        .flatMap(eventService -> requestJoinEvent(additionalCode, welcome, eventService))
        .flatMap(response -> handleJoinEventResponse(response))
        .flatMap(user -> storeJoinedEvent(welcome, user))
        .flatMap(user -> finishJoinEvent(user));
  }

  @Override
  public Single<Event> loadEventCompletely(long eventId) {
    return loadEventCompletely(eventId, false);
  }

  private Single<List<Session>> fetchAndPrepareSessions(long eventId, long eventTypeId,
      long liveDay) {
    return getWholeSessionListJsonApi(eventId, eventTypeId, liveDay)
        .flatMap(sessions -> prepareSessions(eventTypeId, liveDay, sessions));
  }

  private Single<List<Item>> fetchAndPrepareItems(long eventId, long eventTypeId, long liveDay) {
    return getWholeItemListJsonApi(eventId, eventTypeId, liveDay)
        .flatMap(items -> prepareItems(eventTypeId, items));
  }

  @Override
  public Completable preCheckAccessCodeDialog() {
    return eventServiceSingle.flatMap(eventService -> requestAccessCodePreCheck(eventService))
        .flatMapCompletable(this::handleAccessAttemptResponse);
  }

  @Override
  public Completable preCheckEventCodeDialog(long eventId) {
    return eventServiceSingle.flatMap(eventService -> requestEventCodePreCheck(eventId, eventService))
        .flatMapCompletable(this::handleAccessAttemptResponse);
  }

  @Override
  public Single<Boolean> hasCommunity(Realm realm) {
    return getCommunityQuery(realm).flatMap(query -> countCommunities(query))
        .map(count -> hasAnyCommunity(count));
  }

  @Override
  public Single<Boolean> hasPastEvent(Realm realm) {
    return getPastEventQuery(realm).flatMap(query -> countPastEvents(query))
        .map(count -> hasAnyPastEvent(count));
  }

  @Override
  public Single<Boolean> hasCurrentAndUpcomingEvent(Realm realm) {
    return getCurrentAndUpcomingEventQuery(realm).flatMap(query -> countCurrentAndUpcomingEvents(query))
        .map(count -> hasAnyCurrentAndUpcomingEvent(count));
  }

  @Override
  public synchronized Completable removeComponentMembers(long componentId) {
    Logger.debug(TAG, "removeComponentMembers() called with: componentId = [" + componentId + "]");
    return RealmInteractorImpl.continueWithRealmTransaction(
        getRemoveComponentMembersAsyncSetter(componentId));
  }

  @Override
  public synchronized Completable removeComponentWithItsMembers(long componentId) {
    Logger.debug(TAG,
        "removeComponentWithItsMembers() called with: componentId = [" + componentId + "]");
    // The members are deleted in their own transaction before the component's transaction. If the
    // first one fails, the component is kept.
    return removeComponentMembers(componentId)
        .andThen(RealmInteractorImpl.continueWithRealmTransaction(
            getDeleteComponentAsyncSetter(componentId)));
  }

  @Override
  public Single<List<Event>> search(String searchText, String searchType, int page) {
    return eventServiceSingle.flatMap(eventService -> requestSearch(searchText, searchType, page, eventService))
        .flatMap(response -> extractSearchResult(response));
  }

  @Override
  public Single<Event> searchWithAccessCode(String code) {
    return eventServiceSingle.flatMap(eventService -> requestSearchWithAccessCode(code, eventService))
        .flatMap(response -> extractAccessCodeSearchResult(response));
  }

  @Override
  public Single<WatcherResponse> sendStreamWatcher(String streamKey, long eventId) {
    return eventServiceSingle.flatMap(eventService -> requestStreamWatcher(streamKey, eventId, eventService))
        .s(error -> handleStreamWatcherError(error));
  }

  @Override
  public Single<PollResponse> submitPollAnswer(long eventId, long componentId, Long pollId,
      Long questionId, Long optionId, Long itemId) {
    return eventServiceSingle.flatMap(eventService -> requestSubmitPollAnswer(pollId, itemId, eventId,
        componentId, optionId, questionId, eventService));
  }

  @Override
  public synchronized Completable removeEventCompletely(final long eventId) {
    return removeEventCompletely(eventId, null);
  }

  @Override
  public synchronized Completable unsubscribeFromEvent(long eventId) {
    Logger.debug(TAG, "unsubscribeFromEvent() called with: eventId = [" + eventId + "]");

    // Clearing is deferred until subscription, so nothing is unsubscribed if the returned
    // Completable is never subscribed.
    return Completable.create(emitter -> clearEventSubscription(eventId, emitter));
  }

  @Override
  public synchronized Completable subscribeToEvent(final long evenId) {
    Logger.debug(TAG, "subscribeToEvent() called with: evenId = [" + evenId + "]");

    // The result is dropped with ignoreElement; the caller learns only whether the listeners were
    // added or failed.
    return addEventDependentChangeListenersAsync(evenId, false).ignoreElement();
  }

  /**
   * Offline this resolves to false without touching the realtime database or Realm. Online, the
   * per-user board value is read first and the badge snapshot is fetched against it, so the update
   * reflects what this user has already seen.
   */
  private synchronized <RealTimeT extends RealTime> Single<Boolean> doBadgeUpdate(
      DatabaseReference databaseReferenceBadge, String realtimeCommonKeys,
      Class<RealTimeT> realTimeClass, OnAsyncGetter<Completable, RealTimeT> onAsyncGetter) {
    Logger.debug(TAG, "doBadgeUpdate() called with: "
        + "databaseReferenceBadge = [" + databaseReferenceBadge + "], "
        + "realtimeCommonKeys = [" + realtimeCommonKeys + "], "
        + "onAsyncGetter = [" + onAsyncGetter + "]");

    if (NetworkUtil.isConnected()) {
      User user = getUser();
      // A missing user fails the stream instead of returning false, so callers can tell "no
      // session" apart from "offline".
      if (user == null) {
        return Single.error(new NullPointerException("doBadgeUpdate: user is null"));
      }
      // The child node is keyed by the same string that selects the badge type, so the "track"
      // badge lives under the "track" child of the given reference.
      DatabaseReference _databaseReferenceBadge = databaseReferenceBadge.child(realtimeCommonKeys);
      return RealTimeManager.getUserBoardFromLocal(_databaseReferenceBadge, user.getId())
          .flatMap(boardValue -> getBadgeSnapshot(_databaseReferenceBadge, boardValue))
          .flatMap(snapshot -> handleBadgeSnapshot(realTimeClass, onAsyncGetter,
              databaseReferenceBadge, realtimeCommonKeys, user, snapshot));
    } else {
      return Single.just(false);
    }
  }

  private synchronized Single<Boolean> executeBadgeUpdate(DatabaseReference databaseReferenceBadge,
      String realtimeCommonKeys, OnAsyncSetter<EventProgress> onAsyncSetter) {
    Logger.debug(TAG, "executeBadgeUpdate() called with: "
        + "databaseReferenceBadge = [" + databaseReferenceBadge + "], "
        + "realtimeCommonKeys = [" + realtimeCommonKeys + "]");

    // Only the four keys "track", "announcement", "component" and "attendee" are handled; any
    // other key returns null instead of a Single, so callers must not chain on the result without
    // checking it.
    switch (realtimeCommonKeys) {
      case "track":
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            TrackBadgeRealtime.class,
            trackRealtime -> RealmInteractorImpl.continueWithRealmTransaction(
                new OnAsyncSetter<Realm>() {
                  @Override
                  public void onObjectResult(Realm realm) {
                    // The local track is deleted with its cascade before it is fetched again, so
                    // stale children do not survive when the parent type changes.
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
                  // Parent type 1 refreshes the session component and 2 refreshes the item
                  // component. Any other value only deletes the local track and completes without
                  // refetching it.
                  if (1 == trackParentType.intValue()) {
                    return refreshSessionComponent(eventId, componentId);
                  } else if (2 == trackParentType.intValue()) {
                    return refreshItemComponent(eventId, componentId);
                  }
                  return Completable.complete();
                }));
      case "announcement":
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime announcementRealtime) {

                // The local announcement is removed before it is fetched again by event, component
                // and id, so a deleted-then-recreated announcement does not leave a duplicate
                // behind.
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
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime componentRealtime) {

                // The members are removed first, then the component itself, then the component is
                // fetched again. Session reminders are recomputed only for the fetched component,
                // so reminders of other components are left alone.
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
        return doBadgeUpdate(databaseReferenceBadge, realtimeCommonKeys,
            new OnAsyncGetter<Completable, RealTime>() {
              @Override
              public Completable onGet(RealTime attendeeRealtime) {

                return RealmInteractorImpl.getRealmInstance()
                    .flatMap(realm -> {
                      Logger.debug(TAG, "subscribe: executeBadgeUpdate: starts");
                      Attendee attendee = AttendeeHelper.getAttendee(realm, attendeeRealtime.getId());
                      // A hard refresh runs only when the changed attendee is the current user.
                      // Changes to other attendees complete without any work, which avoids
                      // reloading the whole event for every attendee edit.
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
}
