/*
 * Extends the item exchange fields with an item_rate relationship. getItemRateJsonApi resolves it
 * against the document the resource was parsed from.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseItemExchangeJsonApi;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "item_exchange_rate" resource: the answer to rating an item, the attendee's exchange
 * with the item's new rating summary as a relationship.
 */
@JsonApi(type = "item_exchange_rate")
public class ItemExchangeRateJsonApi extends BaseItemExchangeJsonApi {

    private static final long serialVersionUID = 198662083629669758L;

    /**
     * Carries only the linkage to the rate resource. The rate's data comes from the same document,
     * which getItemRateJsonApi passes to get.
     */
    @Json(name = "item_rate")
    @Nullable
    private HasOne<ItemRateJsonApi> itemRate;

    @Nullable
    public ItemRateJsonApi getItemRateJsonApi() {
        // Null when the relationship is absent or the document does not include it.
        return itemRate != null ? itemRate.get(getDocument()) : null;
    }
}
