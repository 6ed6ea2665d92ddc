/*
 * Holds two Event lists, named events and communities; each defaults to an empty ArrayList when
 * the constructor omits it.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.Event

data class EventAndCommunityListResponse(
    val events: List<Event> = ArrayList(),
    val communities: List<Event> = ArrayList(),
) : BaseResponse()
