/*
 * Shows the rating form and sends the user's rating, review and anonymity choice through the
 * injected presenter. The Builder attaches the session, the item and an optional
 * HomeControllerComponent directly to the built instance. initDagger then uses that component, or
 * the one HomeActivity supplies, to inject the presenter that initPresenter returns. On submit,
 * the form values are written into ratingDetailItem and sent for the session when one is set, and
 * otherwise for the item.
 */
package com.zalviren.carbon.view.rating

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule
import com.zalviren.carbon.model.entity.Item
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.rating.base.BaseRatingDetailFragment
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.KeyboardUtils

import javax.inject.Inject

class RatingDetailFragment : BaseRatingDetailFragment<RatingDetailFragmentView, RatingDetailFragmentPresenter>(), RatingDetailFragmentView {

    /**
     * Reading this before initDagger has injected it throws, because it is lateinit.
     */
    @Inject
    lateinit var presenterRatingDetail: RatingDetailFragmentPresenter
    private var homeControllerComponent: HomeControllerComponent? = null
    private var item: Item? = null
    private var session: Session? = null
    override fun initPresenter(): RatingDetailFragmentPresenter? {
        return presenterRatingDetail
    }

    override fun initBaseView(): RatingDetailFragmentView {
        return this
    }

    override fun initDagger() {
        super.initDagger()
        controllerComponent.createRatingDetailSubComponent(RatingModule()).inject(this)
    }

    override fun onSubmitClick() {
        Logger.trace(TAG, "onSubmitClick() called")
        KeyboardUtils.hideKeyboard(baseActivity)
        val rate = ratingState.value as Float
        // Ratings below MIN_RATING show an error and leave the form open, and nothing is sent.
        if (rate < MIN_RATING) {
            showSnackbarError(R.string.rate_min_error)
            KeyboardUtils.hideKeyboard(baseActivity)
        } else {
            // apply changes the shared ratingDetailItem in place; if it is null, submit does
            // nothing.
            ratingDetailItem?.apply {
                userRating = rate
                rateAnonymously = switchRateAnonymously.isChecked
                userReview = editReview.text.toString()
            }?.let { ratingDetailItem ->
                session?.also { presenter.updateRate(it, ratingDetailItem) } ?: run {
                    item?.also { presenter.updateRate(it, ratingDetailItem) }
                            ?: run {
                                showToast(R.string.please_try_again).also { onBackClick() }
                            }
                }
            }
        }
    }

    /**
     * Falls back to HomeActivity's component only when the builder gave none; the result is
     * cached, and !! throws if both are null.
     */
    private val controllerComponent: HomeControllerComponent
        get() {
            if (homeControllerComponent == null) {
                homeControllerComponent = HomeActivity.getHomeControllerComponent()
            }
            return homeControllerComponent!!
        }

    class Builder : BaseRatingDetailFragment.Builder<Builder, RatingDetailFragment>() {

        private var homeControllerComponent: HomeControllerComponent? = null
        private var session: Session? = null
        private var item: Item? = null

        fun homeControllerComponent(homeControllerComponent: HomeControllerComponent?): Builder {
            this.homeControllerComponent = homeControllerComponent
            return this
        }

        fun session(session: Session?): Builder {
            this.session = session
            return this
        }

        fun item(item: Item?): Builder {
            this.item = item
            return this
        }

        override fun initClass(): Class<RatingDetailFragment>? {
            return RatingDetailFragment::class.java
        }

        /**
         * These values are set as plain fields on the instance rather than in its arguments.
         */
        override fun build(): RatingDetailFragment {
            val fragment = super.build()
            fragment.homeControllerComponent = homeControllerComponent
            fragment.session = session
            fragment.item = item
            return fragment
        }
    }
}
