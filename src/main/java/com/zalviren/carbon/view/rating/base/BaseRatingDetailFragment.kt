/*
 * Builds the shared rating form for rating screens. The Builder attaches a RatingDetailItem to the
 * new fragment; onViewCreated copies its rating, review and anonymity choice into the views and
 * hides the parts the item disables. The stars are a Compose bar driven by ratingState, which taps
 * overwrite, and the submit button hands over to the subclass's onSubmitClick.
 */
package com.zalviren.carbon.view.rating.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.RatingDetailItem
import com.drarerex.frame.provider.widget.RatingBar
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import kotlin.math.ceil

/**
 * The rating form: tappable stars, an optional review and an optional "rate anonymously" switch,
 * filled from the rating item the builder hands over. Sending is left to the subclass.
 */
abstract class BaseRatingDetailFragment<BaseViewType : BaseRatingDetailView, BasePresenterType : BaseRatingDetailPresenter<BaseViewType>> :
    BaseToolbarFragment<BaseViewType, BasePresenterType>(), BaseRatingDetailView {

    /**
     * Written by Builder.build right after the fragment is created and read once in onViewCreated;
     * when null the form keeps the layout's defaults and a rating of 0.
     */
    var ratingDetailItem: RatingDetailItem? = null

    /**
     * Compose state, so a tap on the stars redraws them without setting the content again.
     */
    protected val ratingState: MutableState<Float> = mutableStateOf(0f)

    /**
     * Both views are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var switchRateAnonymously: SwitchCompat
    protected lateinit var editReview: EditText

    /**
     * Called from the submit button; by then the form's current values sit in ratingState,
     * editReview and switchRateAnonymously.
     */
    abstract fun onSubmitClick()

    override fun initLayoutId(): Int {
        return R.layout.fragment_rating_detail
    }

    override fun initToolbarTitle(): String {
        return getString(R.string.rating_detail_title)
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    /**
     * The toolbar arrow leaves the screen the same way back does.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        onBackClick()
    }

    override fun onBackClick() {
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchRateAnonymously = view.findViewById(R.id.switchRateAnonymously)
        editReview = view.findViewById(R.id.editReview)
        // The stored rating goes into ratingState before setContent, so the first drawn bar
        // already shows it.
        ratingDetailItem?.let {
            ratingState.value = it.userRating
            editReview.setText(it.userReview)
            editReview.visibility = if (it.reviewEnabled) View.VISIBLE else View.GONE
            switchRateAnonymously.isChecked = it.rateAnonymously
            switchRateAnonymously.visibility = if (it.rateAnonymouslyEnabled) View.VISIBLE else View.GONE
        }
        view.findViewById<ComposeView>(R.id.composeRating).setContent {
            // A tap sets the rating to the star under it, counted from the left.
            Box(modifier = Modifier.pointerInput(Unit) {
                // The detector sits in pointerInput keyed on Unit, so recomposition does not
                // restart it.
                detectTapGestures { offset ->
                    val star = ceil(offset.x / size.width * MAX_RATING).coerceIn(1f, MAX_RATING.toFloat())
                    // Example: width 500, tap at x 230 gives 230 / 500 * 5 = 2.3, rounded up to 3
                    // stars; a tap at x 0 gives 0, raised to 1, so a tap can never clear the
                    // rating.
                    ratingState.value = star
                }
            }) {
                // Reading ratingState.value here makes Compose redraw the bar whenever a tap
                // writes a new value.
                RatingBar(ratingState.value, MAX_RATING, 1f)
            }
        }
        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener { onSubmitClick() }
    }

    /**
     * MAX_RATING also sets how many equal slices the tap area is cut into.
     */
    companion object {
        const val MIN_RATING = 1f
        const val MAX_RATING = 5
    }

    /**
     * The rating item is set on the new instance directly, not through the arguments.
     */
    abstract class Builder<BuilderType : Builder<BuilderType, FragmentType>, FragmentType : BaseRatingDetailFragment<*, *>> :
        BaseFragment.CoreBuilder<BuilderType, FragmentType>() {

        private var ratingDetailItem: RatingDetailItem? = null

        fun ratingDetailItem(ratingDetailItem: RatingDetailItem?): BuilderType {
            this.ratingDetailItem = ratingDetailItem
            // The cast returns the concrete builder type, so a subclass builder keeps chaining its
            // own methods.
            @Suppress("UNCHECKED_CAST")
            return this as BuilderType
        }

        /**
         * super.build creates the fragment; the item is attached afterwards, before the caller
         * gets the fragment.
         */
        override fun build(): FragmentType {
            val fragment = super.build()
            fragment?.ratingDetailItem = ratingDetailItem
            return fragment
        }
    }
}
