/*
 * Declares two attendee endpoints for Retrofit: a POST that sends a contact message to one
 * attendee of an event, and a v4 GET of the filters for that event's attendee list, decoded as an
 * array document of filter resources.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.model.request.ContactRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.CarbonArrayDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AttendeeService {

    @POST("events/{event_id}/attendees/{attendee_id}/contact")
    Observable<BaseResponse> contactAttendee(@Path("event_id") long event_id, @Path("attendee_id") long attendee_id, @Body ContactRequest body);

    @GET("v4/events/{event_id}/attendees/filters")
    Observable<CarbonArrayDocument<AttendeeFilterJsonApi>> getAttendeeComponentFilter(@Path("event_id") long event_id);

}
