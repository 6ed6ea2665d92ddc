/*
 * Carries one question-and-answer item from the "question_and_answer" key; it may be null, and
 * BaseResponse's fields come with it.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.QuestionAndAnswer
import com.google.gson.annotations.SerializedName

data class QAItemResponse(
    @SerializedName("question_and_answer") val questionAndAnswer: QuestionAndAnswer?
) : BaseResponse()
