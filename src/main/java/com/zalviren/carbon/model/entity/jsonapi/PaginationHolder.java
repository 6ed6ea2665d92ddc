/*
 * Bundles one page of results with the meta and links of the document it came from. Meta and links
 * are fixed at construction. The data alone can be swapped later through setPaginatedData. Any of
 * the three may be null.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.drarerex.frame.model.entity.jsonapi.PaginationHolderModel;

/**
 * One fetched page: its data, which callers may replace once converted, with the meta and links
 * of the document it came from.
 */
public class PaginationHolder<D> implements PaginationHolderModel<D> {

    /**
     * Not final, unlike the other two fields, so a converted list can replace the parsed one in
     * the same holder.
     */
    @Nullable
    private D paginatedData;

    @Nullable
    private final MetaJsonApi metaJsonApi;

    @Nullable
    private final LinkJsonApi linkJsonApi;

    public PaginationHolder(@Nullable D paginatedData, @Nullable MetaJsonApi metaJsonApi, @Nullable LinkJsonApi linkJsonApi) {
        this.paginatedData = paginatedData;
        this.metaJsonApi = metaJsonApi;
        this.linkJsonApi = linkJsonApi;
    }

    @Nullable
    @Override
    public D getPaginatedData() {
        return paginatedData;
    }

    public void setPaginatedData(@Nullable D paginatedData) {
        this.paginatedData = paginatedData;
    }

    @Nullable
    @Override
    public MetaJsonApi getMetaJsonApi() {
        return metaJsonApi;
    }

    @Nullable
    @Override
    public LinkJsonApi getLinkJsonApi() {
        return linkJsonApi;
    }
}
