/*
 * Fills a meeting card from a session item. The session only carries the id, so onBind converts it
 * with MeetingHelper.convertId and loads a copy of the matching Meeting from the given Realm. The
 * copy's start time, computed end time and name go into the views bound by ButterKnife.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Meeting
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.MeetingHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.utils.DateHelper
import io.realm.Realm
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class HappeningNowMeetingViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.textStartTime)
    internal lateinit var textStartTime: TextView
    @BindView(R.id.textEndTime)
    internal lateinit var textEndTime: TextView
    @BindView(R.id.textMeetingName)
    internal lateinit var textMeetingName: TextView

    @BindView(R.id.textMeetingNameHolder)
    internal lateinit var textMeetingNameHolder: TextView

    override fun getSwipeView(): View = SwipeViewHelper.getSwipeView(this)

    /**
     * If no Meeting matches the converted id, nothing is written. A recycled holder then keeps
     * whatever text it showed before.
     */
    fun onBind(realm: Realm, session: Session) {
        val meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm,
                Meeting::class.java, MeetingHelper.convertId(session.id));
        if (meeting != null) {
            val timezone = meeting.timezone
            // Times use the meeting's own timezone, not the adapter timezone that session cards
            // use. The pattern "h:mm aaa" renders something like "2:05 PM".
            textStartTime.text = DateHelper.formatDateInZone(meeting.startTime,  "h:mm aaa", timezone)
            textEndTime.text = DateHelper.formatDateInZone(MeetingHelper.getMeetingEndTime(meeting), "h:mm aaa", timezone)
            textMeetingName.text = meeting.name
        }
    }
}
