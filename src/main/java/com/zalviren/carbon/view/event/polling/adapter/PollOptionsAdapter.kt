/*
 * Binds the options of a single poll either as selectable rows or as result bars, choosing both
 * the row layout and the binding path by view type. Voting rows show a checked radio button and a
 * highlighted background once an option is selected or answered. Result rows show a formatted
 * percentage and move a guideline to that share, animating only the first time an option is shown.
 * Selection state lives in the PollOption items, and the click listener is handed unchanged to the
 * base selection adapter.
 */
package com.zalviren.carbon.view.event.polling.adapter

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zalviren.carbon.R
import com.zalviren.carbon.extension.animatePercentage
import com.zalviren.carbon.model.entity.PollOption
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import java.text.DecimalFormat
import kotlin.math.max

@StabilityInferred(parameters = 0)
class PollOptionsAdapter(itemClickListener: BaseRecyclerAdapter.ItemClickListener<PollOption>?) :
    BaseSelectionRecyclerAdapter<PollOption, PollOptionViewHolder>(itemClickListener) {

    override fun isDeselectActive(): Boolean {
        return true
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder {
        // view type 1 shows a selectable option, any other type shows the result
        return if (viewType == 1) {
            PollOptionViewHolder(inflateHolderView(parent, R.layout.item_poll_option_voting))
        } else {
            PollOptionViewHolder(inflateHolderView(parent, R.layout.item_poll_option_result))
        }
    }

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        // This is the same view type check as initViewHolder, so each holder is bound by the path
        // that matches the layout it was inflated with.
        if (getItemViewType(position) == 1) {
            onBindVotingViewHolder(holder, position)
        } else {
            onBindResultViewHolder(holder, position)
        }
    }

    private fun onBindVotingViewHolder(holderVoting: PollOptionViewHolder, position: Int) {
        val pollOption: PollOption = itemList[position]
        holderVoting.textViewOption?.text = pollOption.value
        // An answered option stays checked and highlighted even when it is not the current
        // selection.
        holderVoting.radioButton?.isChecked = pollOption.isSelected || pollOption.isAnswered
        if (pollOption.isSelected || pollOption.isAnswered) {
            holderVoting.itemView.background = ContextCompat.getDrawable(
                holderVoting.itemView.context, R.drawable.bg_poll_option_selected
            )
        } else {
            holderVoting.itemView.background = ContextCompat.getDrawable(
                holderVoting.itemView.context, R.drawable.bg_poll_option_unselected
            )
        }
    }

    private fun onBindResultViewHolder(holderVoting: PollOptionViewHolder, position: Int) {
        val pollOption: PollOption = itemList[position]
        holderVoting.textViewOption?.text = pollOption.value
        // The fraction is scaled to percent and printed with at most one decimal. For example,
        // 0.4567 becomes 45.67 and is shown as 45.7, while 0.5 is shown as 50.
        holderVoting.textViewPercentage?.text = ResourceHelper.getFormattedStringById(
            R.string.poll_option_percentage,
            DecimalFormat("#.#").format(pollOption.percentage * 100)
        )
        // A zero share is raised to 0.009 so the bar stays visible, e.g. 0f moves the guideline to
        // 0.009; an option not yet seen animates over 500 ms, and a seen one jumps at once.
        holderVoting.guideline?.animatePercentage(
            max(pollOption.percentage, 0.009f),
            if (pollOption.isSeen) 0L else 500L,
            DecelerateInterpolator()
        )
        // This is set after the animation call, so the first bind animates and later rebinds of
        // the same item, such as after scrolling, do not.
        pollOption.isSeen = true
        // Unlike the voting row, only the current selection is highlighted here, not an answered
        // option.
        if (pollOption.isSelected) {
            holderVoting.percentageBackground?.background = ContextCompat.getDrawable(
                holderVoting.itemView.context, R.drawable.bg_poll_option_selected
            )
        } else {
            holderVoting.percentageBackground?.background = ContextCompat.getDrawable(
                holderVoting.itemView.context, R.drawable.bg_poll_option_unselected
            )
        }
    }
}
