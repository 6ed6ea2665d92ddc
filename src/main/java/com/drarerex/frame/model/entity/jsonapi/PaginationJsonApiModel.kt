package com.drarerex.frame.model.entity.jsonapi

/**
 * The pagination block of a JSON:API meta object.
 */
interface PaginationJsonApiModel {

    /** Number of resources over all pages, when the server tells. */
    val totalCount: Long?
}
