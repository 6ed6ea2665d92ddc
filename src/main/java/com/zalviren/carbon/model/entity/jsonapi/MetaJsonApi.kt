/*
 * Holds a JSON:API meta block; every field is nullable and starts null, so any key missing from
 * the payload stays null.
 */
package com.zalviren.carbon.model.entity.jsonapi

import androidx.compose.runtime.internal.StabilityInferred
import com.drarerex.frame.model.entity.jsonapi.MetaJsonApiModel
import moe.banana.jsonapi2.JsonBuffer

@StabilityInferred(parameters = 0)
class MetaJsonApi : MetaJsonApiModel<PaginationJsonApi> {

    var code: String? = null
    var detail: String? = null
    var meta: JsonBuffer<*>? = null
    /**
     * Typed as PaginationJsonApi to fill in the model's generic parameter.
     */
    override var pagination: PaginationJsonApi? = null
    var status: Int? = null
    var title: String? = null
}
