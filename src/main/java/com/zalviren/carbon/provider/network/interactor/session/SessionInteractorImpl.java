/*
 * Each public method follows one path. It builds the request lazily, waits for the SessionService,
 * calls it and turns the answer into a SessionExchange; handleSessionExchange then applies that
 * exchange to the stored Session and emits it. Joining also checks for conflicts and may set a
 * reminder, rating also stores averages, and paging stores participants through
 * AttendeeHolderInteractor. A session missing from Realm makes every method except paging fail.
 */
package com.zalviren.carbon.provider.network.interactor.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.SessionRateJsonApi;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.request.BaseReminderRequest;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.List;
import java.util.Optional;

/**
 * Session calls go through a SessionService that arrives asynchronously; the answers are written
 * to Realm the way the item interactor writes item exchanges.
 */
public class SessionInteractorImpl implements SessionInteractor {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Holder type of a session's participants; the relation id of the holder is the session id.
     */
    private static final int SESSION_PARTICIPANTS_HOLDER_TYPE = 2;

    /**
     * Formatted with positional arguments. For example, event 12, component 3 and session 40 give
     * v4/events/12/components/3/sessions/40/attendees.
     */
    private static final String SESSION_ATTENDEES_URL = "v4/events/%1$s/components/%2$s/sessions/%3$s/attendees";

    /**
     * Every request flatMaps on this Single, so no call goes out until it emits a service, and an
     * error from it fails the call.
     */
    private final Single<SessionService> sessionServiceSingle;
    private final AttendeeHolderInteractor attendeeHolderInteractor;

    public SessionInteractorImpl(Single<SessionService> sessionServiceSingle,
                                 AttendeeHolderInteractor attendeeHolderInteractor) {
        this.sessionServiceSingle = sessionServiceSingle;
        this.attendeeHolderInteractor = attendeeHolderInteractor;
    }

    @Override
    public Single<PaginationHolder<List<Attendee>>> getAttendeeListPage(boolean isFirstPage, @Nullable String dynamicUrl,
                                                                        long eventId, long componentId, long sessionId) {
        // fromCallable defers the URL choice to subscription. The built first-page URL is also
        // used when dynamicUrl fails isStringNotEmpty, but replacing still follows isFirstPage. So
        // isFirstPage false with a null dynamicUrl fetches the first page again and adds its
        // attendees to the stored ones.
        return Single.fromCallable(() -> isFirstPage || !TextUtilsFrame.isStringNotEmpty(dynamicUrl)
                        ? String.format(SESSION_ATTENDEES_URL, eventId, componentId, sessionId)
                        : dynamicUrl)
                .flatMap(url -> sessionServiceSingle.flatMap(sessionService -> sessionService
                        .getAttendeeListJsonApi(url).singleOrError()))
                .flatMap(document -> {
                    // andThen makes the page emit only after the attendees are stored, so a failed
                    // write fails the page as well.
                    final List<Attendee> attendees = Attendee.fromJsonApi(document);
                    // The first page replaces the stored participants; later pages are added.
                    return attendeeHolderInteractor
                            .insertHolderAttendeesAsync(SESSION_PARTICIPANTS_HOLDER_TYPE, componentId, sessionId, attendees, isFirstPage)
                            .andThen(Single.just(new PaginationHolder<>(attendees, document.getMetaJsonApi(), document.getLinkJsonApi())));
                });
    }

    @Override
    public Single<Session> updateJoinStatusJsonApi(long eventId, long componentId, long sessionId, boolean toJoin,
                                                   @Nullable Integer reminderOffset) {
        // All steps of one call use the same service instance. Answers are wrapped in Optional
        // because RxJava 3 rejects null values from map, so a null from fromJsonApi does not break
        // the stream. orElse(null) then lets handleSessionExchange keep the stored exchange.
        return sessionServiceSingle.flatMap(sessionService -> {
            // Leaving skips both the conflict check and the reminder, even when reminderOffset is
            // set.
            if (!toJoin) {
                return sessionService.leaveSessionJsonApi(eventId, componentId, sessionId).singleOrError()
                        .map(response -> Optional.ofNullable(SessionExchange.fromJsonApi(response.get())));
            }
            // A session that overlaps one the user attends is not joined: the overlapping sessions
            // go to the caller, which shows them.
            final Single<Optional<SessionExchange>> join = sessionService.getConflictListJsonApi(eventId, componentId, sessionId).singleOrError()
                    .flatMap(conflicts -> conflicts.isEmpty()
                            ? sessionService.joinSessionJsonApi(eventId, componentId, sessionId).singleOrError()
                            : Single.error(new OnPurposeException(ResourceHelper.getString(R.string.session_conflict_title),
                                    ResourceHelper.getString(R.string.session_conflict_description),
                                    new ConflictedSessionHolder(ConflictedSession.fromJsonApi(conflicts)))))
                    .map(response -> Optional.ofNullable(SessionExchange.fromJsonApi(response.get())));
            // With reminderOffset null, only the join answer is used. With, for example, 10, a
            // reminder request for 10 follows a successful join, and its exchange replaces the
            // join's. A conflict error skips the reminder.
            if (reminderOffset == null) {
                return join;
            }
            // The reminder is set once the session is joined; its answer is the exchange as it
            // then stands.
            return join.flatMap(joined -> sessionService
                    .updateReminderJsonApi(eventId, componentId, sessionId, new BaseReminderRequest(reminderOffset)).singleOrError()
                    .map(response -> Optional.ofNullable(SessionExchange.fromJsonApi(response.get()))));
        }).flatMap(sessionExchange -> handleSessionExchange(sessionId, sessionExchange.orElse(null)))
                // the session's reminder alarm follows the answer: set while attending, else removed
                .flatMap(session -> session.getSessionExchange() == null ? Single.just(session)
                        : SessionHelper.handleSessionReminder(session, session.getSessionExchange()).toSingleDefault(session));
    }

    @Override
    public Single<Session> updateRate(long eventId, long componentId, long sessionId, RatingDetailItem ratingDetailItem) {
        // The request is built on subscription, so the rating is read when the call runs, not when
        // updateRate is called.
        return Single.fromCallable(() -> {
            // If getUserRating is fractional, the cast below drops the fraction; for example, 4.7
            // is sent as 4.
            BaseRateRequest request = new BaseRateRequest();
            // As for items, the rating is sent as a whole number.
            request.setRating((int) ratingDetailItem.getUserRating());
            request.setRatingAnonymous(ratingDetailItem.isRateAnonymously());
            // When reviews are disabled, the review is sent as null even if getUserReview holds
            // text.
            request.setReview(ratingDetailItem.isReviewEnabled() ? ratingDetailItem.getUserReview() : null);
            return request;
        }).flatMap(request -> sessionServiceSingle.flatMap(sessionService -> sessionService
                .updateRatingJsonApi(eventId, componentId, sessionId, request).singleOrError()))
                .flatMap(response -> handleSessionExchange(sessionId, SessionExchange.fromJsonApi(response.get()))
                        .flatMap(session -> {
                            // As for items, the session takes the new average and count when the
                            // answer includes them.
                            SessionRateJsonApi rate = response.get().getSessionRateJsonApi();
                            // With no rate block, the session from handleSessionExchange is
                            // emitted as is, keeping its stored average and count.
                            if (rate == null) {
                                return Single.just(session);
                            }
                            session.setAverageRating(rate.getAverageRating());
                            session.setRatingCount(rate.getRatingCount());
                            // A second write after the one in handleSessionExchange, adding the
                            // new average and count. The emitted session is what this async write
                            // returns.
                            return RealmInteractorImpl.copyToRealmOrUpdateAsync(session);
                        }))
                // the rating screen shows its answer and closes: on the main thread
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Session> updateNote(long eventId, long componentId, long sessionId, String note) {
        // Unlike updateRate there is no observeOn, so the session arrives on the thread that ran
        // handleSessionExchange, which is not necessarily the main thread.
        return Single.fromCallable(() -> new BaseNoteRequest(note))
                .flatMap(request -> sessionServiceSingle.flatMap(sessionService -> sessionService
                        .updateNoteJsonApi(eventId, componentId, sessionId, request).singleOrError()))
                .flatMap(response -> handleSessionExchange(sessionId, SessionExchange.fromJsonApi(response.get())));
    }

    /**
     * Loads a detached copy of the stored session, applies the exchange when present and writes it
     * back. A missing local session fails with NullPointerException.
     */
    private Single<Session> handleSessionExchange(long sessionId, @Nullable SessionExchange sessionExchange) {
        // Single.create runs the body on the subscribing thread and opens a Realm there.
        // try-with-resources closes that Realm after emitting, and the emitted copy outlives it.
        return Single.create(emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId);

                if (session != null) {
                    // joining is cleared on every answer, even when sessionExchange is null and
                    // the stored exchange is kept.
                    session.setJoining(false);
                    if (sessionExchange != null) {
                        session.setSessionExchange(sessionExchange);
                    }
                    // The synchronous write runs before onSuccess, so the session is emitted only
                    // after the write call returns.
                    RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                    emitter.onSuccess(session);
                } else {
                    // For example, if session 40 is not stored, the call fails with "session is
                    // null with id: 40", and updateJoinStatusJsonApi then skips its reminder step.
                    emitter.onError(new NullPointerException("session is null with id: " + sessionId));
                }
            }
        });
    }
}
