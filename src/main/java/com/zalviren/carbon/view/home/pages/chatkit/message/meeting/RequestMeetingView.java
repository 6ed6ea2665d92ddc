/*
 * Contract the meeting form implements; the presenter calls onMeetingRequested once the offer has
 * been sent.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * The form that offers a meeting to the other member of a conversation.
 */
public interface RequestMeetingView extends BaseToolbarFragmentView {

    void onMeetingRequested();
}
