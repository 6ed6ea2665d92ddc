/*
 * Holds paging totals from a JSON:API response; Moshi maps the snake_case keys onto these nullable
 * fields.
 */
package com.zalviren.carbon.model.entity.jsonapi

import androidx.compose.runtime.internal.StabilityInferred
import com.drarerex.frame.model.entity.jsonapi.PaginationJsonApiModel
import com.squareup.moshi.Json

@StabilityInferred(parameters = 0)
class PaginationJsonApi : PaginationJsonApiModel {

    @Json(name = "total_count")
    override var totalCount: Long? = null
    /**
     * Not part of the model interface, so it is only read through this class.
     */
    @Json(name = "total_pages")
    var totalPages: Int? = null
}
