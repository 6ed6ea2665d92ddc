/*
 * Binds video chat participants to grid tiles and sizes each tile from the RecyclerView height and
 * the screen width. getItemViewType picks a layout case for each position, and it switches to
 * fill, empty and zero-size cells when there are fewer than three real participants.
 * calculateLayout applies the matching size on the next pre-draw. Each holder's tile fragment is
 * built in onBindViewHolder. handleTransaction gives it to TileFragmentCallback when the view
 * attaches and takes it back when the holder is recycled or, for non-recyclable holders, detached.
 * The holder fields participant, fragment and isAttachedToWindow carry this state between those
 * callbacks.
 */
package com.zalviren.carbon.view.videochat.base.grid.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.provider.helper.VideoChatHelper
import com.zalviren.carbon.view.videochat.base.grid.tile.BaseVideoChatTileFragment
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.WindowHelper

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper

/**
 * Adapter class for managing the grid of video tile views
 */
class VideoChatGridAdapter<T : EglVideoRenderView>(internal val recyclerView: RecyclerView,
                                                   private val tileFragmentCallback: TileFragmentCallback<T>,
                                                   private var spanCount: Int = 2,
                                                   private var itemPerRow: Int = 2
)
    : BaseSelectionRecyclerAdapter<VideoChatParticipant, VideoTileViewHolder<T>>() {

    /**
     * Owner of the tile fragments. buildFragment is called on bind when a holder needs a new
     * fragment, onReadyForTransaction when the fragment should be shown in the container with the
     * given id, and onReadyForRemoval when the holder gives it up.
     */
    interface TileFragmentCallback<T : EglVideoRenderView> {
        fun buildFragment(participant: VideoChatParticipant): BaseVideoChatTileFragment<T>
        fun onReadyForRemoval(@IdRes layoutId: Int, participant: VideoChatParticipant, fragment: BaseVideoChatTileFragment<T>)
        fun onReadyForTransaction(@IdRes layoutId: Int, participant: VideoChatParticipant, fragment: BaseVideoChatTileFragment<T>)
    }

    companion object {
        private const val VIEW_TYPE_DUMMY_ITEM_LAST = 0
        private const val VIEW_TYPE_DUMMY_ITEM = 1
        /**
         * Shares value 1 with VIEW_TYPE_DUMMY_ITEM, so calculateLayout also sizes screen-share
         * dummies to zero.
         */
        private const val VIEW_TYPE_SCREEN_SHARE_DUMMY = 1
        private const val VIEW_TYPE_FILL_WITH_REMOTE = 2
        private const val VIEW_TYPE_EMPTY_ITEM = 3
        private const val VIEW_TYPE_REGULAR = 4
        private const val VIEW_TYPE_SCREEN_SHARE = 5
        /**
         * Shares value 5 with VIEW_TYPE_SCREEN_SHARE, so items with active content also get full
         * screen width and a non-recyclable holder.
         */
        private const val VIEW_TYPE_FILL_WITH_LOCAL = 5

        // below this many real items, the grid layout is adjusted around dummy cells
        private const val DUMMY_ITEM_DISPLAY_THRESHOLD = 3
    }

    /**
     * Cells per page, e.g. 2 * 2 = 4 with the defaults; getItemViewType uses it to see how far the
     * real items fall short of a full page.
     */
    private val itemPerPage: Int = spanCount * itemPerRow

    /**
     * Sizing waits for a one-shot pre-draw listener, so the RecyclerView height is read just
     * before the item draws rather than at bind time. The listener removes itself and returns true
     * so that frame still draws.
     */
    @Synchronized
    private fun calculateLayout(holder: VideoTileViewHolder<T>, viewType: Int) {
        val itemView = holder.itemView
        itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val cellWidth = getItemWidth(viewType)
                val cellHeight = getItemHeight(viewType)
                val layoutParams = itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    // In a staggered grid, fill-with-remote and empty cells span every column.
                    layoutParams.isFullSpan = viewType == VIEW_TYPE_FILL_WITH_REMOTE || viewType == VIEW_TYPE_EMPTY_ITEM
                }
                when (viewType) {
                    // Dummy cells collapse to 0x0, so they hold a position without taking space.
                    VIEW_TYPE_DUMMY_ITEM -> {
                        layoutParams.width = 0
                        layoutParams.height = 0
                        itemView.minimumWidth = layoutParams.width
                        itemView.minimumHeight = layoutParams.height
                    }
                    else -> {
                        layoutParams.width = cellWidth
                        layoutParams.height = cellHeight
                        itemView.minimumWidth = cellWidth
                        itemView.minimumHeight = cellHeight
                    }
                }
                // Reassigning the params makes the view pick up the new size.
                itemView.layoutParams = layoutParams

                // Holders of these types stay out of the recycled pool, so they release their
                // fragment in onViewDetachedFromWindow instead of onViewRecycled.
                if (viewType == VIEW_TYPE_EMPTY_ITEM || viewType == VIEW_TYPE_FILL_WITH_LOCAL) {
                    holder.setIsRecyclable(false)
                }

                // if StaggeredGridLayoutManager, invalidate calculations
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is StaggeredGridLayoutManager) {
                    // Sizes and full-span flags may have changed, so the cached span assignments
                    // are dropped and recomputed.
                    layoutManager.invalidateSpanAssignments()
                }
                itemView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    /**
     * Full RecyclerView height for fill-with-remote, otherwise the height split by spanCount, e.g.
     * 1200 / 2 = 600 px.
     */
    internal fun getItemHeight(viewType: Int): Int {
        val height = recyclerView.measuredHeight
        return when(viewType) {
            VIEW_TYPE_FILL_WITH_REMOTE -> height
            else -> height / spanCount
        }
    }

    /**
     * Full screen width for both fill types, otherwise the width split by itemPerRow, e.g. 1080 /
     * 2 = 540 px; the screen width is used, not the RecyclerView width.
     */
    internal fun getItemWidth(viewType: Int): Int {
        val width =  WindowHelper.getScreenWidth()
        return when (viewType) {
            VIEW_TYPE_FILL_WITH_LOCAL, VIEW_TYPE_FILL_WITH_REMOTE -> width
            else -> width / itemPerRow
        }
    }

    /**
     * Moves a holder's fragment in or out. Without a container, fragment or participant it returns
     * before touching isAttachedToWindow. The flag is updated before the dummy check, so dummies
     * still track attachment but never reach the callback.
     */
    @Synchronized
    private fun handleTransaction(holder: VideoTileViewHolder<T>, willBeRemoved: Boolean = false,
                                  forceUpdate: Boolean = false) {
        Logger.logI(TAG, "handleTransaction() called with: holder = $holder, " +
                "willBeRemoved = $willBeRemoved, forceUpdate = $forceUpdate")
        val layout = holder.container ?: return
        val fragment = holder.fragment ?: return
        val participant = holder.participant ?: return
        val isAttached = holder.isAttachedToWindow
        holder.isAttachedToWindow = !willBeRemoved
        if (participant.isDummy) return
        if (willBeRemoved) {
            // Clearing both fields first makes the next onBindViewHolder treat the holder as new
            // and build a fresh fragment.
            holder.participant = null
            holder.fragment = null
            tileFragmentCallback.onReadyForRemoval(layout.id, participant, fragment)
        } else {
            // A transaction runs when a new fragment forces it or when the holder was not attached
            // before; a repeat attach with the same fragment only notifies the participant's
            // callback.
            if (forceUpdate || !isAttached) {
                tileFragmentCallback.onReadyForTransaction(layout.id, participant, fragment)
            } else {
                participant.videoChatCallback?.onViewReAttachedToWindow()
            }
        }
    }

    @Synchronized
    fun getItemPositionFromSpanIndex(inputSpanIndex: Int): Int {
        return ListUtils.getItemPositionFromSpanIndex(inputSpanIndex, spanCount, itemPerRow)
    }

    /**
     * The view type goes through the same rules as in onBindViewHolder, so initViewHolder sizes
     * the holder for the type it is later bound with.
     */
    override fun getItemViewType(position: Int): Int {
        val itemData = itemList[position]
        return getItemViewType(itemData, position)
    }

    /**
     * This count is compared with DUMMY_ITEM_DISPLAY_THRESHOLD and reduced modulo itemPerPage in
     * getItemViewType.
     */
    @Synchronized
    fun getRealItemCount() = VideoChatHelper.getRealItemCount(itemList)

    /**
     * Uses the same ListUtils helper as getItemPositionFromSpanIndex, with itemPerRow and
     * spanCount passed in the opposite order; getItemViewType uses the result as spanIndex.
     */
    @Synchronized
    fun getSpanIndexFromItemPosition(inputItemPosition: Int): Int {
        return ListUtils.getItemPositionFromSpanIndex(inputItemPosition, itemPerRow, spanCount)
    }

    /**
     * Screen-share checks come first. Below three real items, dummies collapse and cells near the
     * end of the list become fill or empty cells; otherwise an item is just dummy or regular.
     */
    fun getItemViewType(item: VideoChatParticipant, position: Int): Int {
        val spanIndex = getSpanIndexFromItemPosition(position)
        return when {
            item.isScreenShareDummy -> VIEW_TYPE_SCREEN_SHARE_DUMMY
            item.isContentActive -> VIEW_TYPE_SCREEN_SHARE
            else -> {
                val listSize = getRealItemCount()
                val itemCount = itemCount
                if (listSize < DUMMY_ITEM_DISPLAY_THRESHOLD) {
                    // This returns from the whole function, so below the threshold dummies always
                    // get the zero-size type.
                    if (item.isDummy) {
                        return VIEW_TYPE_DUMMY_ITEM
                    }
                    // Example with 4 cells per page and 4 items in the list. With one real item
                    // mod is 1, so at spanIndex 0 dummyStart is 0 + 1 + 3 = 4, equal to the item
                    // count, which gives fill-with-remote. With two real items mod is 2, and
                    // spanIndex 0 gives dummyStart 3 and dummyEnd 4, which gives an empty cell.
                    val mod = listSize % itemPerPage
                    val dummyStart = spanIndex + 1 + (itemPerPage - mod)
                    val dummyEnd = dummyStart + 1
                    when {
                        (mod == 1) && (dummyStart == itemCount) -> VIEW_TYPE_FILL_WITH_REMOTE
                        (dummyEnd == itemCount) || (dummyStart == itemCount) -> VIEW_TYPE_EMPTY_ITEM
                        else -> if (item.isDummy) VIEW_TYPE_DUMMY_ITEM_LAST else VIEW_TYPE_REGULAR
                    }
                } else {
                    if (item.isDummy) VIEW_TYPE_DUMMY_ITEM_LAST else VIEW_TYPE_REGULAR
                }
            }
        }
    }

    override fun updateViewOnSelection(): Boolean = false

    override fun initViewHolder(parent: ViewGroup, viewType: Int): VideoTileViewHolder<T> {
        Logger.logI(TAG, "initViewHolder() called with: parent = $parent, viewType = $viewType")
        val view = inflateHolderView(parent, R.layout.item_video_tile)
        val holder = VideoTileViewHolder<T>(view)
        // Each container gets a unique id, which is passed as layoutId to the callback so a
        // fragment lands in this holder's container.
        holder.container?.id = View.generateViewId()
        calculateLayout(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: VideoTileViewHolder<T>, position: Int) {
        val itemData = itemList[position]
        val viewType = getItemViewType(itemData, position)
        Logger.logI(TAG, "onBindViewHolder() called with: position = $position, viewType = $viewType," +
                " externalUserId = ${itemData.attendeeInfo?.externalUserId}, holder = $holder")

        calculateLayout(holder, viewType)
        // Dummies are only sized; the holder keeps whatever participant and fragment it already
        // had.
        if (itemData.isDummy) {
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // The cell size stored on the item uses the dimensions as of bind time; the view itself is
        // resized at pre-draw.
        itemData.cellWidth = getItemWidth(viewType)
        itemData.cellHeight = getItemHeight(viewType)
        // A new fragment is needed when the holder is empty, lost its fragment on recycling, or
        // showed a different attendee.
        val newTile = holder.participant?.let {
            (holder.fragment == null) || (it.attendeeId != itemData.attendeeId)
        } ?: true

        holder.participant = itemData
        if (newTile) {
            holder.fragment = tileFragmentCallback.buildFragment(itemData)
            // An already attached holder will not get onViewAttachedToWindow again, so the new
            // fragment is pushed with a forced transaction.
            if (holder.isAttachedToWindow) handleTransaction(holder, false, true)
        }
    }

    override fun onViewAttachedToWindow(holder: VideoTileViewHolder<T>) {
        super.onViewAttachedToWindow(holder)
        Logger.logI(TAG, "onViewAttachedToWindow() called with: holder = $holder")
        // A recyclable holder that detaches keeps isAttachedToWindow true, so if it reattaches
        // without being recycled only the participant's reattach callback fires.
        handleTransaction(holder, false, false)
    }

    override fun onViewDetachedFromWindow(holder: VideoTileViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        Logger.logI(TAG, "onViewDetachedFromWindow() called with: holder = $holder")
        // Holders kept out of the recycled pool never reach onViewRecycled, so their fragment is
        // released here instead.
        if (!holder.isRecyclable) handleTransaction(holder, true, false)
    }

    override fun onViewRecycled(holder: VideoTileViewHolder<T>) {
        // The fragment is handed back before the base class recycles the holder.
        handleTransaction(holder, true, false)
        super.onViewRecycled(holder)
        Logger.logI(TAG, "onViewRecycled() called with: holder = $holder")
    }

    override fun onItemDismiss(fromPosition: Int, toPosition: Int) = ItemDismissHelper.dismissItem(this, fromPosition, toPosition)
}
