package com.zalviren.carbon.provider.network.interactor.event;

import android.graphics.Bitmap;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeHolder;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.QuestionAndAnswer;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.QrItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionAndAnswerJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.realtime.UserBoard;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.zalviren.carbon.model.response.EventListResponse;
import com.zalviren.carbon.model.response.IdentifierResponse;
import com.zalviren.carbon.model.response.LiveStreamResponse;
import com.zalviren.carbon.model.response.MapResponse;
import com.zalviren.carbon.model.response.MapsResponse;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.EventService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;

public class EventInteractorImpl implements EventInteractor {

    protected final String TAG = getClass().getSimpleName();
    private final RealmInteractor realmInteractor;
    private final AttendeeHolderInteractor attendeeHolderInteractor;

    private static void emitEventsByGatheringType(Realm realm, String gatheringType, SingleEmitter emitter) throws Throwable {
        // Emits the query itself, not its results, so callers can narrow it further before running
        // it.
        emitter.onSuccess(realm.where(Event.class).equalTo("gatheringType", gatheringType));
    }

    private void emitEventSessions(Realm realm, long eventId, boolean filtered, SingleEmitter emitter) throws Throwable {
        emitter.onSuccess(getComponentsQuery(realm, eventId, filtered)
                .equalTo("typeId", Integer.valueOf(2))
                .findAll());
    }

    private SingleSource mapToEventSessions(final Realm realm, RealmResults components) throws Throwable {
        return Single.just(filterByComponentId(components, getSessionsQuery(realm))
                .findAll());
    }

    private static SingleSource toEventList(List body) throws Throwable {
        return Single.just(Event.fromJsonApi(body));
    }

    private static SingleSource updateMidiEvents(ArrayList eventArrayList) throws Throwable {
        return Single.just(EventHelper.updateMidiEventListFromRealm(eventArrayList));
    }

    private SingleSource saveEventsAndCheck(List events) throws Throwable {
        // The events are copied into a RealmList for storage, while the plain list given by the
        // caller is what is emitted at the end.
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);
        return deleteDeprecatedEvents()
                .c(realmInteractor.loadAllEventList(eventRealmList))
                .c(checkHasCommunity())
                .e(Single.just(events));
    }

    // Serves the last cached events when allowed and the request failed while offline.
    private static SingleSource fallbackToCachedEvents(boolean useCached, Throwable throwable) throws Throwable {
        // The cache is used only when the caller allows it and the failure is an offline error. An
        // empty cached result counts as no cache, so the original error is emitted.
        if (useCached && OfflineErrorManager.isOfflineError(throwable)) {
            // The Realm is closed when this block exits, so only the list built inside it is
            // returned.
            try (Realm realm = Realm.getDefaultInstance()) {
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

    private SingleSource saveFeaturedEvents(final List events) throws Throwable {
        Logger.debug(TAG, "flatMap events to realm called");
        // The events are wrapped in a RealmFeaturedEvents holder so the whole featured list is
        // stored as one object.
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);

        return realmInteractor.loadFeaturedEvents(new RealmFeaturedEvents(eventRealmList))
                .e(Single.just(events));
    }

    private SingleSource fallbackToCachedFeaturedEvents(Throwable throwable) throws Throwable {
        Logger.debug(TAG, "apply() called with: throwable = [" + throwable + "]");
        // An IllegalStateException is served from the cache just like an offline error. Any other
        // error, or a missing or empty cached list, passes the original throwable on.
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

    private static SingleSource fetchFeaturedEvents(EventService eventService) throws Throwable {
        return eventService.getFeaturedEvents().I();
    }

    private static SingleSource extractFeaturedEvents(EventListResponse response) throws Throwable {
        return Single.just(response.getEvents());
    }

    private void emitHolderAttendeesCopy(Realm realm, int holderType, long eventId, long identifierId, SingleEmitter emitter) throws Throwable {
        AttendeeHolder holder = attendeeHolderInteractor.getAttendeeHolder(realm, holderType, eventId, identifierId);
        if (holder != null) {
            // A copy is emitted so the caller's list does not refer back to the holder.
            emitter.onSuccess(new ArrayList<>(holder.getAttendeeList()));
        }
        emitter.onSuccess(new ArrayList<>());
    }

    private static SingleSource fetchItemJsonApi(long eventId, long componentId, long itemId, EventService service) throws Throwable {
        return service.getItemJsonApi(eventId, componentId, itemId).I();
    }

    private static SingleSource mapItemDocument(long itemId, CarbonObjectDocument documents) throws Throwable {
        Item item = Item.fromJsonApi((ItemJsonApi) documents.get());
        if (item != null) {
            return Single.just(item);
        }
        // A document that does not map to an Item becomes an error carrying the requested id,
        // rather than a null value downstream.
        return Single.error(new NullPointerException("Could not fetch item by id: " + itemId));
    }

    private static SingleSource updateItemFromRealm(Item item) throws Throwable {
        return Single.just(ListItemHelper.updateItemFromRealm(item));
    }

    private static SingleSource fetchItemListPage(String url, EventService service) throws Throwable {
        return service.getItemListJsonApi(url).I();
    }

    // Timestamp of the last item sync for this component, or 0 when none is stored.
    private static Long getLastItemsTimestamp(long eventId, long componentId) throws Exception {
        UserBoard timestampForComponent = EventHelper.getTimestampForComponent("item", eventId, componentId);
        // A missing stored timestamp becomes 0, so the fetch starts from the beginning.
        return timestampForComponent != null ? timestampForComponent.getTimestamp() : 0L;
    }

    private SingleSource fetchItemsSince(long eventId, long componentId, Long timestamp) throws Throwable {
        return fetchAndPrepareItems(eventId, componentId, timestamp);
    }

    private SingleSource fallbackEmptyItems(Throwable throwable) throws Throwable {
        Logger.error(TAG, "getItemsDifference: ", throwable);
        // Every error is logged and turned into an empty list, so callers see a failed fetch the
        // same as no new items.
        return Single.just(new ArrayList<>());
    }

    private static SingleSource fetchLiveStream(long eventId, long componentId, EventService service) throws Throwable {
        return service.getLiveStream(eventId, componentId).I();
    }

    private static SingleSource saveLiveStream(LiveStreamResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getLiveStream());
    }

    private static SingleSource fetchMap(long eventId, long componentId, long mapId, EventService service) throws Throwable {
        return service.getMap(eventId, componentId, mapId).I();
    }

    private static SingleSource saveMap(MapResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getMap());
    }

    private static SingleSource fetchMaps(long eventId, long componentId, EventService service) throws Throwable {
        return service.getMaps(eventId, componentId).I();
    }

    private static SingleSource saveMaps(MapsResponse response) throws Throwable {
        return RealmInteractorImpl.copyToRealmOrUpdateAsync(response.getMaps());
    }

    private static SingleSource fetchMyAttendee(long eventId, EventService service) throws Throwable {
        return service.getMyAttendeeJsonApi(eventId).I();
    }

    private static SingleSource mapMyAttendee(final long eventId, final long componentId, CarbonObjectDocument documents) throws Throwable {
        Attendee attendee = Attendee.fromJsonApi((AttendeeJsonApi) documents.get());
        if (attendee == null) {
            // A null attendee becomes an error, which the caller's fallback may then replace with
            // a cached attendee.
            return Single.error(new NullPointerException("Could not map attendee from result: eventId: " + eventId
                    + " componentId: " + componentId));
        }
        return Single.just(attendee);
    }

    private static SingleSource updateAttendeeFromRealm(Attendee attendee) throws Throwable {
        return Single.just(AttendeeHelper.updateAttendeeFromRealm(attendee));
    }

    private SingleSource fallbackMyAttendee(final long eventId, Throwable throwable) throws Throwable {
        Logger.error(TAG, "getMyAttendee: ", throwable);
        // Any failure, not only an offline one, is answered from the stored attendee for this
        // event. Without one, the original error is passed on.
        Attendee cachedAttendee = AttendeeHelper.getMyEventAttendee(eventId);
        if (cachedAttendee != null) {
            return Single.just(cachedAttendee);
        }
        return Single.error(throwable);
    }

    private static SingleSource fetchMyEventListPage(String url, EventService service) throws Throwable {
        return service.getMyEventListJsonApi(url).I();
    }

    private static SingleSource toMyEventList(List events) throws Throwable {
        return Single.just(Event.fromJsonApi(events));
    }

    private static SingleSource updateMidiMyEvents(ArrayList eventArrayList) throws Throwable {
        return Single.just(EventHelper.updateMidiEventListFromRealm(eventArrayList));
    }

    private SingleSource saveMyEvents(final List events) throws Throwable {
        Logger.debug(TAG, "flatMap events to realm called");
        // The events are wrapped in a RealmMyEvents holder, the same object the fallback reads
        // back on failure.
        RealmList eventRealmList = new RealmList<>();
        eventRealmList.addAll(events);

        return realmInteractor.loadMyEvents(new RealmMyEvents(eventRealmList))
                .e(Single.just(events));
    }

    // Serves the cached list if any; otherwise clears the stored list and passes the error on.
    private SingleSource fallbackToCachedMyEvents(Throwable throwable) throws Throwable {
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

        // Unlike the other event fallbacks, this runs for every error, not only offline ones. A
        // cached list that is null or empty is treated as no cache, so the stored list is
        // overwritten with an empty one before the original error is re-emitted.
        return realmInteractor.loadMyEvents(new RealmMyEvents(new RealmList<Event>()))
                .e(Single.error(throwable));
    }

    private static SingleSource findAllPastEvents(RealmQuery query) throws Throwable {
        return Single.just(query.findAll());
    }

    private static SingleSource filterPastEvents(RealmQuery query) throws Throwable {
        // An event counts as past when a location's end time is before the current time given by
        // ChatHelper.getNowForChat.
        return Single.just(query.lessThan("eventLocations.endTime", ChatHelper.getNowForChat()));
    }

    private static SingleSource fetchPoll(Long sessionId, long eventId, long componentId, long pollId, Long liveStreamId,
            EventService service) throws Throwable {
        // A session id wins over a live stream id when both are positive. Null or non-positive ids
        // fall through to the component-level poll.
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPoll(eventId, componentId, sessionId, pollId).I();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPoll(eventId, componentId, liveStreamId, pollId).I();
        }
        return service.getComponentPoll(eventId, componentId, pollId).I();
    }

    private static SingleSource fetchPollAnswers(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        // Same precedence as fetchPoll: session first, then live stream, then the component.
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPollAnswers(eventId, componentId, sessionId).I();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPollAnswers(eventId, componentId, liveStreamId).I();
        }
        return service.getComponentPollAnswers(eventId, componentId).I();
    }

    private static SingleSource fetchPollList(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        // Same precedence as fetchPoll: session first, then live stream, then the component.
        if (sessionId != null && sessionId > 0) {
            return service.getSessionPollList(eventId, componentId, sessionId).I();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamPollList(eventId, componentId, liveStreamId).I();
        }
        return service.getComponentPollList(eventId, componentId).I();
    }

    private static SingleSource fetchPost(long eventId, long componentId, long postId, EventService service) throws Throwable {
        return service.getPostJsonApi(eventId, componentId, postId).I();
    }

    private static SingleSource loadPostWithEvent(long eventId, Post post) throws Throwable {
        return WallHelper.loadPost(post, eventId);
    }

    private static SingleSource fallbackCachedPost(final long postId, Throwable throwable) throws Throwable {
        // Only offline errors look up the cached post by postId. Other errors, or a missing cached
        // post, re-emit the original throwable.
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

    private static SingleSource saveMiniUsersAndPosts(List users, List posts) throws Throwable {
        // Users are refreshed from local data before being written, and the write is skipped for
        // an empty or missing list. Posts pass through unchanged either way.
        if (ListUtils.isNotEmpty(users)) {
            UserHelper.updateMiniUserListFromLocal(users);
            RealmInteractorImpl.copyToRealmOrUpdateSync(users);
        }
        return Single.just(posts);
    }

    private static SingleSource toPaginationHolder(CarbonArrayDocument body, List posts) throws Throwable {
        return Single.just(new PaginationHolder<>(posts, body.getMetaJsonApi(), body.getLinkJsonApi()));
    }

    // Parses the posts and collects their authors into users, which are stored before paging is built.
    private static SingleSource parsePostList(CarbonArrayDocument body) throws Throwable {
        // Post.fromJsonApi fills users as it parses. The list must be created before that call and
        // read only after it.
        final List users = new ArrayList<>();
        return Single.just(Post.fromJsonApi(body, users))
                .k(posts -> saveMiniUsersAndPosts(users, posts))
                .k(posts -> toPaginationHolder(body, posts));
    }

    private static SingleSource setPaginatedPosts(PaginationHolder listPaginationHolder, List posts) throws Throwable {
        // The holder's paginated data is replaced in place with the loaded posts, and the same
        // holder is emitted.
        listPaginationHolder.setPaginatedData(posts);
        return Single.just(listPaginationHolder);
    }

    private static SingleSource loadPostListPage(long eventId, long componentId, PaginationHolder listPaginationHolder) throws Throwable {
        return WallHelper.loadPostList((List) listPaginationHolder.getPaginatedData(), eventId, componentId)
                .k(posts -> setPaginatedPosts(listPaginationHolder, posts));
    }

    private static SingleSource fetchQaItem(Long sessionId, long eventId, long componentId, Long liveStreamId,
            EventService service) throws Throwable {
        // Same precedence as fetchPoll: session first, then live stream, then the component.
        if (sessionId != null && sessionId > 0) {
            return service.getSessionQAItemJsonApi(eventId, componentId, sessionId).I();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamQAItemJsonApi(eventId, componentId, liveStreamId).I();
        }
        return service.getComponentQAItemJsonApi(eventId, componentId).I();
    }

    private static SingleSource mapQaItemDocument(CarbonObjectDocument data) throws Throwable {
        QuestionAndAnswer questionAndAnswer = QuestionAndAnswer.fromJsonApi((QuestionAndAnswerJsonApi) data.get());
        if (questionAndAnswer != null) {
            // A document that does not map to a QuestionAndAnswer yields an empty array, not an
            // error, so callers must handle zero results.
            return Single.just(ListUtils.asArray(new QuestionAndAnswer[]{questionAndAnswer}));
        }
        return Single.just(new QuestionAndAnswer[0]);
    }

    private static SingleSource fetchQaQuestion(Long sessionId, long eventId, long componentId, long questionId,
            Long liveStreamId, EventService service) throws Throwable {
        // Same precedence as fetchPoll: session first, then live stream, then the component.
        if (sessionId != null && sessionId > 0) {
            return service.getSessionQaQuestionJsonApi(eventId, componentId, sessionId, questionId).I();
        }
        if (liveStreamId != null && liveStreamId > 0) {
            return service.getLiveStreamQaQuestionJsonApi(eventId, componentId, liveStreamId, questionId).I();
        }
        return service.getComponentQaQuestionJsonApi(eventId, componentId, questionId).I();
    }

    private static SingleSource mapQuestionDocument(CarbonObjectDocument carbonDocument) throws Throwable {
        Question question = Question.fromJsonApi((QuestionJsonApi) carbonDocument.get());
        if (question != null) {
            // A question that fails to map yields an empty array, not an error.
            return Single.just(ListUtils.asArray(new Question[]{question}));
        }
        return Single.just(new Question[0]);
    }

    private static SingleSource fetchQrItem(long eventId, long componentId, EventService service) throws Throwable {
        return service.getQrItem(eventId, componentId).I();
    }

    private static SingleSource mapQrItemDocument(final long eventId, final long componentId, CarbonObjectDocument documents) throws Throwable {
        QrItem item = QrItem.fromJsonApi((QrItemJsonApi) documents.get());
        if (item != null) {
            // The QR image is set only when a bitmap was generated. The item is still saved
            // without it otherwise.
            Bitmap bitmap = EventHelper.generateQr(item.getCode());
            if (bitmap != null) {
                item.setQrImage(EventHelper.bitmapToString(bitmap));
            }
            return RealmInteractorImpl.copyToRealmOrUpdateAsync(item);
        }
        // Only a null mapping result becomes an error, and the message names both ids so the
        // failure can be traced.
        return Single.error(new NullPointerException("Could not fetch QrItem by eventId: " + eventId + " componentId: " + componentId));
    }

    // Questions path for a session, a live stream or the component itself; url is an optional page suffix.
    private static SingleSource fetchQuestionListPage(Long sessionId, long eventId, long componentId, Long liveStreamId,
            String url, EventService service) throws Throwable {
        // Session takes precedence over live stream, and a null or non-positive id counts as
        // absent. The third format argument carries its own leading slash. For example, eventId 1,
        // componentId 2 and sessionId 7 give
        // "v4/events/1/components/2/sessions/7/question_and_answer/questions", with url appended
        // only when it is not empty.
        String path;
        if (sessionId != null && sessionId > 0) {
            path = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions",
                    eventId, componentId, "/sessions", sessionId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        } else if (liveStreamId != null && liveStreamId > 0) {
            path = String.format("v4/events/%1$s/components/%2$s%3$s/%4$s/question_and_answer/questions",
                    eventId, componentId, "/live_streams", liveStreamId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        } else {
            // With neither id set, the fixed "qa_item" segment replaces the session or live stream
            // segment.
            path = String.format("v4/events/%1$s/components/%2$s/qa_item/question_and_answer/questions",
                    eventId, componentId) + (TextUtilsFrame.isNotEmpty(url) ? url : "");
        }
        return service.getQaListJsonApi(path).I();
    }

    private static SingleSource toQuestionPagination(CarbonArrayDocument body, List questions) throws Throwable {
        return Single.just(new PaginationHolder<>(questions, body.getMetaJsonApi(), body.getLinkJsonApi()));
    }

    private static SingleSource parseQuestionList(CarbonArrayDocument body) throws Throwable {
        return Single.just(Question.fromJsonApi(body))
                .k(questions -> toQuestionPagination(body, questions));
    }

    private static SingleSource fetchReferIdentifier(EventService service) throws Throwable {
        return service.getReferIdentifier().I();
    }

    private static SingleSource extractIdentifier(IdentifierResponse response) throws Throwable {
        return Single.just(response.getIdentifier());
    }

    private static SingleSource fetchRegion(long eventId, long componentId, long regionId, EventService service) throws Throwable {
        return service.getRegion(eventId, componentId, regionId).I();
    }
}
