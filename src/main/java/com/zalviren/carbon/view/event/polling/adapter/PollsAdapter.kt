/*
 * Lists polls as cards whose layout and behaviour follow the answer state from getItemViewType.
 * Unanswered polls, and answered polls without shared results, use the voting layout with a submit
 * button. Answered polls with shared results use the result layout with a vote total. Submit taps
 * go through ListUtils to the constructor's listener, wired once when a voting holder is created.
 * On each bind the holder gets the poll's options and a callback that refreshes the submit frame's
 * opacity after an option is tapped.
 */
package com.zalviren.carbon.view.event.polling.adapter

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Poll
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.ListUtils

@StabilityInferred(parameters = 0)
class PollsAdapter(private val submitClickListener: BaseRecyclerAdapter.ItemClickListener<Poll>) :
    BaseRecyclerAdapter<Poll, PollViewHolder>() {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): PollViewHolder {
        // Type 1 also gets the voting layout and submit wiring, but its holder gives the options
        // no click listener, so only type 0 lets options be picked.
        return if (viewType == 0 || viewType == 1) {
            PollViewHolder(
                inflateHolderView(parent, R.layout.item_poll_voting),
                viewType
            ).also { holder ->
                ListUtils.setItemClickListener(holder.buttonSubmit, holder, submitClickListener, itemList)
            }
        } else {
            PollViewHolder(inflateHolderView(parent, R.layout.item_poll_result), viewType)
        }
    }

    override fun onBindViewHolder(holderVoting: PollViewHolder, position: Int) {
        if (getItemViewType(position) == 0
            || getItemViewType(position) == 1
        ) {
            onBindVotingViewHolder(holderVoting, position)
        } else {
            onBindResultsViewHolder(holderVoting, position)
        }
    }

    private fun onBindVotingViewHolder(holderVoting: PollViewHolder, position: Int) {
        val item = itemList[position]
        holderVoting.textViewQuestion?.text = item.question
        // A new ArrayList copy is passed, so the nested adapter gets its own list rather than the
        // poll's options list.
        holderVoting.swapOptions(ArrayList(item.options))
        if (item.answeredOption == null) {
            holderVoting.buttonSubmit?.text = ResourceHelper.getStringById(R.string.polling_submit)
            holderVoting.buttonSubmit?.isEnabled = true
            holderVoting.frameSubmit?.let {
                // The submit frame is half transparent until an option is selected: alpha is 0.5
                // while selectedOption is null and 1 once it is set.
                it.alpha = if (item.selectedOption == null) {
                    0.5f
                } else {
                    1f
                }
            }
        } else {
            holderVoting.buttonSubmit?.text = ResourceHelper.getStringById(R.string.polling_submitted)
            holderVoting.buttonSubmit?.isEnabled = false
        }
        // While the state is "ongoing" the button is hidden but keeps its space, and the progress
        // bar shows in its place; any other state, null included, shows the button.
        if ("ongoing" == item.pollState) {
            holderVoting.buttonSubmit?.visibility = View.INVISIBLE
            holderVoting.progressBar?.visibility = View.VISIBLE
        } else {
            holderVoting.buttonSubmit?.visibility = View.VISIBLE
            holderVoting.progressBar?.visibility = View.INVISIBLE
        }
        // The callback reads item.selectedOption at the moment of the tap, after the base click
        // handling has run, not at bind time.
        holderVoting.setSelectionCallback {
            holderVoting.frameSubmit?.alpha = if (item.selectedOption == null) 0.5f else 1f
        }
    }

    private fun onBindResultsViewHolder(holderVoting: PollViewHolder, position: Int) {
        val item = itemList[position]
        holderVoting.textViewQuestion?.text = item.question
        holderVoting.swapOptions(ArrayList(item.options))
        // The total is passed both as the plural count and as the format argument, e.g. 1 selects
        // the singular form and prints 1.
        holderVoting.textViewVotes?.text =
            ResourceHelper.getQuantityStringById(R.plurals.polling_result_total_votes, item.totalVotes, item.totalVotes)
    }

    // 0: not answered yet, 1: answered without shared results, 2: answered with shared results
    override fun getItemViewType(position: Int): Int {
        // The type depends only on answeredOption and isShareResults, so isShareResults is ignored
        // while a poll is unanswered.
        val item = itemList[position]
        if (item.answeredOption == null) {
            return 0
        }
        return if (item.isShareResults) {
            2
        } else {
            1
        }
    }
}
