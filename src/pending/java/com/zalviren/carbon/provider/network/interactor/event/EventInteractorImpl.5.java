package com.zalviren.carbon.provider.network.interactor.event;
import androidx.core.util.Pair;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.Version;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.BadgeUpdateProgressEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.request.ContactPlannerRequest;
import com.zalviren.carbon.model.request.QARequest;
import com.zalviren.carbon.model.response.AnnouncementResponse;
import com.zalviren.carbon.model.response.AnnouncementsResponse;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.model.response.VersionCheckResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.error.InternalServerErrorManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.service.AnnouncementGraphQlService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

public class EventInteractorImpl implements EventInteractor {

    protected final String TAG = getClass().getSimpleName();

    private CompletableSource initChangeListenersCompletable(long eventId, boolean readFirst,
            DatabaseReference reference) throws Throwable {
        return Single.d(initChangeListenerList(eventId, readFirst))
                .h()
                .o();
    }

    /**
     * A NoSuchElementException is treated as having nothing to listen to, and completes normally.
     * Other errors still fail the chain.
     */
    private CompletableSource onAddEventDependentChangeListenersError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "addEventDependentChangeListenersAsync apply: ", throwable);
        if (throwable instanceof NoSuchElementException) {
            return Completable.complete();
        }
        return Completable.error(throwable);
    }

    private void emitEventDependentReference(long eventId, SingleEmitter emitter) throws Throwable {
        emitter.onSuccess(getDatabaseReferenceEventDependent().child(String.valueOf(eventId)));
    }

    private void emitReferenceAfterReadAtFirst(long eventId, DatabaseReference reference,
            SingleEmitter emitter) throws Throwable {
        setReadAtFirst(eventId);
        emitter.onSuccess(reference);
    }

    /**
     * With readFirst set, the read flag is stored before the reference is emitted, so listeners
     * attach only after it is marked.
     */
    private SingleSource prepareEventDependentReference(boolean readFirst, long eventId, DatabaseReference reference)
            throws Throwable {
        Single single;
        if (readFirst) {
            single = Single.create(emitter -> emitReferenceAfterReadAtFirst(eventId, reference, emitter));
        } else {
            // passes the reference on after a two second delay
            single = Completable.timer(2L, TimeUnit.SECONDS, Schedulers.a()).andThen(Single.just(reference));
        }
        return single;
    }

    /**
     * A NoSuchElementException ends the chain as a normal completion. Other errors still
     * propagate.
     */
    private CompletableSource onAddGlobalChangeListenersError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "addGlobalChangeListeners apply: ", throwable);
        if (throwable instanceof NoSuchElementException) {
            return Completable.complete();
        }
        return Completable.error(throwable);
    }

    /**
     * This does nothing when no RealmMyEvents record exists. The contains check keeps the event
     * from being listed twice.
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

    private Boolean checkWillContinue(long eventId, Class inputClass) throws Exception {
        return willContinue(eventId, inputClass);
    }

    /**
     * The eventId registration is dropped when adding fails, so that a later call can try to add
     * the list again.
     */
    private CompletableSource onAddSingleListError(long eventId, Class inputClass, Throwable throwable)
            throws Throwable {
        Logger.error(TAG, "addSingleList eventId: " + eventId + " inputClass: " + inputClass + "apply: ", throwable);
        removeEventId(eventId, inputClass);
        return Completable.error(throwable);
    }

    /**
     * A false addList means the listener was already registered. The result is still TRUE, so
     * callers cannot tell the two cases apart.
     */
    private SingleSource addSingleListResult(Completable completable, long eventId, Class inputClass, Boolean addList)
            throws Throwable {
        if (addList) {
            return completable.onErrorResumeNext(throwable -> onAddSingleListError(eventId, inputClass, throwable))
                    .toSingleDefault(Boolean.TRUE);
        }
        Logger.debug(TAG, "addSingleList: change listener ALREADY ADDED to eventId: " + eventId + " inputClass: " + inputClass);
        return Single.just(Boolean.TRUE);
    }

    /**
     * Only positive IDs are used. A session takes priority over a live stream, and the component
     * endpoint is the fallback when neither ID is given.
     */
    private static SingleSource postQuestion(String questionText, boolean anonymous, Long sessionId, long eventId,
            long componentId, Long liveStreamId, EventService service) throws Throwable {
        QARequest request = new QARequest(questionText, anonymous);
        if (sessionId != null && sessionId > 0L) {
            return service.postSessionQAJsonApi(eventId, componentId, sessionId, request).I();
        }
        if (liveStreamId != null && liveStreamId > 0L) {
            return service.postLiveStreamQAJsonApi(eventId, componentId, liveStreamId, request).I();
        }
        return service.postComponentQAJsonApi(eventId, componentId, request).I();
    }

    /**
     * A response that cannot be mapped to a question fails the stream with an exception instead of
     * emitting null.
     */
    private static SingleSource mapQuestionResponse(CarbonObjectDocument document) throws Throwable {
        Question question = Question.fromJsonApi((QuestionJsonApi) document.get());
        if (question == null) {
            throw new RuntimeException("Question in the response is null");
        }
        return Single.just(question);
    }

    private static SingleSource requestAppVersion(EventService service) throws Throwable {
        return service.checkAppVersion(CarbonAppInfoHelper.getAppId()).I();
    }

    /**
     * An empty string means there is no update to offer. Developing builds and missing version
     * strings always give an empty string.
     */
    private SingleSource handleVersionCheckResponse(VersionCheckResponse response) throws Throwable {
        Version version = response.getVersion();
        String emptyUrl = "";
        if (version != null) {
            String currentAndroidVersion = version.getCurrentAndroidVersion();
            String versionName = AppInfoHelper.getVersionName();
            Logger.log(TAG, "checkAppVersion: serverVersion: " + currentAndroidVersion + " appVersion: " + versionName);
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
     * Offline errors and server errors are turned into "no update", so the version check cannot
     * block the app. Other errors still propagate.
     */
    private SingleSource onCheckAppVersionError(Throwable throwable) throws Throwable {
        Logger.error(TAG, "checkAppVersion: apply: ", throwable);
        if (!OfflineErrorManager.isOfflineError(throwable) && !InternalServerErrorManager.checkIfServerError(throwable)) {
            return Single.error(throwable);
        }
        return Single.just("");
    }

    /**
     * Per-item results can arrive from different threads. Locking on this keeps the slot write and
     * the shared counter in index[0] together. The array must have a slot for every result, or a
     * late one overflows it.
     */
    private void collectBadgeUpdateResult(boolean[] results, int[] index, Boolean result) throws Throwable {
        synchronized (this) {
            results[index[0]] = result;
            index[0]++;
        }
    }

    /**
     * The TRUE in the pair marks that new data was fetched. It is the opposite of the (FALSE,
     * null) result.
     */
    private static SingleSource wrapEventWithDescription(Event event, Description description) throws Throwable {
        event.setDescription(description);
        return Single.just(new Pair<>(Boolean.TRUE, event));
    }

    private SingleSource fetchBadgeEventOverview(Event event) throws Throwable {
        return getEventOverview(event).k(description -> wrapEventWithDescription(event, description));
    }

    /**
     * One TRUE anywhere is enough to refetch the event detail and its overview. If every result is
     * FALSE, the caller gets (FALSE, null) and nothing is fetched.
     */
    private SingleSource handleBadgeUpdateResults(boolean[] results, long eventId, Boolean done) throws Throwable {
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
        return getEventDetail(eventId).k(event -> fetchBadgeEventOverview(event));
    }

    /**
     * The user-level check runs only when the event-level refresh did not happen. With no
     * logged-in user, the FALSE result passes through unchanged.
     */
    private SingleSource checkUserHardRefresh(long eventId, OnAsyncSetter setter, Boolean refreshed) throws Throwable {
        if (!refreshed) {
            User user = getUser();
            if (user != null) {
                String userId = String.valueOf(user.getId());
                return checkHardRefresh(eventId, getDatabaseReferenceUserDependent().child(userId), setter);
            }
        }
        return Single.just(refreshed);
    }

    private void queryHardRefresh(DatabaseReference reference, Long lastUpdatedAt, SingleEmitter emitter)
            throws Throwable {
        // The lower bound passed here is one past the stored timestamp, so an entry saved at
        // exactly that time is not read again. For example, a stored 1000 gives 1001.0. A null
        // lastUpdatedAt throws when it is unboxed.
        reference.child("set").child("single_item").g("last_updated_at").k(lastUpdatedAt.longValue() + 1.0)
                .c(getDataSnapshotValueEventListener(emitter));
    }

    private SingleSource createHardRefreshQuery(DatabaseReference reference, Long lastUpdatedAt) throws Throwable {
        return Single.create(emitter -> queryHardRefresh(reference, lastUpdatedAt, emitter));
    }

    private static void saveUserBoardIfRefreshed(Boolean refreshed, RealTime realTime, DatabaseReference reference,
            long userId, SingleEmitter emitter) throws Throwable {
        if (refreshed) {
            RealTimeManager.setUserBoardToLocal(reference, realTime.getLastUpdatedAt(), userId);
        }
        emitter.onSuccess(refreshed);
    }

    private static SingleSource createUserBoardSaveSingle(RealTime realTime, DatabaseReference reference, long userId,
            Boolean refreshed) throws Throwable {
        return Single.create(emitter -> saveUserBoardIfRefreshed(refreshed, realTime, reference, userId, emitter));
    }

    private SingleSource doHardRefreshForRealTime(long eventId, OnAsyncSetter setter, DatabaseReference reference,
            long userId, RealTime realTime) throws Throwable {
        Logger.log(TAG, "checkHardRefresh: getObject: " + realTime);
        return doHardRefresh(eventId, setter).k(refreshed -> createUserBoardSaveSingle(realTime, reference, userId, refreshed));
    }

    private SingleSource handleHardRefreshSnapshot(long eventId, OnAsyncSetter setter, DatabaseReference reference,
            long userId, DataSnapshot snapshot) throws Throwable {
        // With no children there is nothing newer to apply, so the result is FALSE and no refresh
        // runs.
        if (snapshot.getChildrenCount() > 0L) {
            // only the last child is used
            DataSnapshot lastChild = null;
            // The loop walks every child and keeps only the last one. Earlier children are read
            // but never used.
            Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                lastChild = iterator.next();
            }
            return RealTimeManager.getObject(lastChild, RealTime.class)
                    .k(realTime -> doHardRefreshForRealTime(eventId, setter, reference, userId, realTime));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * The bus event is posted only when the stored community flag actually changes.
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

    private static SingleSource requestContactPlanner(long eventId, ContactPlannerRequest request, EventService service)
            throws Throwable {
        return service.contactPlanner(eventId, request).I();
    }

    /**
     * This builds the removals but does not run them. The caller decides when to subscribe. An
     * empty list is emitted when nothing is stored.
     */
    private void emitDeprecatedEventRemovals(SingleEmitter emitter) throws Throwable {
        List<Completable> eventCompletableList = new ArrayList<>();
        // The Realm instance is closed by try-with-resources on every path, including the early
        // return after emitting.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Event> realmResults = realm.where(Event.class).findAll();
            if (ListUtils.isNotEmpty(realmResults)) {

                // Stored events that are missing from the saved my-events list count as stale and
                // are removed.
                RealmMyEvents myEvents = RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class);

                if (myEvents != null) {

                    List<Event> realmList = myEvents.getEvents();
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

                // When there is no my-events record, or its list is empty, every stored event is
                // removed.
                for (Event event : realmResults) {
                    eventCompletableList.add(removeEventCompletely(event.getId()));
                }
            }
        }

        emitter.onSuccess(eventCompletableList);
    }

    private void queryBadgeUpdates(DatabaseReference reference, Long lastUpdatedAt, SingleEmitter emitter)
            throws Throwable {
        // This uses the same bound as the hard refresh query: the stored last_updated_at plus one.
        // A stored 1000 starts the range at 1001.0, so already-handled entries are skipped.
        reference.child("set").child("single_item").g("last_updated_at").k(lastUpdatedAt.longValue() + 1.0)
                .c(getDoBadgeUpdateValueEventListener(emitter));
    }

    private SingleSource createBadgeUpdateQuery(DatabaseReference reference, Long lastUpdatedAt) throws Throwable {
        return Single.create(emitter -> queryBadgeUpdates(reference, lastUpdatedAt, emitter));
    }

    /**
     * This follows the same rules as the hard refresh errors. Acceptable errors count as updated,
     * two known exception types count as not updated, and anything else is rethrown.
     */
    private SingleSource onBadgeUpdateError(Throwable throwable) throws Throwable {
        Logger.log(TAG, "executeBadgeUpdate apply() called with: throwable = [" + throwable + "]");
        if (RealTimeManager.isAcceptableError(throwable)) {
            return Single.just(Boolean.TRUE);
        }
        if (!(throwable instanceof IllegalArgumentException) && !(throwable instanceof OnPurposeException)) {
            return Single.error(throwable);
        }
        return Single.just(Boolean.FALSE);
    }

    private static void saveUserBoardAfterBadgeUpdate(RealTime realTime, DatabaseReference reference, String userKey,
            User user, Boolean updated) throws Throwable {
        // The local board timestamp only moves forward after a successful update with a real-time
        // value. The next query therefore starts after this entry, not before it.
        if (updated && realTime != null) {
            long lastUpdatedAt = realTime.getLastUpdatedAt();
            RealTimeManager.setUserBoardToLocal(reference.child(userKey), lastUpdatedAt, user.getId());
        }
    }

    private SingleSource applyBadgeUpdate(OnAsyncGetter getter, DatabaseReference reference, String userKey,
            User user, RealTime realTime) throws Throwable {
        // A progress event is posted once per child, before that child's update runs.
        postBusEvent(new BadgeUpdateProgressEvent());
        return ((Completable) getter.onGet(realTime)).andThen(Single.just(Boolean.TRUE))
                .onErrorResumeNext(throwable -> onBadgeUpdateError(throwable))
                .h(updated -> saveUserBoardAfterBadgeUpdate(realTime, reference, userKey, user, updated));
    }

    /**
     * The incoming value is ignored on purpose. Reaching this point means all items were
     * processed.
     */
    private static Boolean toBadgeUpdateDone(Boolean done) throws Throwable {
        return Boolean.TRUE;
    }

    private SingleSource handleBadgeUpdateSnapshot(Class inputClass, OnAsyncGetter getter, DatabaseReference reference,
            String userKey, User user, DataSnapshot snapshot) throws Throwable {
        // One update Single is built per child. The combined result is always TRUE once children
        // exist, whatever each item returned. Only an empty snapshot gives FALSE.
        if (snapshot.getChildrenCount() > 0L) {
            List<Single<Boolean>> list = new ArrayList<>();
            Iterator iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                list.add(RealTimeManager.getObject((DataSnapshot) iterator.next(), inputClass)
                        .k(realTime -> applyBadgeUpdate(getter, reference, userKey, user, (RealTime) realTime)));
            }
            return Single.d(list).h().q(done -> toBadgeUpdateDone(done));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * The inside flag exists only locally, so it is copied onto the fresh remote event before
     * saving. Nothing is written when the local event is missing or not inside.
     */
    private static CompletableSource keepInsideState(Event localEvent, Event remoteEvent) throws Throwable {
        if (localEvent != null && localEvent.isInside()) {
            remoteEvent.setInside(true);
            return RealmInteractorImpl.copyToRealmOrUpdateAsync(remoteEvent).o();
        }
        return Completable.complete();
    }

    /**
     * Acceptable real-time errors count as a finished refresh (TRUE). IllegalArgumentException and
     * OnPurposeException give FALSE. Any other error fails the stream.
     */
    private SingleSource onHardRefreshError(Throwable throwable) throws Throwable {
        Logger.log(TAG, "doHardRefresh apply() called with: throwable = [" + throwable + "]");
        if (RealTimeManager.isAcceptableError(throwable)) {
            return Single.just(Boolean.TRUE);
        }
        if (!(throwable instanceof IllegalArgumentException) && !(throwable instanceof OnPurposeException)) {
            return Single.error(throwable);
        }
        return Single.just(Boolean.FALSE);
    }

    private SingleSource prepareItems(long eventId, List list) throws Throwable {
        return handleItemListResponse(list, eventId);
    }

    /**
     * The session handler gets a flag that is true only for a positive componentId.
     */
    private SingleSource prepareSessions(long eventId, long componentId, List list) throws Throwable {
        return handleSessionListResponse(list, eventId, componentId > 0L);
    }

    private static SingleSource requestAnnouncement(long eventId, long componentId, long announcementId,
            EventService service) throws Throwable {
        return service.getAnnouncement(eventId, componentId, announcementId).I();
    }

    private static SingleSource saveAnnouncement(AnnouncementResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAnnouncement());
    }

    private static SingleSource requestAnnouncementListGraphQl(AnnouncementGraphQlService service)
            throws Throwable {
        return service.getAnnouncementList(38837L);
    }

    private SingleSource logAnnouncementNodeList(List list) throws Throwable {
        Logger.log(TAG, "getAnnouncementListGraphQl: nodeList: " + list);
        return Single.just(list);
    }

    private static SingleSource requestAnnouncements(long eventId, long componentId, EventService service)
            throws Throwable {
        return service.getAnnouncements(eventId, componentId).I();
    }

    private static SingleSource saveAnnouncements(AnnouncementsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getAnnouncements());
    }

    /**
     * Listeners are notified only for a non-empty list. The list is passed on either way.
     */
    private static SingleSource notifyAnnouncementListUpdated(long eventId, List list) throws Throwable {
        if (ListUtils.isNotEmpty(list)) {
            postBusEvent(new UpdateAnnouncementListEvent(eventId));
        }
        return Single.just(list);
    }

    private static SingleSource requestAttendee(long eventId, long attendeeId, EventService service) throws Throwable {
        return service.getAttendeeJsonApi(eventId, attendeeId).I();
    }

    /**
     * An unmapped attendee becomes an error that carries both IDs, so the failing request can be
     * identified from the log.
     */
    private static SingleSource mapAttendeeResponse(long eventId, long attendeeId, CarbonObjectDocument document)
            throws Throwable {
        Attendee attendee = Attendee.fromJsonApi((AttendeeJsonApi) document.get());
        if (attendee == null) {
            return Single.error(new NullPointerException("Could not map attendee from result: eventId: " + eventId
                    + " attendeeId: " + attendeeId));
        }
        return Single.just(attendee);
    }

}
