package com.drarerex.frame.model.entity.jsonapi

/**
 * The links object of a JSON:API document, as far as paging needs it.
 */
interface LinkJsonApiModel {

    /** Url of the next page, or null on the last page. */
    val next: String?
}
