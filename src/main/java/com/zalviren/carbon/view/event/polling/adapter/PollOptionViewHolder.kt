/*
 * Holds the views of one poll option row, looked up once when the holder is created. The same
 * holder serves both the voting and the result layouts, so each field is nullable: a view that the
 * inflated layout lacks stays null, and the adapter reaches every field through safe calls.
 */
package com.zalviren.carbon.view.event.polling.adapter

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Guideline
import com.zalviren.carbon.R
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

@StabilityInferred(parameters = 0)
class PollOptionViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
    var textViewOption: TextView? = null
    var textViewPercentage: TextView? = null
    var radioButton: RadioButton? = null
    var guideline: Guideline? = null
    var percentageBackground: View? = null

    init {
        radioButton = itemView.findViewById(R.id.radioButton)
        textViewOption = itemView.findViewById(R.id.textViewOption)
        textViewPercentage = itemView.findViewById(R.id.textViewPercentage)
        percentageBackground = itemView.findViewById(R.id.percentageBackground)
        guideline = itemView.findViewById(R.id.guideline)
    }
}
