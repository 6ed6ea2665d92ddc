/*
 * Realm entity holding the question-and-answer settings for a target, named by targetId and
 * targetType. It carries flags for enabled, moderated and anonymous questions. The companion
 * converter copies a JSON:API object field by field. It returns null when the input is null or its
 * id is null or empty.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.entity.jsonapi.QuestionAndAnswerJsonApi
import com.google.gson.annotations.SerializedName
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class QuestionAndAnswer : RealmModel {

    /**
     * -1 is the value left by the no-argument constructor until an id is assigned.
     */
    @PrimaryKey
    var id: Long = -1

    @SerializedName("target_id")
    var targetId: Long? = null

    @SerializedName("target_type")
    var targetType: String? = null

    /**
     * These flags keep false when the JSON leaves them out.
     */
    @SerializedName("is_enabled")
    var isEnabled = false

    @SerializedName("is_moderation_enabled")
    var isModerationEnabled = false

    @SerializedName("is_anonymous_enabled")
    var isAnonymousEnabled = false

    constructor()

    constructor(id: Long) : this() {
        this.id = id
    }

    companion object {

        @JvmStatic
        fun fromJsonApi(questionAndAnswerJsonApi: QuestionAndAnswerJsonApi?): QuestionAndAnswer? {
            questionAndAnswerJsonApi?.id?.let {
                if (TextUtilsFrame.isStringNotEmpty(it)) {
                    // As in Question.fromJsonApi, a non-numeric id string throws
                    // NumberFormatException here.
                    val id = it.toLong()
                    val toReturn = QuestionAndAnswer(id)

                    toReturn.targetId = questionAndAnswerJsonApi.targetId
                    toReturn.targetType = questionAndAnswerJsonApi.targetType
                    toReturn.isEnabled = questionAndAnswerJsonApi.isEnabled
                    toReturn.isModerationEnabled = questionAndAnswerJsonApi.isModerationEnabled
                    toReturn.isAnonymousEnabled = questionAndAnswerJsonApi.isAnonymousEnabled

                    return toReturn
                }
            }

            return null
        }
    }
}
