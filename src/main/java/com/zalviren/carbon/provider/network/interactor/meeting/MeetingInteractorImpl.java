/*
 * Runs meeting operations against a remote service and keeps local meeting data in step with both
 * service responses and real-time database changes. Service calls go through a Single that
 * supplies the service, and fetched meetings pass through MeetingHelper for loading. A
 * cancellation posts an update event and then deletes the local record inside a Realm transaction.
 * When built with listeners enabled, it watches the current user's meeting node in the real-time
 * database, and changes trigger either a full list refetch or a single-meeting refetch, both with
 * deep loading.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.List;

public class MeetingInteractorImpl implements MeetingInteractor {

    private final Single<MeetingService> meetingServiceSingle;

    /**
     * Leaves real-time listeners off, so the manager is accepted but not used.
     */
    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle, RealTimeManager realTimeManager) {
        this(meetingServiceSingle, realTimeManager, false);
    }

    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle, RealTimeManager
            realTimeManager, boolean doInitListeners) {
        this.meetingServiceSingle = meetingServiceSingle;
        // Listener setup runs in the constructor and uses getUser's result directly, so a current
        // user must be available when listeners are requested.
        if (doInitListeners) {
            initChangeListeners(realTimeManager.getDatabaseReference().child("v4")
                    .child("user_dependent"));
        }
    }

    @Override
    public Completable cancelMeeting(long id) {
        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.cancelMeeting(id).singleOrError())
                .flatMapCompletable(response -> RealmInteractorImpl.continueWithRealmTransaction(getCancelMeetingAsyncSetter(id)));
    }

    @Override
    public Single<Meeting> getMeeting(long id) {
        return getMeeting(id, false);
    }

    @Override
    public Single<Meeting> getMeeting(long id, boolean deepLoad) {
        // Deep loading here only decides the flag passed to MeetingHelper.loadMeeting, which runs
        // synchronously inside the final flatMap and produces the emitted meeting.
        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.getMeeting(id).singleOrError())
                .flatMap(response -> {
                    Meeting meeting = Meeting.fromJsonApi(response.get());
                    // A null parse result becomes an error, so MeetingHelper never receives null.
                    if (meeting != null) {
                        return Single.just(meeting);
                    } else {
                        return Single.error(new NullPointerException("Could not fetch meeting by id: " + id));
                    }
                })
                .flatMap(meeting -> Single.just(MeetingHelper.loadMeeting(meeting, deepLoad)));
    }

    @Override
    public Single<List<Meeting>> getUserMeetingList() {
        return getUserMeetingList(false);
    }

    private Single<List<Meeting>> getUserMeetingList(boolean deepLoad) {
        // A private overload lets the real-time listener ask for deep loading, while the public
        // method passes false.
        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.getUserMeetings().singleOrError())
                .flatMap(response -> Single.just(MeetingHelper.loadMeetingList(Meeting.fromJsonApi(response),
                        deepLoad)));
    }

    @Override
    public Completable proposeMeeting(long targetId, String conversationId, String name, long
            startTime, long duration, String location, String timezone) {
        // The request is built eagerly when this method is called, not at subscription, so its
        // values are fixed at that moment.
        MeetingOfferRequest meetingOfferRequest = new MeetingOfferRequest();
        meetingOfferRequest.setTargetId(targetId);
        meetingOfferRequest.setConversationId(conversationId);
        meetingOfferRequest.setName(name);
        meetingOfferRequest.setStartTime(startTime);
        meetingOfferRequest.setDuration(duration);
        meetingOfferRequest.setLocation(location);
        meetingOfferRequest.setTimezone(timezone);
        // Only success or failure of the single response is reported; its content is ignored.
        return meetingServiceSingle.flatMap(meetingService -> meetingService.offerMeeting
                (meetingOfferRequest).singleOrError()).ignoreElement();
    }

    @Override
    public Completable respondMeeting(long id, boolean accept) {
        MeetingRespondRequest meetingRespondRequest = new MeetingRespondRequest();
        meetingRespondRequest.setAccept(accept);
        return meetingServiceSingle
                .flatMap(meetingService -> meetingService.respondMeeting(id, meetingRespondRequest).singleOrError())
                .flatMapCompletable(response -> {
                    // Accepting is followed by a deep-loading refetch of the same meeting, whose
                    // result is discarded; declining completes with no further call.
                    if (accept) {
                        return getMeeting(id, true).ignoreElement();
                    }
                    return Completable.complete();
                });
    }

    private void initChangeListeners(DatabaseReference userDependentReference) {

        User user = getUser();
        // The watched node is v4/user_dependent/<user id>/meeting under the real-time database
        // root.
        DatabaseReference nodeReference = userDependentReference.child(String
                        .valueOf(user.getId())).child("meeting");

        // The value passed is one unit after the current chat time, together with the user id.
        RealTimeManager.setUserBoardToLocal(nodeReference, ChatHelper.getNowForChat() + 1, user
                .getId());

        // Two getters are supplied: one refetches the whole meeting list and the other the meeting
        // whose id the RealTime value carries. The subscription uses a FrameCompletableObserver
        // and no disposable is kept here.
        RealTimeManager.addItemChangeListenersCompletable(nodeReference, Meeting.class,
                RealTime.class,
                getAllAsyncGetter(),
                getSingleAsyncGetter(),
                user, false, false)
                .subscribe(new FrameCompletableObserver());
    }

    /**
     * Synchronized on this instance, it only reads the current user from SessionManager.
     */
    private synchronized User getUser() {
        return SessionManager.getCurrentUser();
    }

    private OnAsyncGetter<Completable, RealTime> getAllAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime realTime) {
                // The RealTime argument is ignored; the full list is refetched with deep loading
                // and the result discarded.
                return getUserMeetingList(true).ignoreElement();
            }
        };
    }

    private OnAsyncGetter<Completable, RealTime> getSingleAsyncGetter() {
        return new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime realTime) {
                return getMeeting(realTime.getId(), true).ignoreElement();
            }
        };
    }

    private OnAsyncSetter<Realm> getCancelMeetingAsyncSetter(long id) {
        return new OnAsyncSetter<Realm>() {
            @Override
            public void onObjectResult(Realm realm) {
                // Runs inside the Realm transaction opened by cancelMeeting; a meeting not stored
                // locally is left alone, and no event is posted.
                Meeting meeting = realm.where(Meeting.class).equalTo("id", id).findFirst();
                if (meeting != null) {
                    // A detached copy is taken before deleteCascade because the managed object
                    // becomes invalid once deleted, and the event carries the copy.
                    Meeting meetingCopy = RealmInteractorImpl.copyObjectProperties
                            (realm, meeting);
                    if (meetingCopy != null) {
                        BasePresenterImpl.getEventBusManager().post(new UpdateMeetingEvent(meetingCopy, true));
                    }
                    RealmInteractorImpl.deleteCascade(realm, meeting);
                }
            }
        };
    }
}
