/*
 * Binds one VideoRoom to a list row. The name is copied straight into the name view. The
 * description is parsed as HTML with Jsoup and reduced to its plain text, which is shown only when
 * that text is non-empty; otherwise the description view is hidden.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.adapter

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder
import com.drarerex.frame.provider.utils.TextUtilsFrame

import org.jsoup.Jsoup

class InternalVideoRoomViewHolder(itemView: View) : CommonItemViewHolder(itemView) {

    @BindView(R.id.textDescription)
    lateinit var textDescription: TextView

    private fun setDescriptionText(videoRoom: VideoRoom) {
        val textDescriptionValue = videoRoom.description

        // A null or empty description skips parsing, and markup with no text, such as "<p></p>",
        // parses to an empty string; both cases end hidden.
        if (textDescriptionValue != null && TextUtilsFrame.isStringNotEmpty(textDescriptionValue)) {
            val element = Jsoup.parse(textDescriptionValue)
            if (null != element) {
                val safeText = element.text()
                if (TextUtilsFrame.isStringNotEmpty(safeText)) {
                    textDescription.text = safeText
                    textDescription.visibility = View.VISIBLE
                    return
                }
            }
        }
        // Every path that did not return ends here, so a reused row never keeps showing the
        // previous room's description.
        textDescription.visibility = View.GONE
    }

    fun onBind(videoRoom: VideoRoom) {
        textName.text = videoRoom.name

        setDescriptionText(videoRoom)
    }

}
