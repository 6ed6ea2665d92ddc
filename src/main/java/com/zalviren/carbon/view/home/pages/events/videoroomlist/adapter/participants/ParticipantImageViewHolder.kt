/*
 * Draws one participant avatar in a room's strip. The picture at pictureUrl is loaded through
 * GlideProvider and cropped to a circle, with the avatar placeholder drawable passed as its
 * placeholder.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants

import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoomParticipant
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.manager.GlideProvider

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

open class ParticipantImageViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    @BindView(R.id.image)
    lateinit var image: ImageView

    /**
     * Called only for ordinary participant positions, never for the marker entry that stands for
     * the remaining count.
     */
    open fun onBind(item: VideoRoomParticipant) {
        GlideProvider.loadUrlDefault(image.context, item.pictureUrl, image,
                RequestOptions.circleCropTransform(), RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar))
    }

    override fun getSwipeView(): View {
        return SwipeViewHelper.getSwipeView(this)
    }
}
