/*
 * Network reads return values in a Single, which gives one value or an error. Realm reads return
 * RealmResults or RealmQuery bound to the Realm the caller passes. Many methods are overloaded
 * with extra flags, paging arguments or an OnAsyncSetter<EventProgress>. The Firebase
 * DatabaseReference getters return references synchronously.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.annotation.Nullable;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.google.firebase.database.DatabaseReference;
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
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.PollAnswersResponse;
import com.zalviren.carbon.model.response.PollListResponse;
import com.zalviren.carbon.model.response.PollResponse;
import com.zalviren.carbon.model.response.VideoRoomListResponse;
import com.zalviren.carbon.model.response.VideoRoomResponse;
import com.zalviren.carbon.model.response.WatcherResponse;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Events, their components and everything loaded for them: the network calls of the event
 * service, the Realm queries the screens read, and the real-time listeners kept per event.
 */
public interface EventInteractor {

    Single<Question> askQuestion(String body, boolean isAnonymous, long eventId, long componentId, @Nullable Long sessionId,
            @Nullable Long liveStreamId);

    /**
     * Emits a Boolean and takes an OnAsyncSetter typed on EventProgress, the same setter type that
     * the loadEventCompletely and removeEventCompletely overloads take.
     */
    Single<Boolean> checkHardRefresh(long eventId, OnAsyncSetter<EventProgress> baseSetter);

    Completable checkHasCommunity();

    Completable contactPlanner(long eventId, String email);

    /**
     * The wanted ids come as a Set, so each id appears at most once in the request input.
     */
    Single<List<Item>> fetchItemList(long eventId, Set<Long> idsNeeded);

    Single<List<Session>> fetchSessionList(long eventId, Set<Long> idsNeeded);

    Single<Announcement> getAnnouncement(long eventId, long componentId, long announcementId);

    Single<List<Announcement>> getAnnouncements(long eventId, long componentId);

    Single<Attendee> getAttendee(long eventId, long attendeeId);

    /**
     * Takes componentId before eventId, unlike most methods here; both are long, so swapped ids
     * still compile. The PaginationHolder carries the page's list together with the document's
     * meta and links, as SessionInteractorImpl builds it.
     */
    Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(String query, long componentId, long eventId);

    Single<RealmResults<Event>> getCommunityList(Realm realm);

    Single<Component> getComponent(long eventId, long componentId);

    /**
     * Each component read below emits results bound to the passed Realm. Read them on that Realm's
     * thread, and before closing it.
     */
    Single<RealmResults<Announcement>> getComponentAnnouncements(Realm realm, long componentId);

    Single<RealmResults<Attendee>> getComponentAttendees(Realm realm, long componentId);

    Single<ArrayList<Attendee>> getComponentAttendeesCopy(long componentId);

    Single<RealmResults<Item>> getComponentItems(Realm realm, long componentId);

    Single<RealmResults<LiveStream>> getComponentLiveStreamList(Realm realm, long componentId);

    /**
     * Map here is the imported entity com.zalviren.carbon.model.entity.Map, which shadows
     * java.util.Map in this file. The result is a List, not RealmResults like the sibling
     * component reads.
     */
    Single<List<Map>> getComponentMaps(Realm realm, long componentId);

    Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId);

    Single<RealmResults<Region>> getComponentRegions(Realm realm, long componentId);

    Single<RealmResults<Session>> getComponentSessions(Realm realm, long componentId);

    Single<ArrayList<Session>> getComponentSessionsCopy(long componentId);

    Single<RealmResults<SocialAccount>> getComponentSocialAccountList(Realm realm, long componentId);

    Single<RealmResults<Track>> getComponentTracks(Realm realm, long componentId);

    Single<RealmResults<WebItem>> getComponentWebItems(Realm realm, long componentId);

    Single<List<Component>> getComponents(long eventId);

    /**
     * Returns the RealmQuery itself, not wrapped in a Single, so the caller can add conditions
     * before running it on the Realm's thread.
     */
    RealmQuery<Component> getComponentsQuery(Realm realm, long eventId);

    Single<RealmResults<Event>> getCurrentAndUpcomingEventList(Realm realm);

    /**
     * A call with no arguments binds to this overload, not to the varargs one, because Java tries
     * fixed-arity methods first.
     */
    DatabaseReference getDatabaseReferenceEventDependent();

    Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId);

    Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId);

    /**
     * A RealmQuery, like RealmResults, is confined to the thread of its Realm, so this Single must
     * be observed on that thread.
     */
    Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId);

    Single<RealmResults<Badge>> getEventBadges(Realm realm, long eventId);

    Single<Event> getEventDetail(long eventId);

    Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int i);

    Single<Description> getEventOverview(Event event);

    Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId);

    Single<List<Event>> getEvents();

    Single<List<Event>> getFeaturedEvents();

    Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int resultIndex, long eventId);

    Single<Item> getItem(long eventId, long componentId, long itemId);

    Single<List<Item>> getItems(long eventId, long componentId);

    Single<List<Item>> getItemsDifference(long eventId, long compId);

    Single<LiveStream> getLiveStream(long eventId, long componentId);

    Single<Map> getMap(long eventId, long componentId, long mapId);

    Single<List<Map>> getMaps(long eventId, long componentId);

    Single<Attendee> getMyAttendee(long eventId, long attendeeId);

    Single<List<Event>> getMyEvents();

    Single<RealmResults<Event>> getPastEventList(Realm realm);

    /**
     * The three poll reads share the leading eventId, componentId, optInSurveyId and displayId
     * arguments; only getPoll adds pollId.
     */
    Single<PollResponse> getPoll(long eventId, long componentId, Long optInSurveyId, Long displayId, long pollId);

    Single<PollAnswersResponse> getPollAnswers(long eventId, long componentId, Long optInSurveyId, Long displayId);

    Single<PollListResponse> getPollList(long eventId, long componentId, Long optInSurveyId, Long displayId);

    Single<Post> getPost(long eventId, long componentId, long postId);

    Single<PaginationHolder<List<Post>>> getPostList(String query, long componentId, long eventId);

    Single<QuestionAndAnswer[]> getQaItem(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId);

    Single<PaginationHolder<List<Question>>> getQaList(long eventId, long componentId, Long formId, Long interactionId);

    Single<Question[]> getQaQuestion(long eventId, long componentId, @Nullable Long formId, @Nullable Long interactionId, long qaId);

    Single<QrItem> getQrItem(long eventId, long qrId);

    Single<String> getReferIdentifier();

    Single<Region> getRegion(long eventId, long componentId, long regionId);

    Single<List<Region>> getRegions(long eventId, long componentId);

    Single<String> getRoomId(String latitude, String longitude);

    Single<Session> getSession(long eventId, long componentId, long sessionId);

    Single<List<Session>> getSessions(long eventId, long componentId);

    Single<List<Session>> getSessionsDifference(long eventId, long compId);

    Single<SocialAccount> getSocialAccount(long eventId, long compId, long socialAccountId);

    Single<List<SocialAccount>> getSocialAccounts(long eventId, long compId);

    Single<Track> getTrack(long eventId, long componentId, long trackId);

    Single<List<Track>> getTracks(long eventId, long componentId);

    Completable getUserSpecificSessionExchangeList(long eventId, long sessionId);

    Single<VideoRoomResponse> getVideoRoom(long eventId, long componentId, long roomId);

    Single<VideoRoomListResponse> getVideoRoomList(long eventId, long componentId);

    Single<WebItem> getWebItem(long eventId, long webItemId);

    Single<List<Question>> getWaitingQaList(long eventId, long currentItemId, @Nullable Long trackId, @Nullable Long sourcePollId);

    Completable handleSessionReminders();

    Completable sendAppReview(boolean isEvaluatedFromNotification, String comment);

    /**
     * Returns the User, not the Event, for the event passed as welcome together with
     * additionalCode.
     */
    Single<User> joinEvent(Event welcome, String additionalCode);

    Single<Event> loadEventCompletely(long eventId);

    Completable preCheckAccessCodeDialog();

    Completable preCheckEventCodeDialog(long eventId);

    /**
     * These take the caller's Realm and emit a plain Boolean, which, unlike RealmResults, can be
     * used on any thread.
     */
    Single<Boolean> hasCommunity(Realm realm);

    Single<Boolean> hasPastEvent(Realm realm);

    Single<Boolean> hasCurrentAndUpcomingEvent(Realm realm);

    Completable removeComponentMembers(long componentId);

    Completable removeComponentWithItsMembers(long componentId);

    Single<List<Event>> search(String searchText, String searchType, int page);

    Single<Event> searchWithAccessCode(String code);

    Single<WatcherResponse> sendStreamWatcher(String streamKey, long eventId);

    Single<PollResponse> submitPollAnswer(long eventId, long componentId, Long pollId, Long questionId, Long optionId, Long itemId);

    Completable removeEventCompletely(long eventId);

    Completable unsubscribeFromEvent(long eventId);

    Completable subscribeToEvent(long evenId);

    Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt, String filter);

    Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int offset);

    RealmQuery<Component> getComponentsQuery(Realm realm, long eventId, boolean hidden);

    DatabaseReference getDatabaseReferenceEventDependent(@Nullable String... child);

    /**
     * The boolean overloads below add willFetchFromServer or willBeUpdated to the Realm reads
     * declared above, and the same Realm threading rules apply.
     */
    Single<RealmResults<Announcement>> getEventAnnouncements(Realm realm, long eventId, boolean willFetchFromServer);

    Single<RealmResults<Attendee>> getEventAttendees(Realm realm, long eventId, boolean willBeUpdated);

    Single<RealmQuery<Attendee>> getEventAttendeesQuery(Realm realm, long eventId, boolean willBeUpdated);

    Single<RealmResults<Item>> getEventItems(Realm realm, long eventId, int typeId, boolean willBeUpdated);

    Single<RealmResults<Session>> getEventSessions(Realm realm, long eventId, boolean willBeUpdated);

    Single<List<Event>> getEvents(boolean willBeDownloaded);

    /**
     * Unlike the three-argument form, whose int is resultIndex, this one names the holder type and
     * takes componentId before eventId, matching the keys AttendeeHolderInteractor uses.
     */
    Single<ArrayList<Attendee>> getHolderAttendeesCopy(Realm realm, int holderType, long componentId, long eventId);

    /**
     * Unlike the four-argument getQaList, this form starts from a session id and a parent
     * component id. It pages by a nullable start and count, with a filter string.
     */
    Single<PaginationHolder<List<Question>>> getQaList(long sessionId, long parentComponentId, @Nullable Long start, @Nullable Long count, String filter);

    Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents);

    Completable removeEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter);

    /**
     * Extends the four-argument form with searchInType, a nullable badge list and badgeType.
     * Unlike the String-query form, eventId comes first here.
     */
    Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean useConferenceUrl, long eventId, long startAt, String filter, boolean searchInType, @Nullable List<Badge> badges, int badgeType);

    /**
     * The int here is postType, paired with lastPostId, while in the three-argument form the int
     * is offset. A call with one int and no long picks the offset form.
     */
    Single<RealmResults<Post>> getComponentPosts(Realm realm, long componentId, int postType, long lastPostId);

    Single<Event> loadEventCompletely(long eventId, OnAsyncSetter<EventProgress> progressOnAsyncSetter);

    Single<RealmResults<Component>> getComponents(Realm realm, long eventId);

    /**
     * Unlike getFeaturedEvents(), which emits Event lists, this reads RealmFeaturedEvents rows
     * from the given Realm; getMyEvents(Realm) likewise reads RealmMyEvents rows.
     */
    Single<RealmResults<RealmFeaturedEvents>> getFeaturedEvents(Realm realm);

    Completable handleSessionReminders(Realm realm);

    /**
     * The fullest loadEventCompletely form. The shorter ones each take a subset of
     * willBeAddedMyEvents and the progress setter, and all of them emit the Event.
     */
    Single<Event> loadEventCompletely(long eventId, boolean willBeAddedMyEvents, OnAsyncSetter<EventProgress> progressOnAsyncSetter);

    Single<RealmResults<RealmMyEvents>> getMyEvents(Realm realm);

    Completable sendAppReview(boolean isFromAndroidDevice, String feedbackReason, String description, long value);

    /**
     * eventId and nowSeconds are both long, so swapping them compiles. The four-argument form has
     * no event id and names its last long value.
     */
    Completable sendAppReview(boolean isFromAndroidDevice, long eventId, String feedbackReason, String description, long nowSeconds);

    Completable handleSessionReminders(long componentId);

    /**
     * The only reminders overload that takes both a Realm and a component id, and the only one
     * whose component id may be null.
     */
    Completable handleSessionReminders(Realm realm, @Nullable Long componentId);
}
