/*
 * Every property is nullable, so a page may come without data, meta or links.
 */
package com.drarerex.frame.model.entity.jsonapi

/**
 * One fetched page: its data with the meta and links of the document it came from.
 */
interface PaginationHolderModel<D> {

    val paginatedData: D?

    val metaJsonApi: MetaJsonApiModel<*>?

    val linkJsonApi: LinkJsonApiModel?
}
