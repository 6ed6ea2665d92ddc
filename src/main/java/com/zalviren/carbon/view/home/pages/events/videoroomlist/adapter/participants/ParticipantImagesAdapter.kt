/*
 * Builds the short avatar strip for one room. The constructor fixes the visible items once, and
 * beyond five participants the last entry is a marker flagged as a more holder. getItemViewType
 * turns that marker into type 1, and initViewHolder picks an avatar or a count holder for each
 * type. onBindViewHolder computes the count from the full participants list, not from itemList.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoomParticipant
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.helper.Logger

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

class ParticipantImagesAdapter(
        val participants: ArrayList<VideoRoomParticipant>
) : BaseFilterRecyclerAdapter<VideoRoomParticipant, BaseRecyclerViewHolder>() {

    init {
        // Up to five images are shown; beyond that, four images and a "more" holder
        if (participants.size <= 5) {
            // itemList then refers to the same list object as participants, not a copy.
            itemList = participants
        } else {
            // For example, 8 participants give the first 4 avatars plus one marker, 5 cells in
            // all.
            itemList.addAll(participants.take(4))
            itemList.add(VideoRoomParticipant(true))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 needs both the last position and the marker flag, so an ordinary participant in
        // the last cell stays type 0.
        return if (position == itemList.lastIndex && itemList[position]?.isMoreHolder == true) {
            1
        } else {
            0
        }
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == 0) {
            val view = inflateHolderView(parent, R.layout.item_video_room_participant)
            ParticipantImageViewHolder(view)
        } else {
            val view = inflateHolderView(parent, R.layout.item_video_room_remaining_participants)
            MoreParticipantsViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [$holder], position = [$position]")

        when (holder) {
            is ParticipantImageViewHolder -> {
                val item = itemList[position]
                holder.onBind(item)
            }
            is MoreParticipantsViewHolder -> {
                // Counts the participants who are not drawn: the total minus the 4 avatars shown,
                // since 5 - 1 = 4. For example, 8 participants give 4.
                val remains = participants.size - 5 + 1
                holder.onBind(remains)
            }
            else ->
                Logger.warn(TAG, "onBindViewHolder() called with unknown ViewHolder type.")
        }
    }

    override fun onItemDismiss(fromPosition: Int, toPosition: Int): Boolean {
        return ItemDismissHelper.dismissItem(this, fromPosition, toPosition)
    }
}
