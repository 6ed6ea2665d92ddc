/*
 * Holds one grid tile's container view and the state VideoChatGridAdapter tracks for it: the bound
 * participant, its tile fragment, and whether the adapter treats the view as attached.
 */
package com.zalviren.carbon.view.videochat.base.grid.adapter

import android.view.View
import android.widget.FrameLayout

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.videochat.base.grid.tile.BaseVideoChatTileFragment
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

class VideoTileViewHolder<T : EglVideoRenderView>(itemView: View):
  BaseRecyclerViewHolder(itemView) {

  /**
   * The adapter gives this container a generated id, used as the fragment's layoutId; if the
   * layout lacks the view, handleTransaction does nothing.
   */
  var container: FrameLayout? = itemView.findViewById(R.id.frameContainer)

  var participant: VideoChatParticipant? = null
  var fragment: BaseVideoChatTileFragment<T>? = null
  var videoView: VideoRenderView? = null
  /**
   * Set by the adapter's handleTransaction. Because it starts false, the first attach runs a
   * fragment transaction.
   */
  var isAttachedToWindow: Boolean = false

  override fun getSwipeView(): View = SwipeViewHelper.getSwipeView(this)
}
