/*
 * A read-only content resource: a name plus a video given as a provider type and an embed code.
 * Moshi maps the two snake_case video keys, and both values stay raw strings with no parsing or
 * validation here.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "content_data" resource: the video content of an item.
 */
@JsonApi(type = "content_data")
public class ContentDataJsonApi extends Resource {

    private static final long serialVersionUID = 240562899991738525L;

    private String name;

    @Json(name = "video_provider_type")
    private String videoProviderType;

    @Json(name = "video_embed_code")
    private String videoEmbedCode;

    public String getName() {
        return name;
    }

    public String getVideoProviderType() {
        return videoProviderType;
    }

    public String getVideoEmbedCode() {
        return videoEmbedCode;
    }
}
