/*
 * Read-only social link. It holds the component it belongs to, a numeric type and the detail text,
 * all returned as sent.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "social_account" resource: a social link of a component.
 */
@JsonApi(type = "social_account")
public class SocialAccountJsonApi extends Resource {

    private static final long serialVersionUID = 458179181809930983L;

    @Json(name = "component_id")
    private long componentId;

    /**
     * Kept as the raw number the server sends; a missing key leaves 0.
     */
    @Json(name = "type_id")
    private int typeId;

    private String detail;

    public long getComponentId() {
        return componentId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getDetail() {
        return detail;
    }
}
