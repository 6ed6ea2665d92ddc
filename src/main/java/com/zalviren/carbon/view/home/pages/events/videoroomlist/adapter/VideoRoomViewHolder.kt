/*
 * Fills one room row. It shows the name, the description reduced to plain text, a rounded room
 * picture, a join button whose state follows the room's status and capacity, and a horizontal
 * strip of overlapping participant avatars. The adapter calls onBind for each position, and the
 * holder's own view type (1 for moderator rows) lets moderators join full rooms. The BindView
 * fields must be bound before onBind runs; otherwise the lateinit properties throw when read.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.provider.widget.OverlapDecoration
import com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.participants.ParticipantImagesAdapter
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame

import org.jsoup.Jsoup

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper

open class VideoRoomViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
    @BindView(R.id.text_name)
    lateinit var textName: TextView
    @BindView(R.id.text_description)
    lateinit var textDescription: TextView
    @BindView(R.id.frame_image_list)
    lateinit var frameImageList: FrameLayout
    @BindView(R.id.recycler_image_list)
    lateinit var recyclerImageList: RecyclerView
    @BindView(R.id.button_join)
    lateinit var buttonJoin: Button
    @BindView(R.id.image_icon)
    lateinit var imageIcon: ImageView

    /**
     * Strips HTML markup with Jsoup and shows only the resulting text. A null, empty or
     * markup-only description leaves an empty label; for example, "<p>Hi <b>all</b></p>" shows "Hi
     * all".
     */
    private fun setDescriptionText(videoRoom: VideoRoom) {
        videoRoom.description?.run {
            if (TextUtilsFrame.isStringNotEmpty(this)) {
                val parsedDescription = Jsoup.parse(this)?.text()
                if (parsedDescription != null && TextUtilsFrame.isStringNotEmpty(parsedDescription)) {
                    textDescription.text = parsedDescription
                    // Returning early skips the reset below, which clears any text left over from
                    // a recycled row.
                    return
                }
            }
        }
        textDescription.text = ""
    }

    private fun setJoinButton(buttonJoin: Button, isEnabled: Boolean, @StringRes stringRes: Int) {
        buttonJoin.isEnabled = isEnabled
        buttonJoin.text = ResourceHelper.getString(stringRes)
    }

    open fun onBind(videoRoom: VideoRoom) {
        textName.text = videoRoom.name
        setDescriptionText(videoRoom)

        // This is a dimension resource id, not a pixel value, and it is passed unchanged to
        // getCenterCropRoundedOptions.
        val radius = R.dimen.video_chat_common_radius
        val options = RequestOptions
                .placeholderOf(R.drawable.ic_placeholder_square)
        GlideProvider.loadUrlDefault(imageIcon.context, videoRoom.pictureUrl, imageIcon,
                GlideProvider.getCenterCropRoundedOptions(radius),
                options)

        // Any status other than exactly "enabled" gives a disabled button with the closed label.
        if (videoRoom.status == "enabled") {
            // Moderators may join a full room
            if (!videoRoom.isFull || itemViewType == 1) {
                setJoinButton(buttonJoin, true, R.string.video_room_join_button_available)
            } else {
                setJoinButton(buttonJoin, false, R.string.video_room_join_button_full)
            }
        } else {
            setJoinButton(buttonJoin, false, R.string.video_room_join_button_closed)
        }

        // A new horizontal layout manager is set on every bind, including when a recycled row is
        // bound again.
        recyclerImageList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The count check stops recycled rows from stacking a second OverlapDecoration; on a
        // rebind, the existing decoration is only invalidated.
        if (recyclerImageList.itemDecorationCount == 0) {
            recyclerImageList.addItemDecoration(OverlapDecoration())
        } else {
            recyclerImageList.invalidateItemDecorations()
        }
        // Copies the participants into an ArrayList, the type ParticipantImagesAdapter takes, and
        // builds a fresh adapter for each bind.
        val participants = ArrayList(videoRoom.participants)
        recyclerImageList.adapter = ParticipantImagesAdapter(participants)
    }

    override fun getSwipeView(): View {
        return SwipeViewHelper.getSwipeView(this)
    }
}
