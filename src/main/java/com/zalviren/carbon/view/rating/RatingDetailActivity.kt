/*
 * Opens the rating screen for a session or an item, using ids that arrive as intent extras written
 * by the nested Builder. Once the base activity is created, it loads both records from the default
 * Realm. It then builds a RatingDetailItem from the chosen record's component and any earlier
 * exchange. It hands all three to a RatingDetailFragment placed in the detail frame. If neither id
 * is set, or no rating item can be built, the activity finishes instead.
 */
package com.zalviren.carbon.view.rating

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Item
import com.zalviren.carbon.model.entity.RatingDetailItem
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

import io.realm.Realm

class RatingDetailActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    /**
     * -1 marks an id that was not passed, and the extras default to the same value.
     */
    private var sessionId: Long = -1
    private var itemId: Long = -1

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        sessionId = extras.getLong("sessionId", -1)
        itemId = extras.getLong("itemId", -1)
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_rating_detail
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Either id is enough here: sessionId 7 with itemId -1 passes this check, and the lookup
        // by the missing id is still made.
        if (sessionId > -1 || itemId > -1) {
            // use closes this Realm instance when the block ends, which is after the fragment has
            // been replaced.
            Realm.getDefaultInstance().use { realm ->
                val session: Session? = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session::class.java, sessionId)
                val item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item::class.java, itemId)
                // A session takes precedence over an item; either needs a component to be rateable
                val ratingDetailItem: RatingDetailItem? = when {
                    // Once session is non-null this branch is taken even if its component is null,
                    // so the item is not tried and the result is null.
                    session != null -> session.component?.run {
                        RatingDetailItem().apply {
                            reviewEnabled = this@run.isReviewEnabled
                            rateAnonymouslyEnabled = this@run.isAnonymousReviewEnabled
                            val sessionExchange = session.sessionExchange
                            // Without an earlier exchange, the rating, review and anonymity choice
                            // keep RatingDetailItem's defaults.
                            sessionExchange?.let {
                                userRating = it.rating
                                userReview = it.review
                                rateAnonymously = it.isRatingAnonymous
                            }
                        }
                    }
                    item != null -> item.component?.run {
                        RatingDetailItem().apply {
                            reviewEnabled = this@run.isReviewEnabled
                            rateAnonymouslyEnabled = this@run.isAnonymousReviewEnabled
                            val itemExchange = item.itemExchange
                            itemExchange?.let {
                                userRating = it.rating
                                userReview = it.review
                                rateAnonymously = it.isRatingAnonymous
                            }
                        }
                    }
                    else -> null
                }
                // Both loaded records are passed along, so the fragment can choose which one to
                // update.
                ratingDetailItem?.let {
                    replaceFragment(R.id.frame_rating_detail, RatingDetailFragment.Builder()
                            .ratingDetailItem(it)
                            .item(item)
                            .session(session)
                            .build())
                } ?: finishActivity()

            }
        } else {
            finishActivity()
        }
    }

    /**
     * Ids left unset are written as -1, which the activity treats as absent.
     */
    class Builder : BaseActivity.CoreBuilder<RatingDetailActivity.Builder, RatingDetailActivity>() {

        private var sessionId: Long = -1
        private var itemId: Long = -1

        override fun addExtras(extras: Intent): Intent {
            val intent = super.addExtras(extras)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("itemId", itemId)
            return intent
        }

        fun itemId(itemId: Long): Builder {
            this.itemId = itemId
            return this
        }

        fun sessionId(sessionId: Long): Builder {
            this.sessionId = sessionId
            return this
        }

        override fun initClass(): Class<RatingDetailActivity> {
            return RatingDetailActivity::class.java
        }
    }
}
