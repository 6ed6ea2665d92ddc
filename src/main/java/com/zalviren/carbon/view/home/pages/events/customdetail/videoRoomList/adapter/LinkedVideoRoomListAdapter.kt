/*
 * Lists VideoRoom items using a single row layout. Each holder is inflated from the internal video
 * room layout and filled by InternalVideoRoomViewHolder.onBind after the base adapter has done its
 * own binding.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.adapter

import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.view.base.adapter.CommonItemListAdapter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter

class LinkedVideoRoomListAdapter(itemList: ArrayList<VideoRoom>, itemClickListener: BaseRecyclerAdapter.ItemClickListener<VideoRoom>) : CommonItemListAdapter<VideoRoom, InternalVideoRoomViewHolder>(itemList, itemClickListener) {

    override fun initLayoutId(): Int =
            R.layout.item_internal_video_room

    override fun initViewHolderField(parent: ViewGroup, viewType: Int): InternalVideoRoomViewHolder {
        return InternalVideoRoomViewHolder(inflateHolderView(parent, initLayoutId()))
    }

    /**
     * Every position reports the same type, so holders are reused across all rows.
     */
    override fun getItemViewType(position: Int): Int = 1

    override fun onBindViewHolder(holder: InternalVideoRoomViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // A null entry is skipped and leaves the row as the base binding set it.
        itemList[position]?.let { holder.onBind(it) }
    }
}
