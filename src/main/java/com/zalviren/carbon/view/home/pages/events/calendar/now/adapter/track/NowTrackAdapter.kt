/*
 * Shows a session's tracks as small dots. Each row inflates item_now_track and gets a new oval
 * drawable tinted with its track's colour, and the track name is set as its content description
 * for accessibility services.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter.track

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Track
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

/**
 * The overlapping track dots of a "happening now" session card, each in its track's colour.
 */
class NowTrackAdapter : BaseRecyclerAdapter<Track, NowTrackAdapter.NowTrackViewHolder>() {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): NowTrackViewHolder {
        return NowTrackViewHolder(inflateHolderView(parent, R.layout.item_now_track))
    }

    override fun onBindViewHolder(holder: NowTrackViewHolder, position: Int) {
        holder.onBind(itemList[position])
    }

    class NowTrackViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

        fun onBind(track: Track) {
            // A new drawable on every bind keeps reused holders from sharing one tinted drawable.
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            // A track without a readable colour shows grey.
            dot.setColor(try {
                Color.parseColor(track.color)
            } catch (e: Exception) {
                Color.GRAY
            })
            itemView.background = dot
            // The dot has no text, so the track name is given as its content description.
            itemView.contentDescription = track.name
        }
    }
}
