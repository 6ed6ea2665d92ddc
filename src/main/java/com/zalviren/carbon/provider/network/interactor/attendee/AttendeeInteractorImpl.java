/*
 * Each method builds its request, waits for the service Single and turns the service's response
 * stream into a Single with singleOrError. Nothing is sent until the service has been emitted.
 */
package com.zalviren.carbon.provider.network.interactor.attendee;

import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.model.request.ContactRequest;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.provider.network.service.AttendeeService;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Attendee calls wait on attendeeServiceSingle before sending their request.
 */
public class AttendeeInteractorImpl implements AttendeeInteractor {

    private final Single<AttendeeService> attendeeServiceSingle;

    public AttendeeInteractorImpl(Single<AttendeeService> attendeeServiceSingle) {
        this.attendeeServiceSingle = attendeeServiceSingle;
    }

    @Override
    public Completable contact(long eventId, long attendeeId, String message) {
        // singleOrError fails the call if the response stream ends empty or emits more than once.
        // ignoreElement then drops the reply, so only success or error reaches the caller.
        return Single.fromCallable(() -> new ContactRequest(message))
                .flatMap(request -> attendeeServiceSingle.flatMap(attendeeService -> attendeeService
                        .contactAttendee(eventId, attendeeId, request).singleOrError()))
                .ignoreElement();
    }

    @Override
    public Single<CarbonArrayDocument<AttendeeFilterJsonApi>> getAttendeeComponentFilterList(long eventId) {
        return attendeeServiceSingle.flatMap(attendeeService -> attendeeService
                .getAttendeeComponentFilter(eventId).singleOrError());
    }
}
