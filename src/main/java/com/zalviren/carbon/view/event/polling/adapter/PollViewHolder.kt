/*
 * Holds one poll card: it looks up the question, submit, progress and vote count views and wires a
 * nested option list to its own PollOptionsAdapter. Option clicks go through itemClickListener,
 * which runs the base handling and then selectionCallback. That callback is a no-op until
 * PollsAdapter replaces it on bind. Only holders created with view type 0 pass the listener to the
 * options adapter; for any other type the adapter gets null, so options cannot be tapped.
 */
package com.zalviren.carbon.view.event.polling.adapter

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.PollOption
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

@StabilityInferred(parameters = 0)
class PollViewHolder(itemView: View, pollViewType: Int) : BaseRecyclerViewHolder(itemView) {
    private val recyclerView: RecyclerView
    var textViewQuestion: TextView? = null
    var progressBar: ProgressBar? = null
    var frameSubmit: FrameLayout? = null
    var buttonSubmit: Button? = null
    var textViewVotes: TextView? = null

    private val itemClickListener: BaseRecyclerAdapter.ItemClickListener<PollOption>
    private val optionsAdapter: PollOptionsAdapter
    private val pollViewType: Int
    private var selectionCallback: () -> Unit = {}

    init {
        // Every layout given to this holder needs a recyclerViewOptions view, since it gets a
        // layout manager and the options adapter later in this block.
        recyclerView = itemView.findViewById(R.id.recyclerViewOptions)
        textViewQuestion = itemView.findViewById(R.id.textViewQuestion)
        progressBar = itemView.findViewById(R.id.progressBar)
        frameSubmit = itemView.findViewById(R.id.frameSubmit)
        buttonSubmit = itemView.findViewById(R.id.buttonSubmit)
        textViewVotes = itemView.findViewById(R.id.textViewVotes)

        itemClickListener = object : BaseRecyclerAdapter.ItemClickListener<PollOption> {
            override fun onItemClicked(position: Int) {
                // The default handling runs first, then the callback set for the poll currently
                // bound to this holder.
                super.onItemClicked(position)
                selectionCallback()
            }
        }

        this.pollViewType = pollViewType
        // options can only be picked while the poll is unanswered (view type 0)
        optionsAdapter =
            PollOptionsAdapter(if (pollViewType == 0) itemClickListener else null)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = optionsAdapter
        }
    }

    fun setSelectionCallback(callback: () -> Unit) {
        // This replaces any earlier callback, so a recycled holder only reacts for the poll it was
        // last bound to.
        selectionCallback = callback
    }

    fun swapOptions(options: ArrayList<PollOption>) {
        optionsAdapter.swapItems(options)
    }
}
