/*
 * Shows a filterable list of video rooms and picks one of two row layouts for each room, depending
 * on whether the signed-in user is one of its moderators. getItemViewType decides the type.
 * initViewHolder turns that type into a layout and holder and wires the join button.
 * onBindViewHolder hands each room to the holder's onBind. Filtering keeps a room when its name or
 * description contains the filter text.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

class VideoRoomListAdapter(
        private val joinClickListener: BaseRecyclerAdapter.ItemClickListener<VideoRoom>
) : BaseFilterRecyclerAdapter<VideoRoom, VideoRoomViewHolder>() {
    /**
     * Captured once when the adapter is built, so view types reflect the user signed in at that
     * moment.
     */
    private var currentUserId: Long = SessionManager.getCurrentUser().id

    // 1 when the current user moderates the room, 0 otherwise
    override fun getItemViewType(position: Int): Int {
        // Null moderators map to null ids, which never equal currentUserId. For example, moderator
        // ids [7, null] with current user 7 give type 1.
        val moderatorIds = itemList[position].moderators.map { moderator -> moderator?.userId }

        return if (moderatorIds.contains(currentUserId)) {
            1
        } else {
            0
        }
    }

    @Synchronized
    override fun filterCondition(indexItem: VideoRoom?, filterText: String): Boolean {
        // A room matches when either field contains the text, so the filter "yoga" keeps a room
        // named "Morning Yoga" even if its description is empty.
        return TextUtilsFrame.containsIgnoreCase(indexItem?.name, filterText) ||
                TextUtilsFrame.containsIgnoreCase(indexItem?.description, filterText)
    }

    /**
     * The view type from getItemViewType picks the layout and the holder: moderator rows get the
     * moderator holder.
     */
    override fun initViewHolder(parent: ViewGroup, viewType: Int): VideoRoomViewHolder {
        val holder = if (viewType == 1) {
            val view = inflateHolderView(parent, R.layout.item_video_room_list_moderator)
            ModeratorVideoRoomViewHolder(view)
        } else {
            val view = inflateHolderView(parent, R.layout.item_video_room_list_regular)
            VideoRoomViewHolder(view)
        }

        // The join listener is wired here, once for each created holder, and not again on every
        // bind.
        ListUtils.setItemClickListener(holder.buttonJoin, holder, joinClickListener, itemList)

        return holder
    }

    override fun onBindViewHolder(holder: VideoRoomViewHolder, position: Int) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [$holder], position = [$position]")

        val room = itemList[position]
        holder.onBind(room)
    }

    override fun onItemDismiss(fromPosition: Int, toPosition: Int): Boolean {
        // Swipe dismissal is handed over whole; the adapter adds no rule of its own.
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition)
    }
}
