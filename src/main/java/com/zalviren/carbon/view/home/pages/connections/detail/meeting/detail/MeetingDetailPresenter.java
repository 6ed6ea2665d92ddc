package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Loads a meeting and accepts, declines or cancels it.
 */
public interface MeetingDetailPresenter extends BaseToolbarFragmentPresenter<MeetingDetailView> {

    void executeMeeting(long meetingId);

    void respondMeeting(long meetingId, boolean accept);

    void cancelMeeting(long meetingId);
}
