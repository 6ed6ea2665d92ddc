/*
 * Declares meeting endpoints for Retrofit under the v4 meetings path: fetch one meeting or the
 * user's list, offer a new meeting, respond to one, and cancel one with DELETE. Offering returns
 * the created meeting as an object document, while responding and cancelling return only the base
 * response.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.MeetingJsonApi;
import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MeetingService {

    @GET("v4/meetings/{meeting_id}")
    Observable<CarbonObjectDocument<MeetingJsonApi>> getMeeting(@Path("meeting_id") long meeting_id);

    @GET("v4/meetings")
    Observable<CarbonArrayDocument<MeetingJsonApi>> getUserMeetings();

    @POST("v4/meetings/offer")
    Observable<CarbonObjectDocument<MeetingJsonApi>> offerMeeting(@Body MeetingOfferRequest body);

    /**
     * The reply holds no meeting data, so a caller needing the updated meeting has to request it
     * again with getMeeting.
     */
    @POST("v4/meetings/{meeting_id}/respond")
    Observable<BaseResponse> respondMeeting(@Path("meeting_id") long meeting_id, @Body MeetingRespondRequest body);

    @DELETE("v4/meetings/{meeting_id}")
    Observable<BaseResponse> cancelMeeting(@Path("meeting_id") long meeting_id);

}
