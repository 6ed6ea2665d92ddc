/*
 * Presenter for the linked video room list. Its method marked with Guava EventBus @Subscribe only
 * tells the view to record a ban timestamp. The info dialog appears later, when the fragment's
 * onResume calls checkBanned and the interactor reports a ban indicator for that timestamp.
 * openVideoChat starts VideoChatNestActivity with the view's event id, the chosen room, the
 * "videoRoom" type and a request to fetch the room again.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.model.event.VideoRoomBanNotificationEvent
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor
import com.zalviren.carbon.view.videochat.VideoChatNestActivity
import com.google.common.eventbus.Subscribe
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl

class LinkedVideoRoomListPresenterImpl(val videoChatInteractor: VideoChatInteractor) : BaseListFragmentPresenterImpl<VideoRoom, LinkedVideoRoomListView>(),
        LinkedVideoRoomListPresenter {

    /**
     * The timestamp is 0 when no ban event arrived since the last check. What that means is
     * decided entirely by VideoChatInteractor.hasBanIndicator.
     */
    override fun checkBanned(banTimestamp: Long) {
        if (videoChatInteractor.hasBanIndicator(banTimestamp)) {
            // Resource ids, not strings, are passed to showInfoDialog.
            val title = R.string.video_room_removed_title
            val message = R.string.video_room_removed_message

            view.showInfoDialog(title, message)
        }
    }

    @Subscribe
    protected fun handleBanNotificationEvent(videoRoomBanNotificationEvent: VideoRoomBanNotificationEvent) {
        Logger.debug(TAG, "handleBanNotificationEvent() called with: videoRoomBanNotificationEvent = [$videoRoomBanNotificationEvent]")
        view.saveBanNotification()
    }

    /**
     * The activity is started from the view's base activity, so the view must be attached when
     * this runs.
     */
    override fun openVideoChat(videoRoom: VideoRoom) {
        VideoChatNestActivity.Builder()
                .eventId(view.eventId)
                .videoRoom(videoRoom)
                .videoChatType("videoRoom")
                .shouldFetchVideoRoomAgain(true)
                .start(view.getBaseActivity())
    }

}
