/*
 * Shows how many participants are left out of the avatar strip. It is used for the last cell that
 * ParticipantImagesAdapter adds when a room has more than five participants.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.helper.ResourceHelper

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

open class MoreParticipantsViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.text_remaining)
    lateinit var textRemaining: TextView

    open fun onBind(remaining: Int) {
        // The remaining count fills the string resource's format argument; for example, a room of
        // 8 passes 4.
        textRemaining.text = ResourceHelper.getString(R.string.video_room_remaining_participants, remaining)
    }

    override fun getSwipeView(): View {
        return SwipeViewHelper.getSwipeView(this)
    }
}
