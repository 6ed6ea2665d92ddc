/*
 * Carries one poll, which may be null, alongside BaseResponse's fields.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.Poll

data class PollResponse(
    val poll: Poll?
) : BaseResponse()
