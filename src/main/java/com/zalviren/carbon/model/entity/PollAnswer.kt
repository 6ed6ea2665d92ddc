/*
 * Records the option chosen in a poll. Because pollId is the primary key, Realm holds at most one
 * answer per poll, and -1 marks an id that is not set.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@StabilityInferred(parameters = 0)
@RealmClass
open class PollAnswer : RealmModel {

    @SerializedName("poll_id")
    @PrimaryKey
    var pollId: Long = -1

    @SerializedName("poll_option_id")
    var optionId: Long = -1
}
