/*
 * Registers the BaseItemExchangeJsonApi fields under the JSON:API type "item_exchange", adding
 * only a serialVersionUID. ItemExchangeRateJsonApi extends the same base.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseItemExchangeJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "item_exchange" resource: the signed-in attendee's bookmark, note and rating of an item.
 */
@JsonApi(type = "item_exchange")
public class ItemExchangeJsonApi extends BaseItemExchangeJsonApi {

    private static final long serialVersionUID = 622847542356861250L;
}
