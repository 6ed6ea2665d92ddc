/*
 * Holds one chat row view and lets the swipe helper find the part of it that swipes.
 */
package com.zalviren.carbon.view.event.groupchat.adapter

import android.view.View
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class GroupChatViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    override fun getSwipeView(): View = SwipeViewHelper.getSwipeView(this)
}
