/*
 * Carries a required step name, plus an optional provider and user, on top of BaseResponse.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.User

data class ContinueResponse(
    val provider: String?,
    val step: String,
    val user: User?
) : BaseResponse()
