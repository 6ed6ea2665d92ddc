/*
 * Holds a list of polls; it defaults to an empty mutable ArrayList.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.Poll

data class PollListResponse(
    val polls: ArrayList<Poll> = ArrayList()
) : BaseResponse()
