/*
 * A RecyclerView decoration that pulls every item after the first one 8 dp back over its
 * neighbour, using a negative left offset.
 */
package com.zalviren.carbon.provider.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items of a horizontal list over each other: every item after the first starts under
 * the previous one's end.
 */
class OverlapDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION (-1), for a row being removed, falls through and gets no offset.
        if (position > 0) {
            // Converts dp to pixels by the screen density and truncates: at density 2.625, 8 dp is
            // 21 px.
            val overlap = (OVERLAP_DP * view.resources.displayMetrics.density).toInt()
            outRect.set(-overlap, 0, 0, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    private companion object {
        const val OVERLAP_DP = 8
    }
}
