/*
 * Mutable holder with no logic: the rating starts at zero, the review null and every flag off.
 */
package com.zalviren.carbon.model.entity

/**
 * What the rating screen shows and sends: the user's rating and review of a session or item, and
 * which options its component allows.
 */
class RatingDetailItem {
    var userRating: Float = 0f
    var userReview: String? = null

    /**
     * The JvmName getters give Java callers is-style names for both flags, while
     * rateAnonymouslyEnabled keeps the plain getRateAnonymouslyEnabled.
     */
    @get:JvmName("isRateAnonymously")
    var rateAnonymously: Boolean = false

    @get:JvmName("isReviewEnabled")
    var reviewEnabled: Boolean = false
    var rateAnonymouslyEnabled: Boolean = false
}
