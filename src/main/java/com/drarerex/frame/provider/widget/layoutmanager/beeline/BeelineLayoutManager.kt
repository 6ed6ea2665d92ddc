/*
 * Lays out RecyclerView items in one vertical flow: each item is half or full width, sits left or
 * right, and may overlap the item before it by a per-position fraction of its height. Settings
 * from ConfigLookup are copied into the custom LayoutParams as each view is added, and measuring,
 * placement and scrolling all read them there. Scrolling shifts every child, adds views with
 * fillDown or fillUp, recycles views outside the visible area and then recomputes the anchor. The
 * anchor position and pixel offset are the only state kept across layout passes and saved instance
 * state.
 */
package com.drarerex.frame.provider.widget.layoutmanager.beeline

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class BeelineLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Only matters for spanSize 1; other span sizes stretch from leftEdge to rightEdge whatever
     * the gravity.
     */
    enum class Gravity {
        LEFT, RIGHT
    }

    /**
     * Queried for a position each time its view is added by fillDown or fillUp, so values are
     * re-read whenever a position is re-attached.
     */
    interface ConfigLookup {
        fun getSpanSize(position: Int): Int
        fun isOverlap(position: Int): Boolean
        fun getScale(position: Int): Float
        fun getTranslationZ(position: Int): Float
        fun getGravity(position: Int): Gravity
    }

    /**
     * measureChild removes half the available width from this MATCH_PARENT width for spanSize 1,
     * leaving such children half wide.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Both overloads wrap the base params in this class because getBeelineParams casts every
     * child's params to LayoutParams.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return LayoutParams(super.generateLayoutParams(lp))
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return LayoutParams(super.generateLayoutParams(c, attrs))
    }

    // If you want to use another class as storage change also layoutParams in generateLayoutParams()
    class LayoutParams : RecyclerView.LayoutParams {
        /**
         * 1 means half width; any other value means full padded width.
         */
        var spanSize = 1
        var translationZ = 1f
        var overlap = true
        /**
         * Fraction of this view's height plus vertical margins that the next view may overlap; 0
         * starts the next view at this bottom, 1 lets it start as high as this top.
         */
        var scale = 0f
        var gravity = Gravity.LEFT
        val verticalMargin: Int
            get() = topMargin + bottomMargin

        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
        constructor(width: Int, height: Int) : super(width, height)
    }

    // this class keeps the anchored position, which is the view pinned at the top
    // anchorOffset will then be a pixel offset relative to the view at anchorPosition
    data class State(val anchorPosition: Int, val anchorOffset: Int) :
        Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(anchorPosition)
            parcel.writeInt(anchorOffset)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adapter position of the first attached child; fillUp decrements it per view added above and
     * recycleInvisibleViews advances it past views dropped from the top.
     */
    private var anchorPosition = 0
    /**
     * Distance from topEdge to the first child's top margin edge, usually zero or negative after
     * scrolling.
     */
    private var anchorOffset = 0
    /**
     * When null, applyConfig leaves params untouched; fresh params give half width, left gravity
     * and overlap with scale 0.
     */
    var configLookup: ConfigLookup? = null

    /**
     * Every pass discards all children and rebuilds downward from the anchor, so scroll state
     * survives only through anchorPosition and anchorOffset.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)

        if (state.itemCount <= 0) {
            return
        }

        fillDown(recycler, state.itemCount)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is State) {
            anchorPosition = state.anchorPosition
            anchorOffset = state.anchorOffset
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return State(anchorPosition, anchorOffset)
    }

    /**
     * The next layout places this item at the top edge; a position past the item count is reset to
     * 0 by fillDown.
     */
    override fun scrollToPosition(position: Int) {
        anchorPosition = position
        anchorOffset = 0
        requestLayout()
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    /**
     * Positive dy reveals later items. Each step scrolls only as far as existing children reach
     * past the edge, then fills more views, so the return value falls short of dy only at an end
     * of the list.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0) {
            // with no children the anchor offset falls back to 0
            updateAnchorOffset()
            return 0
        }

        var scrolled = 0

        if (dy > 0) {
            val bottomEdge = if (clipToPadding) bottomEdge else height

            while (scrolled < dy) {
                val bottomView = getChildAt(childCount - 1)
                val bottomPosition = getPosition(bottomView!!)
                val params = getBeelineParams(bottomView)
                // Example: last bottom 1200 with edge 1000 gives 200, so a dy of 300 moves 200
                // before new views are added.
                val availableScroll = max(0, getDecoratedBottom(bottomView) + params.bottomMargin - bottomEdge)
                val remainingScroll = dy - scrolled
                val delta = min(availableScroll, remainingScroll)
                offsetChildren(delta)
                scrolled += delta

                // With the final item attached, scrolling stops once its bottom reaches the edge.
                if (bottomPosition == state.itemCount - 1) {
                    break
                }

                fillDown(recycler, state.itemCount)
            }
        } else if (dy < 0) {
            val topEdge = if (clipToPadding) topEdge else 0

            while (scrolled > dy) {
                val topView = getChildAt(0)
                val params = getBeelineParams(topView!!)
                val availableScroll =
                    max(0, topEdge - (getDecoratedTop(topView) - params.topMargin))
                val remainingScroll = scrolled - dy
                val delta = min(availableScroll, remainingScroll)
                offsetChildren(-delta)
                scrolled -= delta

                // anchorPosition is the first child's position, kept current by fillUp, so 0 means
                // nothing remains above.
                if (anchorPosition == 0) {
                    break
                }

                fillUp(recycler)
            }
        }

        // Recycling moves anchorPosition past removed top views, so it runs before the offset is
        // recomputed from the new first child.
        recycleInvisibleViews(recycler)
        updateAnchorOffset()
        return scrolled
    }

    /**
     * Example: first view top 20, top margin 10, padding 40 gives an offset of -30.
     */
    private fun updateAnchorOffset() {
        anchorOffset = if (childCount > 0) {
            val firstView = getChildAt(0)
            val params = getBeelineParams(firstView!!)
            getDecoratedTop(firstView) - params.topMargin - topEdge
        } else {
            0
        }
    }

    private fun getBeelineParams(view: View): LayoutParams {
        return view.layoutParams as LayoutParams
    }

    /**
     * viewTop is where the next view may start and viewBottom is the bottom the next overlapping
     * view is measured against; views are added until viewTop passes the bottom threshold or
     * positions run out.
     */
    private fun fillDown(recycler: RecyclerView.Recycler, adapterItemCount: Int) {
        var viewBottom: Int
        var viewTop: Int
        var position: Int

        // continue below the last attached view, or start from the anchor when nothing is attached
        if (childCount > 0) {
            val bottomView = getChildAt(childCount - 1)
            position = getPosition(bottomView!!) + 1
            val bottomViewParams = getBeelineParams(bottomView)

            // Rebuilds the viewTop and viewBottom the fill loop left after placing this view, so
            // appending continues the same pattern.
            if (bottomViewParams.overlap) {
                viewBottom = getDecoratedBottom(bottomView) + bottomViewParams.bottomMargin
                viewTop = viewBottom -
                        ((bottomView.measuredHeight + bottomViewParams.verticalMargin) *
                                bottomViewParams.scale).toInt()
            } else {
                viewTop = getDecoratedTop(bottomView)
                viewBottom = getDecoratedBottom(bottomView) + bottomViewParams.bottomMargin
            }
        } else {
            // An anchor past the adapter end restarts layout at item 0 with no offset.
            val topViewIsInAdapter = anchorPosition < adapterItemCount
            if (!topViewIsInAdapter) {
                anchorPosition = 0
                anchorOffset = 0
            }
            viewTop = topEdge + if (topViewIsInAdapter) anchorOffset else 0
            viewBottom = topEdge + if (anchorPosition < adapterItemCount) anchorOffset else 0
            position = if (anchorPosition < adapterItemCount) anchorPosition else 0
        }

        var i = position
        val threshold = if (clipToPadding) bottomEdge else height

        while (i < adapterItemCount) {
            if (viewTop > threshold) {
                break
            }
            val view = recycler.getViewForPosition(i)
            addView(view)
            applyConfig(view, i)
            measureChild(view)
            val params = getBeelineParams(view)

            // Example, margins 0: a 100 high view with scale 0.3 at 0..100 leaves next top 70; an
            // 80 high view with scale 0.5 gets max(70, 60) = 70, spans 70..150, and the next top
            // becomes 110.
            if (params.overlap) {
                // only offset the view's bottom by enough to fit this section if it is greater than what is previously there
                viewTop = max(
                    viewTop,
                    viewBottom - ((view.measuredHeight + params.verticalMargin) * params.scale).toInt()
                )
                viewBottom = viewTop + view.measuredHeight + params.verticalMargin
                layoutChild(view, viewTop, viewBottom)

                // the next view starts at the scaled overlap above this view's bottom
                viewTop = viewBottom - ((view.measuredHeight + params.verticalMargin) * params.scale).toInt()
            } else {
                // non-overlapping views keep the same top, so the next one is placed beside this one
                viewBottom = viewTop + view.measuredHeight + params.verticalMargin
                // Example: a non-overlapping left half view followed by a same-height right half
                // view with scale 1 gives max(top, bottom - height) = top, so both share one row.
                layoutChild(view, viewTop, viewBottom)
            }
            i++
        }
    }

    /**
     * Mirrors fillDown backwards: an overlapping view ends at most its scaled height below the top
     * of the view after it, and a non-overlapping view leaves the bottom unchanged for the one
     * before it.
     */
    private fun fillUp(recycler: RecyclerView.Recycler) {
        if (childCount == 0) {
            return
        }

        val topView = getChildAt(0)
        val topViewPosition = getPosition(topView!!)

        if (topViewPosition == 0) {
            return
        }

        val params = getBeelineParams(topView)
        var viewBottom: Int
        var viewTop: Int

        if (params.overlap) {
            viewBottom =
                getDecoratedTop(topView) - params.topMargin + ((topView.measuredHeight + params.verticalMargin) * params.scale).toInt()
            viewTop = getDecoratedTop(topView) - params.topMargin
        } else {
            viewBottom = getDecoratedBottom(topView)
            viewTop = getDecoratedTop(topView) - params.topMargin
        }

        val threshold = if (clipToPadding) topEdge else 0

        for (i in topViewPosition - 1 downTo 0) {
            if (viewBottom < threshold) {
                break
            }
            val view = recycler.getViewForPosition(i)
            // Each view goes in at index 0, so this keeps anchorPosition equal to the first
            // child's position.
            anchorPosition--
            addView(view, 0)
            applyConfig(view, i)
            measureChild(view)
            val iParams = getBeelineParams(view)

            if (iParams.overlap) {
                // Example: first child top 300 and a previous view 100 high with scale 0.4 give
                // bottom min(limit, 340), so it spans 240..340 and the next earlier view may end
                // no lower than 280.
                viewBottom = min(
                    viewBottom,
                    viewTop + ((view.measuredHeight + iParams.verticalMargin) * iParams.scale).toInt()
                )
                viewTop = viewBottom - view.measuredHeight - iParams.verticalMargin
                layoutChild(view, viewTop, viewBottom)
                viewBottom = viewTop + ((view.measuredHeight + iParams.verticalMargin) * iParams.scale).toInt()
            } else {
                viewTop = viewBottom - view.measuredHeight - iParams.verticalMargin
                layoutChild(view, viewTop, viewBottom)
            }
        }
    }

    /**
     * Example: 1000 px between paddings and widthUsed 500 measure a MATCH_PARENT child at 500
     * minus its horizontal margins.
     */
    private fun measureChild(view: View) {
        measureChildWithMargins(view, if (getBeelineParams(view).spanSize == 1) halfAvailableWidth else 0, 0)
    }

    /**
     * spanSize 1 takes the gravity's side of centerX; other sizes span leftEdge to rightEdge.
     */
    private fun layoutChild(view: View, viewTop: Int, viewBottom: Int) {
        view.translationZ = getBeelineParams(view).translationZ

        val (left, right) = when (getBeelineParams(view).gravity) {
            Gravity.LEFT -> {
                leftEdge to if (getBeelineParams(view).spanSize == 1) centerX else rightEdge
            }
            Gravity.RIGHT -> {
                (if (getBeelineParams(view).spanSize == 1) centerX else leftEdge) to rightEdge
            }
        }
        layoutDecoratedWithMargins(view, left, viewTop, right, viewBottom)
    }

    private val availableWidth: Int
        get() {
            return rightEdge - leftEdge
        }

    private val halfAvailableWidth: Int
        get() {
            return availableWidth / 2
        }

    private val leftEdge: Int
        get() {
            return paddingLeft
        }

    private val rightEdge: Int
        get() {
            return width - paddingRight
        }

    /**
     * Taken from the full width, so unequal left and right padding puts the split off the padded
     * area's middle.
     */
    private val centerX: Int
        get() {
            return width / 2
        }

    private val topEdge: Int
        get() {
            return paddingTop
        }

    private val bottomEdge: Int
        get() {
            return height - paddingBottom
        }

    private fun offsetChildren(delta: Int) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            offsetChild(view!!, delta)
        }
    }

    /**
     * A positive delta moves the view up, as content scrolls toward later items.
     */
    private fun offsetChild(view: View, delta: Int) {
        view.offsetTopAndBottom(-delta)
    }

    /**
     * Keeps the contiguous run of children between those wholly above the top edge and those
     * starting below the bottom edge.
     */
    private fun recycleInvisibleViews(recycler: RecyclerView.Recycler) {
        if (childCount == 0){
            return
        }

        val childCount = childCount
        var firstVisiblePosition = 0

        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val params = getBeelineParams(view!!)
            val threshold: Int = if (clipToPadding) topEdge else 0

            if (getDecoratedBottom(view) + params.bottomMargin >= threshold) {
                break
            }
            firstVisiblePosition++
        }

        // scan forward from the first visible view until one starts below the visible area
        var lastVisiblePosition = firstVisiblePosition - 1

        for (i in firstVisiblePosition until childCount) {
            val view = getChildAt(i)
            val params = getBeelineParams(view!!)
            val threshold = if (clipToPadding) bottomEdge else height

            if (getDecoratedTop(view) - params.topMargin > threshold) {
                break
            }
            lastVisiblePosition++
        }

        // Trailing views go first so the indices of leading views still to be removed do not
        // shift.
        for (i in childCount - 1 downTo lastVisiblePosition + 1) {
            removeAndRecycleViewAt(i, recycler)
        }

        for (i in firstVisiblePosition - 1 downTo 0) {
            removeAndRecycleViewAt(i, recycler)
        }
        // The first kept child lies firstVisiblePosition items after the old first child.
        anchorPosition += firstVisiblePosition
    }

    /**
     * Runs after addView and before measuring because measureChild and layoutChild read these
     * params.
     */
    private fun applyConfig(view: View, position: Int) {
        configLookup?.apply {
            with(getBeelineParams(view)) {
                spanSize = getSpanSize(position)
                translationZ = getTranslationZ(position)
                overlap = isOverlap(position)
                scale = getScale(position)
                gravity = getGravity(position)
            }
        }
    }
}
