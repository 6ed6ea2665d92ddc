/*
 * Declares the event-side REST calls for Retrofit, which generates the implementation from the
 * annotations, and every call returns an Observable that performs its HTTP request on
 * subscription. Most paths nest resources as event, then component, then session, live stream or
 * item, and the version prefix sets the response shape. v4 calls return Carbon object or array
 * documents wrapping JsonApi resources, while v3 and unprefixed calls return dedicated response
 * classes. List methods taking a @Url get their whole address, including any query string, from
 * the caller.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ComponentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QrItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionAndAnswerJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SocialAccountJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WallUserSpecificJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WebItemJsonApi;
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

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EventService {

    /**
     * Only the base response comes back, so no planner or event data is returned from this call.
     */
    @POST("events/{eventId}/contact_planner")
    Observable<BaseResponse> contactPlanner(@Path("eventId") long eventId, @Body ContactPlannerRequest request);

    /**
     * The app id is an int here, while sendAppReview takes it as a long; both go into the path in
     * decimal string form.
     */
    @GET("apps/{app_id}/versions")
    Observable<VersionCheckResponse> checkAppVersion(@Path("app_id") int app_id);

    /**
     * All three ids are needed because an announcement is addressed under its event and component
     * path, not on its own.
     */
    @GET("events/{event_id}/components/{component_id}/announcements/{id}")
    Observable<AnnouncementResponse> getAnnouncement(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("id") long id);

    @GET("events/{event_id}/components/{component_id}/announcements")
    Observable<AnnouncementsResponse> getAnnouncements(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Takes no path or query arguments and returns the same EventListResponse type as
     * searchWithAccessCode.
     */
    @GET("events/featured")
    Observable<EventListResponse> getFeaturedEvents();

    @GET("events/{id}/overview")
    Observable<EventOverviewResponse> getEventOverview(@Path("id") long id);

    /**
     * v4 form of event data: the body is parsed as an object document whose primary data is an
     * EventJsonApi, unlike the v3-style getEventOverview above.
     */
    @GET("v4/events/{event_id}")
    Observable<CarbonObjectDocument<EventJsonApi>> getEventJsonApi(@Path("event_id") long event_id);

    @GET
    Observable<CarbonArrayDocument<MidiEventJsonApi>> getEventListJsonApi(@Url String url);

    /**
     * Same request shape and response type as getEventListJsonApi; the two differ only in name, so
     * which events come back depends on the URL passed.
     */
    @GET
    Observable<CarbonArrayDocument<MidiEventJsonApi>> getMyEventListJsonApi(@Url String url);

    /**
     * Components come back as an array document here and as an object document from getComponent
     * below, both holding ComponentJsonApi.
     */
    @GET("v4/events/{event_id}/components")
    Observable<CarbonArrayDocument<ComponentJsonApi>> getComponents(@Path("event_id") long event_id);

    @GET("v4/events/{event_id}/components/{component_id}")
    Observable<CarbonObjectDocument<ComponentJsonApi>> getComponent(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * The literal segment me stands where an attendee id would go, so no attendee id is passed;
     * getAttendeeJsonApi below is the by-id form.
     */
    @GET("v4/events/{event_id}/attendees/me")
    Observable<CarbonObjectDocument<AttendeeJsonApi>> getMyAttendeeJsonApi(@Path("event_id") long event_id);

    @GET("v4/events/{event_id}/attendees/{attendee_id}")
    Observable<CarbonObjectDocument<AttendeeJsonApi>> getAttendeeJsonApi(@Path("event_id") long event_id, @Path("attendee_id") long attendee_id);

    @GET
    Observable<CarbonArrayDocument<AttendeeJsonApi>> getAttendeeListJsonApi(@Url String url, @Query("filter[lexemes_has_every_term]") String query_string, @Query("filter[badge_ids_overlaps]") String badge_filter, @Query("sort") String badge_sort, @Query("is_favorite") Boolean favorite_sort);

    @GET("v4/events/{event_id}/components/{component_id}/items/{item_id}")
    Observable<CarbonObjectDocument<ItemJsonApi>> getItemJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("item_id") long item_id);

    @GET
    Observable<CarbonArrayDocument<ItemJsonApi>> getItemListJsonApi(@Url String url);

    /**
     * Identical in request and response type to getItemListJsonApi; only the method name differs.
     */
    @GET
    Observable<CarbonArrayDocument<ItemJsonApi>> getUnknownItemListJsonApi(@Url String url);

    @GET("v4/events/{event_id}/components/{component_id}/sessions/{session_id}")
    Observable<CarbonObjectDocument<SessionJsonApi>> getSessionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    @GET
    Observable<CarbonArrayDocument<SessionJsonApi>> getSessionListJsonApi(@Url String url);

    /**
     * Identical in request and response type to getSessionListJsonApi; only the method name
     * differs.
     */
    @GET
    Observable<CarbonArrayDocument<SessionJsonApi>> getUnknownSessionListJsonApi(@Url String url);

    /**
     * Tracks, maps and regions use unversioned paths and return plain response classes rather than
     * JsonApi documents.
     */
    @GET("events/{event_id}/components/{component_id}/tracks")
    Observable<TracksResponse> getTracks(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("events/{event_id}/components/{component_id}/tracks/{track_id}")
    Observable<TrackResponse> getTrack(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("track_id") long track_id);

    @GET("events/{event_id}/components/{component_id}/maps")
    Observable<MapsResponse> getMaps(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("events/{event_id}/components/{component_id}/maps/{id}")
    Observable<MapResponse> getMap(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("id") long id);

    @GET("events/{event_id}/components/{component_id}/regions")
    Observable<RegionsResponse> getRegions(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("events/{event_id}/components/{component_id}/regions/{region_id}")
    Observable<RegionResponse> getRegion(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("region_id") long region_id);

    /**
     * No item id is in the path: the QR item is addressed by its event and component alone.
     */
    @GET("v4/events/{event_id}/components/{component_id}/qr")
    Observable<CarbonObjectDocument<QrItemJsonApi>> getQrItem(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Same path as getUserSpecificItemExchangeList and getUserSpecificSessionExchangeList; the
     * three differ only in how the body is decoded, here as one object document of
     * WallUserSpecificJsonApi, so the caller picks the method whose type matches the component.
     */
    @GET("v4/events/{event_id}/components/{component_id}/user_specific")
    Observable<CarbonObjectDocument<WallUserSpecificJsonApi>> getUserSpecificWall(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Poll calls stay on v3 and return poll response classes, while the question and answer calls
     * beside them use v4 documents; the same split repeats at component and live stream level.
     */
    @GET("v3/events/{event_id}/components/{component_id}/sessions/{session_id}/polls")
    Observable<PollListResponse> getSessionPollList(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    /**
     * Fetches the question and answer container of a session; single questions are read with
     * getSessionQaQuestionJsonApi and new ones sent with postSessionQAJsonApi.
     */
    @GET("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/question_and_answer")
    Observable<CarbonObjectDocument<QuestionAndAnswerJsonApi>> getSessionQAItemJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    /**
     * The only question-list call in this interface, so which container's questions it returns is
     * set entirely by the URL passed.
     */
    @GET
    Observable<CarbonArrayDocument<QuestionJsonApi>> getQaListJsonApi(@Url String url);

    @GET("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/question_and_answer/questions/{id}")
    Observable<CarbonObjectDocument<QuestionJsonApi>> getSessionQaQuestionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Path("id") long id);

    /**
     * The created question comes back as an object document of the same type that
     * getSessionQaQuestionJsonApi returns.
     */
    @POST("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/question_and_answer/questions")
    Observable<CarbonObjectDocument<QuestionJsonApi>> postSessionQAJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Body QARequest body);

    @GET("v3/events/{event_id}/components/{component_id}/sessions/{session_id}/polls/{poll_id}")
    Observable<PollResponse> getSessionPoll(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Path("poll_id") long poll_id);

    /**
     * The literal answers segment sits where a poll id would go, so no poll id is passed and the
     * answers are scoped to the session, not one poll.
     */
    @GET("v3/events/{event_id}/components/{component_id}/sessions/{session_id}/polls/answers")
    Observable<PollAnswersResponse> getSessionPollAnswers(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    @POST("v3/events/{event_id}/components/{component_id}/sessions/{session_id}/polls/{poll_id}/vote")
    Observable<PollResponse> voteSessionPoll(@Body VotePollRequest request, @Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Path("poll_id") long poll_id);

    /**
     * Component-level question and answer sits under the qa_item segment and needs no session id.
     */
    @GET("v4/events/{event_id}/components/{component_id}/qa_item/question_and_answer")
    Observable<CarbonObjectDocument<QuestionAndAnswerJsonApi>> getComponentQAItemJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("v4/events/{event_id}/components/{component_id}/qa_item/question_and_answer/questions/{id}")
    Observable<CarbonObjectDocument<QuestionJsonApi>> getComponentQaQuestionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("id") long id);

    @POST("v4/events/{event_id}/components/{component_id}/qa_item/question_and_answer/questions")
    Observable<CarbonObjectDocument<QuestionJsonApi>> postComponentQAJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Body QARequest body);

    /**
     * Component-level polls sit under polling_item and mirror the session poll calls without a
     * session id, including the answers and vote forms.
     */
    @GET("v3/events/{event_id}/components/{component_id}/polling_item/polls")
    Observable<PollListResponse> getComponentPollList(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("v3/events/{event_id}/components/{component_id}/polling_item/polls/{poll_id}")
    Observable<PollResponse> getComponentPoll(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("poll_id") long poll_id);

    @GET("v3/events/{event_id}/components/{component_id}/polling_item/polls/answers")
    Observable<PollAnswersResponse> getComponentPollAnswers(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @POST("v3/events/{event_id}/components/{component_id}/polling_item/polls/{poll_id}/vote")
    Observable<PollResponse> voteComponentPoll(@Body VotePollRequest request, @Path("event_id") long event_id, @Path("component_id") long component_id, @Path("poll_id") long poll_id);

    /**
     * One v3 live stream per component path; the calls below take a live_stream_id explicitly.
     */
    @GET("v3/events/{event_id}/components/{component_id}/live_stream")
    Observable<LiveStreamResponse> getLiveStream(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * A POST to the root-level shake path, not nested under any event or component, so the
     * RoomRequest body carries all input.
     */
    @POST("shake")
    Observable<RoomResponse> getRoom(@Body RoomRequest request);

    /**
     * Live stream question and answer mirrors the session form with live_stream_id in place of
     * session_id.
     */
    @GET("v4/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/question_and_answer")
    Observable<CarbonObjectDocument<QuestionAndAnswerJsonApi>> getLiveStreamQAItemJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id);

    @GET("v4/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/question_and_answer/questions/{id}")
    Observable<CarbonObjectDocument<QuestionJsonApi>> getLiveStreamQaQuestionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id, @Path("id") long id);

    @POST("v4/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/question_and_answer/questions")
    Observable<CarbonObjectDocument<QuestionJsonApi>> postLiveStreamQAJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id, @Body QARequest body);

    /**
     * Live stream polls mirror the session poll calls with live_stream_id in place of session_id,
     * and the vote call again takes its body first.
     */
    @GET("v3/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/polls")
    Observable<PollListResponse> getLiveStreamPollList(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id);

    @GET("v3/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/polls/{poll_id}")
    Observable<PollResponse> getLiveStreamPoll(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id, @Path("poll_id") long poll_id);

    @GET("v3/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/polls/answers")
    Observable<PollAnswersResponse> getLiveStreamPollAnswers(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id);

    @POST("v3/events/{event_id}/components/{component_id}/live_streams/{live_stream_id}/polls/{poll_id}/vote")
    Observable<PollResponse> voteLiveStreamPoll(@Body VotePollRequest request, @Path("event_id") long event_id, @Path("component_id") long component_id, @Path("live_stream_id") long live_stream_id, @Path("poll_id") long poll_id);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segments of the base URL, unlike the relative paths elsewhere here.
     */
    @GET("/events/{event_id}/components/{component_id}/video_rooms")
    Observable<VideoRoomListResponse> getVideoRoomList(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Also root-relative because of the leading slash, so it ignores any base URL path the same
     * way as getVideoRoomList.
     */
    @GET("/events/{event_id}/components/{component_id}/video_rooms/{video_room_id}")
    Observable<VideoRoomResponse> getVideoRoom(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("video_room_id") long video_room_id);

    /**
     * Root-level v3 call with no event or component ids; the WatcherRequest body carries
     * everything sent.
     */
    @POST("v3/streams/watch")
    Observable<WatcherResponse> sendStreamWatcher(@Body WatcherRequest request);

    @GET("v4/events/{event_id}/components/{component_id}/social_accounts/{id}")
    Observable<CarbonObjectDocument<SocialAccountJsonApi>> getSocialAccount(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("id") long id);

    /**
     * The list is an array document and the single account above an object document, both of
     * SocialAccountJsonApi.
     */
    @GET("v4/events/{event_id}/components/{component_id}/social_accounts")
    Observable<CarbonArrayDocument<SocialAccountJsonApi>> getSocialAccounts(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * No item id is in the path: the web item is addressed by its component alone.
     */
    @GET("v4/events/{event_id}/components/{component_id}/web_item")
    Observable<CarbonObjectDocument<WebItemJsonApi>> getWebItem(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Same GET as getUserSpecificWall, decoded as an array of item exchanges instead of one wall
     * object.
     */
    @GET("v4/events/{event_id}/components/{component_id}/user_specific")
    Observable<CarbonArrayDocument<ItemExchangeJsonApi>> getUserSpecificItemExchangeList(@Path("event_id") long event_id, @Path("component_id") long component_id);

    /**
     * Same GET once more, decoded as an array of session exchanges.
     */
    @GET("v4/events/{event_id}/components/{component_id}/user_specific")
    Observable<CarbonArrayDocument<SessionExchangeJsonApi>> getUserSpecificSessionExchangeList(@Path("event_id") long event_id, @Path("component_id") long component_id);

    @GET("v4/events/{event_id}/components/{component_id}/posts/{post_id}")
    Observable<CarbonObjectDocument<PostJsonApi>> getPostJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id);

    @GET
    Observable<CarbonArrayDocument<PostJsonApi>> getPostListJsonApi(@Url String url);

    /**
     * The body comes first and the app id is a long here, whereas checkAppVersion takes an int.
     */
    @POST("apps/{app_id}/review")
    Observable<BaseResponse> sendAppReview(@Body ReviewRequest request, @Path("app_id") long appId);

    @POST("v3/events/{id}/attendees")
    Observable<AttendeeResponse> joinEvent(@Path("id") long event, @Body JoinEventRequest body);

    /**
     * Takes no arguments; the identifier comes entirely from the server.
     */
    @GET("tools/identity/encode")
    Observable<IdentifierResponse> getReferIdentifier();

    /**
     * Same v3 search path as search, but sends only access_code and decodes into
     * EventListResponse; a null access_code would be left out of the URL.
     */
    @GET("v3/events/search")
    Observable<EventListResponse> searchWithAccessCode(@Query("access_code") String access_code);

    /**
     * Both access-attempt checks return the base document with no typed primary data; the
     * event-specific form below adds the event id to the path.
     */
    @GET("v4/events/access_attempts")
    Observable<CarbonBaseDocumentResponse> preCheckAccessCodeDialog();

    @GET("v4/events/access_attempts/{event_id}")
    Observable<CarbonBaseDocumentResponse> preCheckEventCodeDialog(@Path("event_id") long event_id);

    /**
     * offset is a primitive int, so it is always sent, offset=0 included, while a null query or
     * searchType is omitted from the URL.
     */
    @GET("v3/events/search")
    Observable<EventListPageResponse> search(@Query("query") String query, @Query("search_type") String searchType, @Query("offset") int offset);

}
