/*
 * Read-only video room of a component. It holds the component id, name, picture, description and
 * status, all returned exactly as Moshi read them.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "video_room" resource: a video chat room of a component.
 */
@JsonApi(type = "video_room")
public class VideoRoomJsonApi extends Resource {

    private static final long serialVersionUID = 718987172867360171L;

    @Json(name = "component_id")
    private long componentId;

    private String name;

    @Json(name = "picture_url")
    private String pictureUrl;

    private String description;

    /**
     * Kept as the raw string sent; no values are checked or mapped here.
     */
    private String status;

    public long getComponentId() {
        return componentId;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
