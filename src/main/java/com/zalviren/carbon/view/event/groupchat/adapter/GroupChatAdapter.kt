/*
 * Shows group chat messages in a recycler list and picks a row type for each message by comparing
 * its attendee id with the current user's. Holders are set up by type: rows from other attendees
 * get a click listener and a ripple, while the user's own rows get neither. Binding fills in the
 * date, body, sender name and avatar. Newer pages are added at the end of the list and older pages
 * at the start.
 */
package com.zalviren.carbon.view.event.groupchat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.GroupChatMessage
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

class GroupChatAdapter(private val userAttendeeId: Long?, private val itemClickListener: BaseRecyclerAdapter.ItemClickListener<GroupChatMessage>)
    : BaseRecyclerAdapter<GroupChatMessage, GroupChatViewHolder>() {

    // 1: message from another attendee, 2: message from the current user
    override fun getItemViewType(position: Int): Int {
        val attendeeId = itemList[position].attendeeId
        // When the user id is unknown, every message counts as another attendee's and stays
        // clickable. With userAttendeeId 7, a message from 7 gives 2 and one from 9 gives 1.
        return if (userAttendeeId == null || attendeeId != userAttendeeId) 1 else 2
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): GroupChatViewHolder {
        val holder = GroupChatViewHolder(inflateHolderView(parent, R.layout.item_group_chat))
        // Click behaviour is fixed when the holder is created, which works because RecyclerView
        // only reuses a holder for rows of the same view type.
        if (viewType == 1) {
            ListUtils.setItemClickListener(holder.itemView, holder, itemClickListener, itemList)
            holder.itemView.background = ResourceHelper.getDrawableById(R.drawable.ripple_white)
        } else {
            // The user's own rows stay inert: no click handler, and a flat white background
            // instead of the ripple.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setBackgroundColor(ResourceHelper.getColorById(R.color.white))
        }

        return holder
    }

    override fun onBindViewHolder(holder: GroupChatViewHolder, position: Int) {
        val message = itemList[position]
        (holder.itemView.findViewById<View>(R.id.textDate) as TextView)
                .text = DateHelper.formatDateWithPattern(message.createdAt, "MMM d, h:mm aaa")
        (holder.itemView.findViewById<View>(R.id.textMessage) as TextView).text = message.body

        // The sender is looked up again on every bind, and both the name and the avatar come from
        // this one result.
        val user = AttendeeHelper.getUserFromAttendeeId(message.attendeeId)
        (holder.itemView.findViewById<View>(R.id.textName) as TextView).text = user.fullName
        // Glide crops the avatar to a circle and shows the placeholder avatar while the picture
        // loads or when it is missing.
        GlideProvider.loadUrlDefault(
                holder.itemView.context,
                user.pictureUrl,
                holder.itemView.findViewById<View>(R.id.imageProfile) as ImageView,
                RequestOptions.circleCropTransform(),
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar)
        )
    }

    /**
     * Appends newer messages at the end of the list.
     */
    fun addItems(items: List<GroupChatMessage>) = addItems(itemCount, items)

    /**
     * Puts older messages (a loaded earlier page) before the ones shown.
     */
    fun addItemsToStart(items: List<GroupChatMessage>) = addItems(0, items)

    /**
     * Swipe dismissal is handled entirely by the shared helper, with this adapter passed in.
     */
    override fun onItemDismiss(fromPosition: Int, toPosition: Int): Boolean = ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition)

}
