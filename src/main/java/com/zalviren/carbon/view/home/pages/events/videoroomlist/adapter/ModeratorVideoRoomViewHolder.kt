/*
 * Holder for rooms the current user moderates; it inherits all binding and re-declares only the
 * swipe view lookup.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter

import android.view.View

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class ModeratorVideoRoomViewHolder(itemView: View) : VideoRoomViewHolder(itemView) {
    override fun getSwipeView(): View {
        return SwipeViewHelper.getSwipeView(this)
    }
}
