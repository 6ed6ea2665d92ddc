/*
 * Read-only link entry of a property group. Moshi fills name, picture, target URL, order, web
 * platform and forward flag from snake_case keys, and the getters return them unchanged.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "property" resource: one link of a property group.
 */
@JsonApi(type = "property")
public class PropertyJsonApi extends Resource {

    private static final long serialVersionUID = 313793226467453127L;

    private String name;

    @Json(name = "picture_url")
    private String pictureUrl;

    private String url;

    /**
     * A missing order_value leaves the primitive at 0.
     */
    @Json(name = "order_value")
    private int orderValue;

    @Json(name = "web_platform")
    private String webPlatform;

    /**
     * A missing key leaves false. The getter for it is named getForwardData, not isForwardData.
     */
    @Json(name = "forward_data")
    private boolean forwardData;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public boolean getForwardData() {
        return forwardData;
    }
}
