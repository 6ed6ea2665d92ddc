/*
 * Renders each ConflictedSession as two text lines. The first line joins the start date, a bullet
 * string and a formatted start and end hour. The second line is the session name. All dates are
 * formatted through DateHelper in the timezone given at construction.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.ConflictedSession
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.DateHelper

/**
 * The timezone may be null; it is passed as-is to every DateHelper.formatDateInZone call.
 */
class SessionConflictAdapter(private val timezone: String?) : BaseRecyclerAdapter<ConflictedSession, SessionConflictViewHolder>() {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): SessionConflictViewHolder {
        val view = inflateHolderView(parent, R.layout.item_session_conflict)
        return SessionConflictViewHolder(view)
    }

    override fun onBindViewHolder(holder: SessionConflictViewHolder, position: Int) {
        // itemList belongs to BaseRecyclerAdapter and is filled by swapItems in the dialog.
        val session = itemList[position]

        // Only the start time supplies the date part, so a session that ends on a later day still
        // shows its start date.
        val sessionDate = DateHelper.formatDateInZone(session.startTime, "MMMM d", timezone)
        val bullet = ResourceHelper.getString(R.string.bullet)
        // The start and end hours are inserted into the event_session_card_hour string resource,
        // in that order.
        val sessionTime = ResourceHelper.getFormattedString(R.string.event_session_card_hour,
                DateHelper.formatDateInZone(session.startTime, "h:mm aaa", timezone),
                DateHelper.formatDateInZone(session.endTime, "h:mm aaa", timezone))

        // Views are looked up through itemView on every bind, because the holder keeps no fields
        // of its own.
        holder.itemView.findViewById<TextView>(R.id.textSessionDate).text =
                "$sessionDate $bullet $sessionTime"
        holder.itemView.findViewById<TextView>(R.id.textSessionName).text =
                session.name
    }
}
