/*
 * Declares the HTTP calls for the current user's part in one session, addressed by event,
 * component and session ids: joining and leaving, conflicts, reminder, rating, note and the
 * attendee pages. Each change answers with an exchange shaped for it: a join exchange, a rate
 * exchange, or the plain exchange for reminder and note.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionConflictJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJoinJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeRateJsonApi;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.request.BaseReminderRequest;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit interface for the current user's exchange with a session (joining, rating) and the
 * session's participant list, on v4 paths.
 */
public interface SessionService {

    /**
     * Join and leave share this path and differ only by verb, POST to join and DELETE to leave;
     * both answer with the join exchange.
     */
    @POST("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/join")
    Observable<CarbonObjectDocument<SessionExchangeJoinJsonApi>> joinSessionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    /**
     * The sessions the user attends that overlap this one.
     */
    @GET("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/conflicts")
    Observable<CarbonArrayDocument<SessionConflictJsonApi>> getConflictListJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    /**
     * Leaving needs no body; the path alone names the session.
     */
    @DELETE("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/join")
    Observable<CarbonObjectDocument<SessionExchangeJoinJsonApi>> leaveSessionJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id);

    /**
     * Sets the reminder of a joined session, in minutes before its start.
     */
    @PATCH("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/reminder")
    Observable<CarbonObjectDocument<SessionExchangeJsonApi>> updateReminderJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Body BaseReminderRequest body);

    /**
     * Takes the same BaseRateRequest as ItemService's rating, but answers with a session rate
     * exchange.
     */
    @PATCH("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/rating")
    Observable<CarbonObjectDocument<SessionExchangeRateJsonApi>> updateRatingJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Body BaseRateRequest body);

    /**
     * The first page is v4/events/{event_id}/components/{component_id}/sessions/{session_id}/attendees;
     * later pages follow the "next" link of the previous page.
     */
    @GET
    Observable<CarbonArrayDocument<AttendeeJsonApi>> getAttendeeListJsonApi(@Url String url);

    /**
     * Uses the same BaseNoteRequest as the connection and item notes and answers with the plain
     * session exchange, like the reminder.
     */
    @PATCH("v4/events/{event_id}/components/{component_id}/sessions/{session_id}/note")
    Observable<CarbonObjectDocument<SessionExchangeJsonApi>> updateNoteJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("session_id") long session_id, @Body BaseNoteRequest body);
}
