/*
 * Presenter contract for video chat screens; inner pages, badge watching and listener removal are
 * each keyed by a videoChatObserverType string, the same key the view's openInternalPage and
 * updateButtonBadge take.
 */
package com.zalviren.carbon.view.videochat.base

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.drarerex.frame.view.fragment.BaseFragmentPresenter

interface BaseVideoChatPresenter<T : BaseVideoChatFragmentView?> : BaseFragmentPresenter<T> {

    fun continueWithMeetingConfiguration(meetingConfiguration: MeetingSessionConfiguration)

    fun executeInternalPageOpening(videoChatObserverType: String)

    fun removeListenerRegistration(videoChatObserverType: String)

    fun startBadgeUpdateObservation(videoChatObserverType: String)

    /** Watches the call's chat for messages newer than observeStartTimestamp. */
    fun observeChat(observeStartTimestamp: Long)
}
