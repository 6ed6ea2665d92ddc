/*
 * Gives the JSON:API type "item_rate" its own class. It reuses the shared rating fields and
 * declares only its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseRateJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "item_rate" resource: the rating summary of an item.
 */
@JsonApi(type = "item_rate")
public class ItemRateJsonApi extends BaseRateJsonApi {

    private static final long serialVersionUID = 309616662301587972L;
}
