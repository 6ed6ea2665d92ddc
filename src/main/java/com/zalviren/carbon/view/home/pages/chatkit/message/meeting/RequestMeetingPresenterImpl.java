/*
 * Checks a meeting offer and, when it is complete, sends it through the meeting interactor on the
 * io scheduler, with the result handled on the main thread. Success calls the view's
 * onMeetingRequested. Failure is logged and shown as a retry snackbar. The subscription is handed
 * to the base presenter's addDisposable.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Sends the offer through the meeting interactor; the backend adds it to the conversation.
 */
public class RequestMeetingPresenterImpl extends BaseToolbarFragmentPresenterImpl<RequestMeetingView>
        implements RequestMeetingPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final MeetingInteractor meetingInteractor;

    public RequestMeetingPresenterImpl(FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void requestMeeting(long targetId, String conversationId, String name, long startTime, long duration,
                               String location, String timezone) {
        // A blank name, or a start or duration at or below 0 (the values the form produces for bad
        // input), stops here with a snackbar and no network call. The location is not checked, so
        // an empty place is sent.
        if (name == null || name.trim().isEmpty() || startTime <= 0 || duration <= 0) {
            view.showSnackbarError(R.string.meeting_request_incomplete);
            return;
        }
        addDisposable(meetingInteractor.proposeMeeting(targetId, conversationId, name.trim(), startTime, duration,
                        location, timezone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The view can be detached by the time the call ends, so each callback
                        // checks it before use.
                        if (view != null) {
                            view.onMeetingRequested();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "requestMeeting: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
