/*
 * Generic over the pagination block, so each API keeps its own type.
 */
package com.drarerex.frame.model.entity.jsonapi

/**
 * A JSON:API meta object that carries pagination.
 */
interface MetaJsonApiModel<P : PaginationJsonApiModel> {

    val pagination: P?
}
