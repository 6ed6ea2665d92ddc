/*
 * Gson response body holding a nullable question-and-answer entity from the question_and_answer
 * key and a questions list that starts empty.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.Question
import com.zalviren.carbon.model.entity.QuestionAndAnswer
import com.google.gson.annotations.SerializedName

data class QAListResponse(
        @SerializedName("question_and_answer")
        val questionAndAnswer: QuestionAndAnswer?,

        val questions: ArrayList<Question> = ArrayList()
) : BaseResponse()
