/*
 * A read-only banner resource parsed by jsonapi2 with Moshi. It gives a picture, its order, and
 * where a tap leads through targetType with targetId or targetUrl. eventId is a boxed Long, so an
 * absent event stays null, unlike the primitive targetId and orderValue, which fall back to 0.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "banner" resource: a picture of an event linking to a target.
 */
@JsonApi(type = "banner")
public class BannerJsonApi extends Resource {

    private static final long serialVersionUID = 502649531605674893L;

    /**
     * Boxed and nullable, so a missing event_id stays null rather than 0.
     */
    @Json(name = "event_id")
    @Nullable
    private Long eventId;

    private String name;

    @Json(name = "picture_url")
    private String pictureUrl;

    @Json(name = "target_type")
    private String targetType;

    @Json(name = "target_id")
    private long targetId;

    @Json(name = "target_url")
    private String targetUrl;

    @Json(name = "order_value")
    private int orderValue;

    @Json(name = "forward_data")
    private boolean forwardData;

    @Json(name = "web_platform")
    private String webPlatform;

    /**
     * Unboxing a null result into a long throws NullPointerException, so check for null first.
     */
    @Nullable
    public Long getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public boolean isForwardData() {
        return forwardData;
    }

    public String getWebPlatform() {
        return webPlatform;
    }
}
