/*
 * Recycler adapter for past events that uses the shared event view holder with its own row layout.
 * After the base binding, it hides the date and the calendar icon. It shows a formatted date range
 * again only for non-community events whose location has a positive start and end time. Dismiss
 * gestures go to ItemDismissHelper.
 */
package com.zalviren.carbon.view.home.pages.events.list.past.adapter

import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder
import com.drarerex.frame.extension.hide
import com.drarerex.frame.extension.show
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.NumberUtils
import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

class PastEventListAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<Event>) : BaseEventListAdapter<EventListViewHolder>(itemClickListener) {
    override fun initViewHolderLayoutId(viewType: Int): Int = R.layout.item_event_past

    override fun initViewHolder(parent: ViewGroup, viewType: Int): EventListViewHolder =
            EventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)))

    override fun onBindViewHolder(holder: EventListViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val event = itemList[position]

        // Hidden first so a recycled holder never keeps the previous row's date; events without a
        // location, or with a time of zero or less, stay hidden.
        holder.textDate.hide()
        holder.imageCalendar?.hide()

        // Inside apply, startTime, endTime and timezone are read from eventLocation.
        event.eventLocation?.apply {
            if (EventHelper.isEventCommunity(event)) {
                holder.textDate.hide()
                holder.imageCalendar?.hide()
            } else if (NumberUtils.isPositive(startTime) && NumberUtils.isPositive(endTime)) {
                holder.textDate.text = DateHelper.formatDateRange(startTime, endTime, timezone)
                holder.textDate.show()
                holder.imageCalendar?.show()
            }
        }
    }

    override fun onItemDismiss(fromPosition: Int, toPosition: Int): Boolean = ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition)
}
