/*
 * Fills a session card with its start and end times in the adapter's timezone, its name, a joining
 * spinner, the selected state of the add icon and the live stream button. The card also holds a
 * nested horizontal RecyclerView of track tags. Its layout manager and NowTrackAdapter are
 * attached once in init, and each bind replaces the adapter's items through swapTags. The tag row
 * shows at most eight tracks, and a "+n" label counts the rest.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.entity.Track
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.widget.OverlapDecoration
import com.zalviren.carbon.view.home.pages.events.calendar.now.adapter.track.NowTrackAdapter
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class HappeningNowSessionViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.textStartTime)
    internal lateinit var textStartTime: TextView
    @BindView(R.id.textEndTime)
    internal lateinit var textEndTime: TextView
    @BindView(R.id.textJoinLiveStream)
    internal lateinit var textJoinLiveStream: TextView
    @BindView(R.id.textSessionName)
    internal lateinit var textSessionName: TextView
    @BindView(R.id.recyclerTrackList)
    internal lateinit var recyclerTrackList: RecyclerView
    @BindView(R.id.linearPlusTracks)
    internal lateinit var linearPlusTracks: LinearLayout
    @BindView(R.id.textPlusTracks)
    internal lateinit var textPlusTracks: TextView
    @BindView(R.id.progressBarJoin)
    internal lateinit var progressBarJoin: ProgressBar
    @BindView(R.id.imageSessionAdd)
    internal lateinit var imageSessionAdd: ImageView

    /**
     * There is one track adapter per holder, reused across binds. swapTags replaces its contents
     * instead of creating a new adapter.
     */
    private val nowTrackAdapter = NowTrackAdapter()
    override fun getSwipeView(): View = SwipeViewHelper.getSwipeView(this)

    /**
     * This block reads the lateinit recyclerTrackList, so the views must already be bound when it
     * runs. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    init {
        recyclerTrackList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerTrackList.adapter = nowTrackAdapter
    }

    /**
     * The OverlapDecoration is added only on the first call, so repeated binds never stack
     * decorations. Later calls just invalidate the existing one so its offsets are recomputed for
     * the new items.
     */
    private fun swapTags(trackList: ArrayList<Track>?) {
        if (recyclerTrackList.itemDecorationCount == 0) {
            recyclerTrackList.addItemDecoration(OverlapDecoration())
        } else {
            recyclerTrackList.invalidateItemDecorations()
        }
        // A null or empty list makes the row INVISIBLE, which keeps its space rather than
        // collapsing it. The adapter is emptied and the plus label is hidden.
        if (ListUtils.isNotEmpty(trackList)) {
            // at most 8 tracks are shown, the rest is summarized as "+n"
            nowTrackAdapter.swapItems(ArrayList(ListUtils.getPage(trackList, 0, 8)))
            recyclerTrackList.visibility = View.VISIBLE
            // For example, 11 tracks show the first eight and the label is formatted with 11 - 8 =
            // 3. With exactly 8 tracks the label stays hidden.
            val exceedsTagsLimit = trackList!!.size > 8
            if (exceedsTagsLimit) {
                // The label text is only rewritten when it is about to be shown. When it is
                // hidden, any old text is not visible.
                textPlusTracks.text = ResourceHelper.getString(R.string.plus_tracks, trackList.size - 8)
            }
            ViewUtils.setVisible(linearPlusTracks, exceedsTagsLimit)
        } else {
            recyclerTrackList.visibility = View.INVISIBLE
            nowTrackAdapter.swapItems(ArrayList())
            ViewUtils.setVisible(linearPlusTracks, false)
        }
    }

    fun onBind(session: Session, timezone: String, isSessionReminderEnabled: Boolean) {
        textStartTime.text = DateHelper.formatDateInZone(session.startTime.toLong(), "h:mm aaa", timezone)
        textEndTime.text = DateHelper.formatDateInZone(session.endTime.toLong(), "h:mm aaa", timezone)
        textSessionName.text = session.name
        // The spinner is GONE, not INVISIBLE, so it takes no space when the user is not joining.
        progressBarJoin.visibility = if (session.isJoining) View.VISIBLE else View.GONE
        val userSessionExchange = session.sessionExchange
        // A missing session exchange counts as not attending. The selected state then switches the
        // add icon's look.
        val isAttending = userSessionExchange != null && userSessionExchange.isAttending
        imageSessionAdd.isSelected = isAttending
        // Wrapping the tracks in a new ArrayList matches the type swapTags expects.
        swapTags(ArrayList(session.tracks))
        SessionHelper.handleStreamButtons(session, textJoinLiveStream)
    }
}
