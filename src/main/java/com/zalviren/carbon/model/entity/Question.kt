/*
 * Realm entity for a question, built from its JSON:API form through the companion converters. The
 * single converter rejects a null or empty id. The list converter drops any entry the single
 * converter rejects. Identity rests on the id alone, and the natural order is by updatedAt, newest
 * first. questionState and updateType are kept out of both Realm storage and Firestore mapping.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi
import com.google.firebase.firestore.Exclude
import com.google.gson.annotations.SerializedName
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Question : RealmModel, Comparable<Question> {

    /**
     * -1 is the value left by the no-argument constructor until an id is assigned.
     */
    @PrimaryKey
    var id: Long = -1

    private var body: String? = null
    var status: String? = null
    var user: User? = null

    @SerializedName("updated_at")
    var updatedAt: Long = 0

    @Ignore
    @Exclude
    private var questionState = 0

    fun setQuestionState(questionState: Int) {
        this.questionState = questionState
    }

    fun getQuestionState(): Int {
        return questionState
    }

    @Ignore
    @Exclude
    private var updateType: String? = null

    fun setUpdateType(updateType: String?) {
        this.updateType = updateType
    }

    fun getUpdateType(): String? {
        return updateType
    }

    constructor()

    constructor(id: Long) : this() {
        this.id = id
    }

    fun setBody(body: String?) {
        this.body = body
    }

    fun getBody(): String? {
        return body
    }

    // Newest first
    override fun compareTo(other: Question) = other.updatedAt.compareTo(updatedAt)

    /**
     * Equality ignores body, status and timestamps, so two fetches of the same question still
     * match after it is edited. hashCode follows the same id-only rule, so the pair stays
     * consistent.
     */
    override fun equals(obj: Any?) = if (obj !is Question) false else id == obj.id

    override fun hashCode() = id.hashCode()

    companion object {

        @JvmStatic
        fun fromJsonApi(questionJsonApi: QuestionJsonApi?): Question? {
            questionJsonApi?.id?.let {
                if (TextUtilsFrame.isStringNotEmpty(it)) {
                    // A non-numeric id string makes toLong throw NumberFormatException, which is
                    // not caught here.
                    val id = it.toLong()
                    val question = Question(id)
                    question.setBody(questionJsonApi.body)
                    question.status = questionJsonApi.status
                    question.updatedAt = questionJsonApi.updatedAt
                    question.user = questionJsonApi.user
                    return question
                }
            }

            return null
        }

        // Keeps the input order and skips entries without a usable id. For example, three inputs
        // where one has an empty id give a two-element list.
        @JvmStatic
        fun fromJsonApi(inputJsonApiList: List<QuestionJsonApi>): List<Question> {
            // A new list is returned each time, so an empty input gives an empty list and never
            // null.
            val result = ArrayList<Question>()
            if (ListUtils.isNotEmpty(inputJsonApiList)) {
                for (questionJsonApi in inputJsonApiList) {
                    val question = fromJsonApi(questionJsonApi)
                    if (question != null) {
                        result.add(question)
                    }
                }
            }
            return result
        }
    }
}
