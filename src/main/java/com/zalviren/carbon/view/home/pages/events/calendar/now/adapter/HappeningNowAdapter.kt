/*
 * Shows the sessions and meetings that are happening now as cards, reusing the agenda adapter's
 * list, listeners, timezone and reminder flag. Each item gets view type 3 if it is a meeting, or
 * its own list item type otherwise. initViewHolder turns type 3 into a meeting holder and every
 * other type into a session holder, then wires the click listeners. onBindViewHolder fills the
 * holder by its runtime class. Both steps then size the card to three quarters of the screen
 * width, or to the full parent width when the list holds only one item.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter

import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

class HappeningNowAdapter(sessionItemClickListener: BaseRecyclerAdapter.ItemClickListener<Session>,
                          addClickListener: BaseRecyclerAdapter.ItemClickListener<Session?>,
                          timezone: String, issSessionReminderEnabled: Boolean,
                          liveStreamClickListener: BaseRecyclerAdapter.ItemClickListener<Session?>)
    : AgendaAdapter(sessionItemClickListener, addClickListener,
        timezone, issSessionReminderEnabled, liveStreamClickListener) {

    /**
     * Worked once at construction, multiplying before dividing: a 1080 px screen gives 1080 * 3 /
     * 4 = 810 px.
     */
    private val itemWidth: Int = WindowHelper.getScreenWidth() * 3 / 4;

    /**
     * Runs at both creation and bind time, because itemCount can change after a holder exists. A
     * rebind picks up the new count. The holder must not be null, since the !! throws otherwise.
     */
    private fun updateHolderWidthAccordingly(viewHolder: BaseRecyclerViewHolder?) {
        val params: ViewGroup.LayoutParams = viewHolder!!.itemView.layoutParams
        params.width =
            if (itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT else itemWidth
        // Assigning the params back, rather than only mutating them, is what makes the view lay
        // out again with the new width.
        viewHolder.itemView.layoutParams = params
    }

    /**
     * When filtering leaves a single session, position 0 is asked to change so onBindViewHolder
     * runs again. Its card then widens from the fixed width to MATCH_PARENT.
     */
    override fun checkFilteredList(inputList: ArrayList<Session>?) {
        super.checkFilteredList(inputList)
        if (inputList != null && inputList.size == 1) {
            postNotifyItemChanged(0)
        }
    }

    /**
     * A meeting always maps to 3, whatever its listItemType says.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = itemList[position]
        // 3 is the meeting view type
        return if (listItem.isMeeting) 3 else listItem.listItemType
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder? {
        val viewHolder: BaseRecyclerViewHolder
        // Any view type other than 3 falls through to the session layout.
        if (3 == viewType) {
            val holderView = inflateHolderView(parent, R.layout.item_meeting_happening_now)
            viewHolder = HappeningNowMeetingViewHolder(holderView)
            // Meeting cards forward only whole-card clicks, because they have no add or live
            // stream controls.
            ListUtils.setItemClickListener(viewHolder.itemView, viewHolder, sessionItemClickListener, itemList)
        } else {
            val holderView = inflateHolderView(parent, R.layout.item_session_happening_now)
            val sessionViewHolder = HappeningNowSessionViewHolder(holderView)
            viewHolder = sessionViewHolder

            ListUtils.setItemClickListener(viewHolder.itemView, viewHolder, sessionItemClickListener, itemList)
            // The add icon and the join button each report to their own listener, while the card
            // itself reports to the session listener.
            ListUtils.setItemClickListener(sessionViewHolder.imageSessionAdd, viewHolder, addClickListener, itemList)
            ListUtils.setItemClickListener(sessionViewHolder.textJoinLiveStream, viewHolder, liveStreamClickListener, itemList)
        }

        updateHolderWidthAccordingly(viewHolder);
        return viewHolder
    }

    /**
     * Holders of any other class are not filled here, but their width is still updated.
     */
    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, position: Int) {
        val listItem = itemList[position]
        if (viewHolder is HappeningNowMeetingViewHolder) {
            viewHolder.onBind(realm, listItem)
        } else if (viewHolder is HappeningNowSessionViewHolder) {
            viewHolder.onBind(listItem, timezone, isSessionReminderEnabled)
        }

        updateHolderWidthAccordingly(viewHolder)
    }

    override fun onItemDismiss(from: Int, to: Int): Boolean {
        return ItemDismissHelper.onItemDismiss(this, from, to)
    }
}
