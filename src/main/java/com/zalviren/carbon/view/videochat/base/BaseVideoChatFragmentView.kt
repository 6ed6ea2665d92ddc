/*
 * View contract for video chat screens: it shows the meeting grid, opens inner pages and toggles
 * button badges, each page or badge picked by a videoChatObserverType string.
 */
package com.zalviren.carbon.view.videochat.base

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.drarerex.frame.view.fragment.BaseFragmentView

interface BaseVideoChatFragmentView : BaseFragmentView {

    /** Puts the participant grid on screen for the meeting just joined. */
    fun addGridFragment(meetingConfiguration: MeetingSessionConfiguration)

    fun openInternalPage(videoChatObserverType: String)

    fun updateButtonBadge(videoChatObserverType: String, show: Boolean)
}
