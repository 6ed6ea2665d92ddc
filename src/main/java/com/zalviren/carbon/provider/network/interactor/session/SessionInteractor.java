/*
 * Methods take the event, component and session id in that order. Each emits the Session, or the
 * attendee page, once the backend has answered; SessionInteractorImpl also writes the answer to
 * Realm.
 */
package com.zalviren.carbon.provider.network.interactor.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The current user's exchange with a session of an agenda (joining with an optional reminder,
 * rating) and the session's participants.
 */
public interface SessionInteractor {

    /**
     * @param isFirstPage true for the first page, whose attendees replace the stored participants
     * @param dynamicUrl  the "next" link of the previous page; ignored for the first page
     */
    Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean isFirstPage, @Nullable String dynamicUrl,
                                                                 long eventId, long componentId, long sessionId);

    /**
     * @param reminderOffset minutes before the start to be reminded, or null for no reminder
     */
    Single<Session> updateJoinStatusJsonApi(long eventId, long componentId, long sessionId, boolean toJoin,
                                            @Nullable Integer reminderOffset);

    /**
     * SessionInteractorImpl sends the rating as an int. When the answer carries a rate block, it
     * stores that block's average and count on the session.
     */
    Single<Session> updateRate(long eventId, long componentId, long sessionId, RatingDetailItem ratingDetailItem);

    /**
     * The note is sent as given. The result is the stored session with the returned exchange
     * applied.
     */
    Single<Session> updateNote(long eventId, long componentId, long sessionId, String note);
}
