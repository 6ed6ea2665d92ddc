/*
 * Response body carrying a single question, which may be null.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.Question

data class QAQuestionResponse(
        val question: Question?
) : BaseResponse()
