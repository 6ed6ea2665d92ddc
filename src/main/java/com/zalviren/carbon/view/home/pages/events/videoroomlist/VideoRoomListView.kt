/*
 * Declares what the video room list screen offers its presenter: the event and component ids it
 * was opened for, the current rooms, string-resource messages and dialogs, and an inner state
 * layout with its own content, error and empty states.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist

import androidx.annotation.StringRes
import com.zalviren.carbon.model.entity.VideoRoom
import com.drarerex.frame.view.fragment.list.BaseListFragmentView

interface VideoRoomListView : BaseListFragmentView<VideoRoom> {

    var eventId: Long

    var componentId: Long

    fun getItemList(): ArrayList<VideoRoom>

    fun onErrorState()

    fun showToast(@StringRes messageId: Int)

    fun showInfoDialog(@StringRes titleId: Int, @StringRes messageId: Int)

    /** Applies the current search query to the rooms again. */
    fun reFilter()

    /** Remembers that the ban notice was shown, so it is not shown twice. */
    fun saveBanNotification()

    fun onContentStateInner()

    fun onErrorStateInner()

    fun onNoDataStateInner()
}
