/*
 * Read-only web page setting of a component. It holds the URL, the web platform and whether data
 * is forwarded.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "web_item" resource: the web page a component opens.
 */
@JsonApi(type = "web_item")
public class WebItemJsonApi extends Resource {

    private static final long serialVersionUID = 789537685748438272L;

    @Json(name = "component_id")
    private long componentId;

    private String url;

    @Json(name = "web_platform")
    private String webPlatform;

    /**
     * A missing key leaves false; the getter is isForwardData here, unlike getForwardData in
     * PropertyJsonApi.
     */
    @Json(name = "forward_data")
    private boolean forwardData;

    public long getComponentId() {
        return componentId;
    }

    public String getUrl() {
        return url;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public boolean isForwardData() {
        return forwardData;
    }
}
