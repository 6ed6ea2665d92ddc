/*
 * Holds a list of poll answers; it defaults to an empty mutable ArrayList.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.PollAnswer

data class PollAnswersResponse(
    val answers: ArrayList<PollAnswer> = ArrayList()
) : BaseResponse()
