/*
 * Holds the views of one question row, found by ButterKnife through their ids, for QAListAdapter
 * to fill.
 */
package com.zalviren.carbon.view.event.qanda.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

class QAViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {

    /**
     * These fields are lateinit, so reading one before binding has run throws; internal lets the
     * adapter set them from within the module.
     */
    @BindView(R.id.text_name)
    internal lateinit var textName: TextView

    @BindView(R.id.text_date)
    internal lateinit var textDate: TextView

    @BindView(R.id.text_question)
    internal lateinit var textQuestion: TextView

    @BindView(R.id.image_avatar)
    internal lateinit var imageAvatar: ImageView

    @BindView(R.id.text_waiting_review)
    internal lateinit var textWaitingReview: TextView

}
