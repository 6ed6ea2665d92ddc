/*
 * A RelativeLayout shows a star rating through Compose, together with a pluralised rating count.
 * Construction inflates the layout into the view itself and binds its child views. A Compose
 * RatingBar is then hosted that reads a mutable state, so setRating only has to write that state
 * to trigger recomposition. Clicks reach the registered listener only through the inner rate view.
 */
package com.zalviren.carbon.provider.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalviren.carbon.R
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.RatingBar
import kotlin.math.min

class RatingRowView : RelativeLayout {

    @BindView(R.id.composeRatingContainer)
    internal lateinit var composeRatingContainer: ComposeView

    @BindView(R.id.textRatingCount)
    internal lateinit var textRatingCount: TextView

    @BindView(R.id.relativeRateView)
    internal lateinit var relativeRateView: View

    private var onClickListener: OnClickListener? = null
    protected val TAG = javaClass.simpleName

    /**
     * Compose snapshot state read inside setContent, so every write recomposes the RatingBar
     * without another setContent call.
     */
    private var ratingState = mutableStateOf(0f)

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Every shorter constructor chains here, so inflation and binding happen once, whichever one
     * the framework calls.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Binding must come before setContent and the click wiring, because they touch lateinit
        // fields that stay unset until bind runs.
        ButterKnife.bind(
            this,
            LayoutInflater.from(context).inflate(R.layout.layout_rating_row_view, this)
        )
        composeRatingContainer.setContent {
            RatingBar(
                ratingState.value,
                5,
                0.25f
            )
        }


        relativeRateView.setOnClickListener {
            onClickListener?.onClick(it)
        }
    }

    /**
     * Stores the listener rather than passing it to the superclass, so taps on the rest of the row
     * do not fire it; only the inner rate view forwards clicks.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.onClickListener = l
    }

    fun setRating(rating: Float) {
        Logger.trace(TAG, "setRating() called with: rating = [$rating]")
        // Caps the value at 5, for example 7.3 becomes 5.0 and 3.5 stays 3.5; values below zero
        // pass through unchanged.
        ratingState.value = min(rating, 5f)
    }

    fun setRatingBarEnabled(enabled: Boolean) {
        Logger.trace(TAG, "setRatingBarEnabled() called with: enabled = [$enabled]")
        // GONE removes the rating bar from layout entirely, so the space it used is freed rather
        // than left blank.
        composeRatingContainer.visibility = if (enabled)
            View.VISIBLE
        else
            View.GONE
    }

    fun setRatingCount(ratingCount: Int) {
        Logger.trace(TAG, "setRatingCount() called with: ratingCount = [$ratingCount]")
        // The count chooses the plural form and is also the format argument, so 1 and 12 pick
        // different strings, each showing its number.
        textRatingCount.text = ResourceHelper.getQuantityString(
            R.plurals.rating,
            ratingCount,
            ratingCount
        )
    }

}
