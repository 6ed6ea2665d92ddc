/*
 * Declares attendee calls as Rx types: contact signals only completion or failure, while the
 * filter list arrives as a whole CarbonArrayDocument.
 */
package com.zalviren.carbon.provider.network.interactor.attendee;

import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.model.response.CarbonArrayDocument;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Attendees of an event: contacting one, and the attendee list filters of the event.
 */
public interface AttendeeInteractor {

    Completable contact(long eventId, long attendeeId, String message);

    Single<CarbonArrayDocument<AttendeeFilterJsonApi>> getAttendeeComponentFilterList(long eventId);
}
