package com.zalviren.carbon.provider.network.interactor.event;
import androidx.annotation.Nullable;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.QuestionAndAnswer;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.request.ContactPlannerRequest;
import com.zalviren.carbon.model.request.RoomRequest;
import com.zalviren.carbon.model.response.PollAnswersResponse;
import com.zalviren.carbon.model.response.PollListResponse;
import com.zalviren.carbon.model.response.PollResponse;
import com.zalviren.carbon.model.response.VideoRoomListResponse;
import com.zalviren.carbon.model.response.VideoRoomResponse;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.WallHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.EventService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Interactor responsible for all the event call related requests.
 */
public class EventInteractorImpl implements EventInteractor {

    /**
     * Root of the Firebase database tree; checkHardRefresh passes it unchanged to the overload
     * that does the actual check.
     */
    private final DatabaseReference databaseReferenceRoot;

    /**
     * Every network call here starts by flatMapping this Single, so no request is sent until the
     * service it emits is available, and a failure to get the service fails that call.
     */
    private final Single<EventService> eventServiceSingle;

    @Override
    public Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> baseSetter) {
        // The overload's Boolean result goes into the next step together with eventId and
        // baseSetter, so the second stage can act differently depending on whether the hard
        // refresh fetched anything.
        return checkHardRefresh(eventId, this.databaseReferenceRoot, baseSetter)
                .flatMap(fetchedByHardRefresh -> _lambda$checkHardRefresh$261(eventId, baseSetter, fetchedByHardRefresh));
    }

    @Override
    public Completable checkHasCommunity() {
        // A Realm instance is obtained first because the community check reads local data, not the
        // network.
        return RealmInteractorImpl.getRealmInstance()
                .flatMap(this::hasCommunity)
                .flatMapCompletable(hasEvents -> _lambda$checkHasCommunity$44(hasEvents));
    }

    @Override
    public Completable contactPlanner(long eventId, String email) {
        ContactPlannerRequest request = new ContactPlannerRequest();
        request.setEmail(email);
        // The response body is dropped by ignoreElement; callers learn only whether the request
        // completed or failed.
        return eventServiceSingle.flatMap(service -> _lambda$contactPlanner$57(eventId, request, service)).ignoreElement();
    }

    @Override
    public Single<List<Item>> fetchItemList(long eventId, Set<Long> idsNeeded) {
        // The requested ids go through EventHelper.prepareUnknownIds before the request, so the
        // request is built from the prepared set rather than the raw idsNeeded.
        return getWholeUnknownItemListJsonApi(eventId, EventHelper.prepareUnknownIds(idsNeeded))
                .flatMap(this::handleItemListResponse);
    }

    @Override
    public Single<List<Session>> fetchSessionList(long eventId, Set<Long> idsNeeded) {
        // Same flow as fetchItemList: ids are prepared first, then the whole session list for them
        // is fetched and handled.
        return getWholeUnknownSessionListJsonApi(eventId, EventHelper.prepareUnknownIds(idsNeeded))
                .flatMap(this::handleSessionListResponse);
    }

    @Override
    public Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId) {
        return eventServiceSingle.flatMap(service -> _lambda$getAnnouncement$157(eventId, componentId, announcementId, service))
                .flatMap(response -> _lambda$getAnnouncement$158(response));
    }

    @Override
    public Single<List<Announcement>> getAnnouncements(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getAnnouncements$154(eventId, componentId, service))
                .flatMap(response -> _lambda$getAnnouncements$155(response))
                .flatMap(list -> _lambda$getAnnouncements$156(componentId, list));
    }

    @Override
    public Single<Attendee> getAttendee(long eventId, long attendeeId) {
        // Steps run in order: fetch the document, map it for this event and attendee, process the
        // attendee, then save it to Realm. The Single emits what copyToRealmOrUpdateAsync returns,
        // and any failure along the way fails the whole call because there is no error fallback.
        return eventServiceSingle.flatMap(service -> _lambda$getAttendee$147(eventId, attendeeId, service))
                .flatMap(document -> _lambda$getAttendee$148(eventId, attendeeId, document))
                .flatMap(attendee -> _lambda$getAttendee$149(attendee))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(String query, long componentId, long eventId) {
        // Convenience form with fixed values for the other parameters of the full overload. Change
        // that overload's parameter order with care, because these positional literals would
        // silently shift.
        return getAttendeeListPage(false, query, componentId, eventId, "", false, null, 2);
    }

    @Override
    public Single<RealmResults<Event>> getCommunityList(Realm realm) {
        return getCommunityQuery(realm)
                .flatMap(query -> _lambda$getCommunityList$27(query));
    }

    @Override
    public Single<Component> getComponent(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getComponent$100(eventId, componentId, service))
                .flatMap(document -> _lambda$getComponent$101(document));
    }

    @Override
    public Single<RealmResults<Announcement>> getComponentAnnouncements(Realm realm, long componentId) {
        // Single.create defers the query until subscription. Realm instances are bound to their
        // thread, so the realm given here must be usable on the thread that subscribes.
        return Single.create(emitter -> _lambda$getComponentAnnouncements$159(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Attendee>> getComponentAttendees(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentAttendees$150(realm, componentId, emitter));
    }

    @Override
    public Single<ArrayList<Attendee>> getComponentAttendeesCopy(long componentId) {
        // Returns a detached copy of the component's attendees, built through an async getter. The
        // result can be kept or passed around without holding an open Realm.
        return RealmInteractorImpl.getCopyOfRealmNeededList(getComponentAttendeesAsyncGetter(componentId));
    }

    @Override
    public Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentItems$181(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<LiveStream>> getComponentLiveStreamList(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentLiveStreamList$213(realm, componentId, emitter));
    }

    @Override
    public Single<List<Map>> getComponentMaps(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentMaps$200(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId) {
        // -1 is passed as the third argument of the full overload. Any other value changes what
        // that overload returns.
        return getComponentPosts(realm, componentId, -1);
    }

    @Override
    public Single<RealmResults<Region>> getComponentRegions(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentRegions$205(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Session>> getComponentSessions(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentSessions$127(realm, componentId, emitter));
    }

    @Override
    public Single<ArrayList<Session>> getComponentSessionsCopy(long componentId) {
        // Like getComponentAttendeesCopy: a detached list, so callers do not need an open Realm.
        return RealmInteractorImpl.getCopyOfRealmNeededList(getComponentSessionsAsyncGetter(componentId));
    }

    @Override
    public Single<RealmResults<SocialAccount>> getComponentSocialAccountList(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentSocialAccountList$166(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<Track>> getComponentTracks(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentTracks$184(realm, componentId, emitter));
    }

    @Override
    public Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId) {
        return Single.create(emitter -> _lambda$getComponentWebItems$208(realm, componentId, emitter));
    }

    @Override
    public Single<List<Component>> getComponents(long eventId) {
        return eventServiceSingle.flatMap(service -> _lambda$getComponents$97(eventId, service))
                .flatMap(document -> _lambda$getComponents$98(document))
                .flatMap(list -> _lambda$getComponents$99(eventId, list));
    }

    @Override
    public RealmQuery<Component> getComponentsQuery(Realm realm, long eventId) {
        // Defaults the boolean flag of the full overload to false; the other event-scoped
        // overloads below follow the same pattern.
        return getComponentsQuery(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Event>> getCurrentAndUpcomingEventList(Realm realm) {
        return getCurrentAndUpcomingEventQuery(realm)
                .flatMap(query -> _lambda$getCurrentAndUpcomingEventList$30(query));
    }

    @Override
    public DatabaseReference getDatabaseReferenceEventDependent() {
        // An empty string is passed as the path argument of the full overload.
        return getDatabaseReferenceEventDependent("");
    }

    @Override
    public Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId) {
        return getEventAnnouncements(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId) {
        return getEventAttendees(realm, eventId, false);
    }

    @Override
    public Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId) {
        return getEventAttendeesQuery(realm, eventId, false);
    }

    @Override
    public Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId) {
        return Single.create(emitter -> _lambda$getEventBadges$185(realm, eventId, emitter));
    }

    @Override
    public Single<Event> getEventDetail(long eventId) {
        // The fallback is placed after the Realm save, so a failure in the fetch, the mapping or
        // the save all reach the eventId-based handler. The last flatMap then runs on whichever
        // Event comes out, from the network path or from the fallback.
        return eventServiceSingle.flatMap(service -> _lambda$getEventDetail$103(eventId, service))
                .flatMap(document -> _lambda$getEventDetail$104(eventId, document))
                .flatMap(event -> _lambda$getEventDetail$105(event))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .onErrorResumeNext(err -> _lambda$getEventDetail$106(eventId, err))
                .flatMap(event -> _lambda$getEventDetail$107(event));
    }

    @Override
    public Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int i) {
        return getEventItems(realm, eventId, i, false);
    }

    @Override
    public Single<Description> getEventOverview(Event event) {
        // The error handler sits at the end of the chain, so it covers service, response and
        // description-processing failures alike, and it receives the event to build its fallback.
        return eventServiceSingle.flatMap(service -> _lambda$getEventOverview$52(event, service))
                .flatMap(response -> _lambda$getEventOverview$53(response))
                .flatMap(description -> _lambda$getEventOverview$55(event, description))
                .onErrorResumeNext(error -> _lambda$getEventOverview$56(event, error));
    }

    @Override
    public Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId) {
        return getEventSessions(realm, eventId, false);
    }

    @Override
    public Single<List<Event>> getEvents() {
        return getEvents(true);
    }

    @Override
    public Single<List<Event>> getFeaturedEvents() {
        // Network results are first merged with Realm details by the helper. The error handler
        // also catches failures from that merge, not just from the request.
        return EventHelper.updateEventListDetailFromRealmAsync(getFeaturedEventsSingle())
                .flatMap(events -> _lambda$getFeaturedEvents$19(events))
                .onErrorResumeNext(error -> _lambda$getFeaturedEvents$20(error));
    }

    @Override
    public Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int resultIndex, long eventId) {
        // -1L is passed as the last argument of the full overload.
        return getHolderAttendeesCopy(realm, resultIndex, eventId, -1L);
    }

    @Override
    public Single<Item> getItem(long eventId, long componentId, long itemId) {
        return eventServiceSingle.flatMap(service -> _lambda$getItem$174(eventId, componentId, itemId, service))
                .flatMap(document -> _lambda$getItem$175(itemId, document))
                .flatMap(item -> _lambda$getItem$176(item))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<List<Item>> getItems(long eventId, long componentId) {
        return fetchAndPrepareItems(eventId, componentId);
    }

    @Override
    public Single<List<Item>> getItemsDifference(long eventId, long compId) {
        // fromCallable computes lastUpdate at subscription time, not when this method is called,
        // so each subscription reads the current value. An exception thrown there also reaches the
        // error handler.
        return Single.fromCallable(() -> _lambda$getItemsDifference$177(eventId, compId))
                .flatMap(lastUpdate -> _lambda$getItemsDifference$178(eventId, compId, lastUpdate))
                .onErrorResumeNext(err -> _lambda$getItemsDifference$179(err));
    }

    @Override
    public Single<LiveStream> getLiveStream(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getLiveStream$211(eventId, componentId, service))
                .flatMap(response -> _lambda$getLiveStream$212(response));
    }

    @Override
    public Single<Map> getMap(long eventId, long componentId, long mapId) {
        return eventServiceSingle.flatMap(service -> _lambda$getMap$198(eventId, componentId, mapId, service))
                .flatMap(response -> _lambda$getMap$199(response));
    }

    @Override
    public Single<List<Map>> getMaps(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getMaps$196(eventId, componentId, service))
                .flatMap(response -> _lambda$getMaps$197(response));
    }

    @Override
    public Single<Attendee> getMyAttendee(long eventId, long attendeeId) {
        // Only eventId is sent in the request; attendeeId is used when reading the returned
        // document. The fallback comes after the Realm save, so save failures also route to it.
        return eventServiceSingle.flatMap(service -> _lambda$getMyAttendee$142(eventId, service))
                .flatMap(document -> _lambda$getMyAttendee$143(eventId, attendeeId, document))
                .flatMap(attendee -> _lambda$getMyAttendee$144(attendee))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync)
                .onErrorResumeNext(err -> _lambda$getMyAttendee$145(eventId, err));
    }

    @Override
    public Single<List<Event>> getMyEvents() {
        // The fallback covers the full paged fetch and all three processing steps. An error
        // anywhere in the chain is replaced by whatever the handler returns.
        return getWholeMyEventListJsonApi()
                .flatMap(list -> _lambda$getMyEvents$15(list))
                .flatMap(list -> _lambda$getMyEvents$16(list))
                .flatMap(events -> _lambda$getMyEvents$17(events))
                .onErrorResumeNext(err -> _lambda$getMyEvents$18(err));
    }

    @Override
    public Single<RealmResults<Event>> getPastEventList(Realm realm) {
        return getPastEventQuery(realm)
                .flatMap(query -> _lambda$getPastEventList$33(query));
    }

    @Override
    public Single<PollResponse> getPoll(long eventId, long componentId, Long optInSurveyId, Long displayId, long pollId) {
        // optInSurveyId and displayId are nullable Longs, passed on as they are. The service step
        // decides which request applies when they are null.
        return eventServiceSingle.flatMap(service -> _lambda$getPoll$256(optInSurveyId, eventId, componentId, pollId, displayId, service));
    }

    @Override
    public Single<PollAnswersResponse> getPollAnswers(long eventId, long componentId, Long optInSurveyId, Long displayId) {
        return eventServiceSingle.flatMap(service -> _lambda$getPollAnswers$257(optInSurveyId, eventId, componentId, displayId, service));
    }

    @Override
    public Single<PollListResponse> getPollList(long eventId, long componentId, Long optInSurveyId, Long displayId) {
        return eventServiceSingle.flatMap(service -> _lambda$getPollList$255(optInSurveyId, eventId, componentId, displayId, service));
    }

    @Override
    public Single<Post> getPost(long eventId, long componentId, long postId) {
        // The post is parsed by WallHelper before the event-aware step. The fallback receives
        // postId so it can recover a single post.
        return eventServiceSingle.flatMap(service -> _lambda$getPost$192(eventId, componentId, postId, service))
                .flatMap(WallHelper::handlePostJsonApi)
                .flatMap(post -> _lambda$getPost$193(eventId, post))
                .onErrorResumeNext(err -> _lambda$getPost$194(postId, err));
    }

    @Override
    public Single<PaginationHolder<List<Post>>> getPostList(String query, long componentId, long eventId) {
        // Fetches one page, converts the document into a PaginationHolder, then processes that
        // holder with the component and event ids.
        return getWallPostListJsonApiPage(query, componentId, eventId)
                .flatMap(document -> _lambda$getPostList$189(document))
                .flatMap(holder -> _lambda$getPostList$191(componentId, eventId, holder));
    }

    @Override
    public Single<QuestionAndAnswer[]> getQaItem(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId) {
        // formId and interactionId may be null. The service step receives both and must handle
        // either being absent.
        return eventServiceSingle.flatMap(service -> _lambda$getQaItem$243(formId, eventId, componentId, interactionId, service))
                .flatMap(document -> _lambda$getQaItem$244(document));
    }

    @Override
    public Single<PaginationHolder<List<Question>>> getQaList(long eventId, long componentId, Long formId, Long interactionId) {
        // An empty string is passed as the first argument of getQuestionListPage.
        return getQuestionListPage("", eventId, componentId, formId, interactionId);
    }

    @Override
    public Single<Question[]> getQaQuestion(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId, long qaId) {
        return eventServiceSingle.flatMap(service -> _lambda$getQaQuestion$251(formId, eventId, componentId, qaId, interactionId, service))
                .flatMap(document -> _lambda$getQaQuestion$252(document));
    }

    @Override
    public Single<QrItem> getQrItem(long eventId, long qrId) {
        return eventServiceSingle.flatMap(service -> _lambda$getQrItem$209(eventId, qrId, service))
                .flatMap(document -> _lambda$getQrItem$210(eventId, qrId, document));
    }

    @Override
    public Single<String> getReferIdentifier() {
        return eventServiceSingle.flatMap(service -> _lambda$getReferIdentifier$214(service))
                .flatMap(response -> _lambda$getReferIdentifier$215(response));
    }

    @Override
    public Single<Region> getRegion(long eventId, long componentId, long regionId) {
        return eventServiceSingle.flatMap(service -> _lambda$getRegion$203(eventId, componentId, regionId, service))
                .flatMap(response -> _lambda$getRegion$204(response));
    }

    @Override
    public Single<List<Region>> getRegions(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getRegions$201(eventId, componentId, service))
                .flatMap(response -> _lambda$getRegions$202(response));
    }

    @Override
    public Single<String> getRoomId(String latitude, String longitude) {
        // The coordinates are sent as strings exactly as given; they are not parsed or
        // range-checked here.
        RoomRequest request = new RoomRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        return eventServiceSingle.flatMap(service -> _lambda$getRoomId$219(request, service))
                .flatMap(response -> _lambda$getRoomId$220(response));
    }

    @Override
    public Single<Session> getSession(long eventId, long componentId, long sessionId) {
        return eventServiceSingle.flatMap(service -> _lambda$getSession$120(eventId, componentId, sessionId, service))
                .flatMap(document -> _lambda$getSession$121(sessionId, document))
                .flatMap(session -> _lambda$getSession$122(session))
                .flatMap(RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }

    @Override
    public Single<List<Session>> getSessions(long eventId, long componentId) {
        return fetchAndPrepareSessions(eventId, componentId);
    }

    @Override
    public Single<List<Session>> getSessionsDifference(long eventId, long compId) {
        // Same pattern as getItemsDifference: lastUpdate is read at subscription and all failures
        // go to one handler.
        return Single.fromCallable(() -> _lambda$getSessionsDifference$123(eventId, compId))
                .flatMap(lastUpdate -> _lambda$getSessionsDifference$124(eventId, compId, lastUpdate))
                .onErrorResumeNext(err -> _lambda$getSessionsDifference$125(err));
    }

    @Override
    public Single<SocialAccount> getSocialAccount(long eventId, long compId, long socialAccountId) {
        return eventServiceSingle.flatMap(service -> _lambda$getSocialAccount$164(eventId, compId, socialAccountId, service))
                .flatMap(document -> _lambda$getSocialAccount$165(document));
    }

    @Override
    public Single<List<SocialAccount>> getSocialAccounts(long eventId, long compId) {
        return eventServiceSingle.flatMap(service -> _lambda$getSocialAccounts$162(eventId, compId, service))
                .flatMap(document -> _lambda$getSocialAccounts$163(document));
    }

    @Override
    public Single<Track> getTrack(long eventId, long componentId, long trackId) {
        return eventServiceSingle.flatMap(service -> _lambda$getTrack$110(eventId, componentId, trackId, service))
                .flatMap(response -> _lambda$getTrack$111(response));
    }

    @Override
    public Single<List<Track>> getTracks(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getTracks$108(eventId, componentId, service))
                .flatMap(response -> _lambda$getTracks$109(response));
    }

    @Override
    public Completable getUserSpecificSessionExchangeList(long eventId, long sessionId) {
        // The document is processed for its side effects and then discarded. The error handler
        // comes after ignoreElement, so it sees failures from every earlier step.
        return eventServiceSingle.flatMap(service -> _lambda$getUserSpecificSessionExchangeList$64(eventId, sessionId, service))
                .flatMap(document -> _lambda$getUserSpecificSessionExchangeList$65(document))
                .ignoreElement()
                .onErrorResumeNext(err -> _lambda$getUserSpecificSessionExchangeList$66(err));
    }

    @Override
    public Single<VideoRoomResponse> getVideoRoom(long eventId, long componentId, long roomId) {
        // The raw response type is returned without mapping, unlike most getters here.
        return eventServiceSingle.flatMap(service -> _lambda$getVideoRoom$260(eventId, componentId, roomId, service));
    }

    @Override
    public Single<VideoRoomListResponse> getVideoRoomList(long eventId, long componentId) {
        return eventServiceSingle.flatMap(service -> _lambda$getVideoRoomList$259(eventId, componentId, service));
    }

}
