/*
 * Fills each question row with the update date, the question body, a moderation label, the asker's
 * name and a circular avatar.
 */
package com.zalviren.carbon.view.event.qanda.adapter

import android.view.View
import android.view.ViewGroup

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Question
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.DateHelper

class QAListAdapter : BaseRecyclerAdapter<Question, QAViewHolder>() {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): QAViewHolder {
        return QAViewHolder(inflateHolderView(parent, R.layout.item_q_a))
    }

    override fun onBindViewHolder(holder: QAViewHolder, position: Int) {
        val question = itemList[position]

        question.run {
            // Formats updatedAt as abbreviated month, day of month and 12-hour time with an AM/PM
            // marker.
            holder.textDate.text = DateHelper.formatDateWithPattern(updatedAt, "MMM d, h:mm aaa")
            holder.textQuestion.text = getBody()
            // The label shows only for the exact status "in_moderation"; any other value,
            // including null, hides it.
            holder.textWaitingReview.visibility =
                    if ("in_moderation" == status) View.VISIBLE else View.GONE
        }

        // The placeholder avatar is loaded for every row first, so a recycled holder does not keep
        // an earlier user's picture when this row has no known user.
        GlideProvider.loadDrawableDefault(
            holder.itemView.context, R.drawable.ic_placeholder_avatar, holder.imageAvatar,
            RequestOptions.circleCropTransform(), RequestOptions()
                .placeholder(R.drawable.ic_placeholder_avatar)
        )

        val user = question.user
        // Both a null user and a user flagged as unknown fall through to the anonymous name and
        // keep the placeholder image.
        if (user != null && !user.isUnknownUser) {
            holder.textName.text = user.fullName
            GlideProvider.loadUrlDefault(
                holder.itemView.context, user.pictureUrl, holder.imageAvatar,
                RequestOptions.circleCropTransform(), RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar)
            )
        } else {
            holder.textName.setText(R.string.anonymous)
        }
    }

}
