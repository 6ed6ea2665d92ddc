/*
 * Writes come as a synchronous form on the caller's Realm and as an async form returning
 * Completable. Holders are keyed by type, component id and relation id; for example,
 * SessionInteractorImpl stores a session's participants under type 2, with the session id as the
 * relation.
 */
package com.zalviren.carbon.provider.network.interactor.attendeeholder;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeHolder;

import io.reactivex.rxjava3.core.Completable;
import io.realm.Realm;

import java.util.List;

/**
 * Attendee lists kept per holder type, component and relation (a session's participants, a
 * component's attendees...), stored in Realm as AttendeeHolder rows.
 */
public interface AttendeeHolderInteractor {

    @Nullable
    AttendeeHolder getAttendeeHolder(int attendeeHolderType, long componentId, long relationId);

    @Nullable
    AttendeeHolder getAttendeeHolder(Realm realm, int attendeeHolderType, long componentId, long relationId);

    @Nullable
    AttendeeHolder getAttendeeHolderFromRealm(Realm realm, int attendeeHolderType, long componentId, long relationId);

    /**
     * With willReplace true the list replaces the holder's attendees; with false it is added to
     * them. SessionInteractorImpl passes its isFirstPage flag here.
     */
    void insertHolderAttendees(Realm realm, int attendeeHolderType, long componentId, long relationId,
                               List<Attendee> inputAttendeeList, boolean willReplace);

    Completable insertHolderAttendeesAsync(int attendeeHolderType, long componentId, long relationId,
                                           List<Attendee> inputAttendeeList, boolean willReplace);

    void removeHolderAttendees(Realm realmExecutor, int attendeeHolderType, long componentId, long relationId);

    Completable removeHolderAttendeesAsync(int attendeeHolderType, long componentId, long relationId);

    void removeWholeComponentAttendeeHolders(Realm realmExecutor, long componentId);

    Completable removeWholeComponentAttendeeHoldersAsync(long componentId);
}
