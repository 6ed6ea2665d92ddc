/*
 * Realm-stored tally for one poll option, keyed by the option id that Gson reads from
 * "poll_option_id", with its vote count and percentage.
 */
package com.zalviren.carbon.model.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PollResult : RealmModel {

    @SerializedName("poll_option_id")
    @PrimaryKey
    var optionId: Long = -1

    var count: Int = 0

    var percentage: Float = 0f
}
