package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Sends a meeting offer.
 */
public interface RequestMeetingPresenter extends BaseToolbarFragmentPresenter<RequestMeetingView> {

    /**
     * Offers a meeting of the given length (seconds) starting at startTime (seconds) to targetId.
     */
    void requestMeeting(long targetId, String conversationId, String name, long startTime, long duration,
                        String location, String timezone);
}
