/*
 * Lookups and lists emit Meeting values, while cancel, propose and respond report only completion
 * or failure.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import com.zalviren.carbon.model.entity.Meeting;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * Meetings between the current user and a connection: offered, answered, cancelled and listed.
 */
public interface MeetingInteractor {

    Completable cancelMeeting(long id);

    Single<Meeting> getMeeting(long id);

    Single<Meeting> getMeeting(long id, boolean deepLoad);

    Single<List<Meeting>> getUserMeetingList();

    /**
     * startTime and duration are adjacent long arguments, so swapping them compiles silently.
     */
    Completable proposeMeeting(long targetId, String conversationId, String name, long startTime, long duration, String location, String timezone);

    Completable respondMeeting(long id, boolean accept);
}
