package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * One meeting: when and where, and the answer to an offer.
 */
public interface MeetingDetailView extends BaseToolbarFragmentView {

    void setupMeeting(Meeting meeting);

    void onMeetingClosed(boolean accepted);
}
