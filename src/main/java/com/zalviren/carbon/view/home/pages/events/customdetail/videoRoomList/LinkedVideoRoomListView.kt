/*
 * A VideoRoom list view that also exposes the event id, the last shown rooms, ban notification
 * saving and an info dialog.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList

import androidx.annotation.StringRes
import com.zalviren.carbon.model.entity.VideoRoom
import com.drarerex.frame.view.fragment.list.BaseListFragmentView

/**
 * View contract for the video rooms linked to an item.
 */
interface LinkedVideoRoomListView : BaseListFragmentView<VideoRoom> {
    /**
     * Declared as var, so implementers must supply both a getter and a setter.
     */
    var eventId: Long

    fun getLastItemList(): ArrayList<VideoRoom>

    fun saveBanNotification()

    fun showInfoDialog(@StringRes titleId: Int, @StringRes messageId: Int)
}
