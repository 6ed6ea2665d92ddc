/*
 * Stores a poll in Realm keyed by id, merges its separate results into its options for display,
 * and tracks which option the user answered. Polls sort by orderValue. The updateType and
 * pollState fields live only in memory and are left out of Realm and Firestore.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.firestore.Exclude
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@StabilityInferred(parameters = 0)
@RealmClass
open class Poll : RealmModel, Comparable<Poll> {

    constructor()

    constructor(id: Long) {
        this.id = id
    }

    @PrimaryKey
    var id: Long = -1

    @SerializedName("order_value")
    var orderValue = 0

    @SerializedName("is_share_results")
    var isShareResults = false

    var question = ""

    var options = RealmList<PollOption>()

    var results = RealmList<PollResult>()

    @Exclude
    @Ignore
    var updateType: String? = null

    @Exclude
    @Ignore
    var pollState: String = "none"

    @SerializedName("choice_type")
    var choiceType: String = "single"

    /**
     * Sorts in ascending orderValue, and polls with equal orderValue compare as equal.
     */
    override fun compareTo(other: Poll) = orderValue.compareTo(other.orderValue)

    /**
     * Copies each result's percentage onto the option whose id matches optionId, scaled from 0–100
     * to 0–1 (40 becomes 0.4), and clears that option's isSeen. Results with no matching option
     * are skipped, and options with no result keep their old percentage.
     */
    fun mergeOptionsAndResults() {
        options.associateBy { it.id }.let { map ->
            results.forEach {
                map[it.optionId]?.percentage = it.percentage / 100f
                map[it.optionId]?.isSeen = false
            }
        }
    }

    val answeredOption: PollOption? get() {
        return options.firstOrNull { it.isAnswered }
    }

    val selectedOption: PollOption? get() {
        return options.firstOrNull { it.isSelected }
    }

    /**
     * A null id changes nothing. When results are shared, every option's selection is turned off.
     * The matching option is then marked both selected and answered, while the other options keep
     * their flags.
     */
    fun setAnsweredOption(optionId: Long?) {
        optionId?.let {
            options.forEach {
                if (isShareResults) {
                    it.setSelectionActive(false)
                }
                if (it.id == optionId) {
                    it.isSelected = true
                    it.isAnswered = true
                }
            }
        }
    }

    fun clearAnswer() {
        options.forEach {
            it.isAnswered = false
        }
    }

    /**
     * Sums the counts over all results, giving zero when there are none.
     */
    val totalVotes: Int get() = results.sumOf { it.count }
}
