package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter of one meeting, backed by the meeting interactor.
 */
public class MeetingDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeetingDetailView>
        implements MeetingDetailPresenter {

    private final MeetingInteractor meetingInteractor;

    public MeetingDetailPresenterImpl(MeetingInteractor meetingInteractor) {
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void executeMeeting(long meetingId) {
        view.onLoadState();
        addDisposable(meetingInteractor.getMeeting(meetingId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Meeting>() {
                    @Override
                    public void onSuccess(Meeting meeting) {
                        if (view != null) {
                            view.setupMeeting(meeting);
                            view.onContentState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "executeMeeting: ", e);
                        if (view != null) {
                            view.onErrorState();
                        }
                    }
                }));
    }

    @Override
    public void respondMeeting(long meetingId, boolean accept) {
        close(meetingInteractor.respondMeeting(meetingId, accept), accept);
    }

    @Override
    public void cancelMeeting(long meetingId) {
        close(meetingInteractor.cancelMeeting(meetingId), false);
    }

    private void close(Completable task, boolean accepted) {
        addDisposable(task
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onMeetingClosed(accepted);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "meeting answer: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
