/*
 * A read-only JSON:API resource parsed by jsonapi2 with Moshi. The keys user_id and type_id map to
 * userId and typeId, while the id and type come from Resource.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "account" resource: one linked account (type and detail) of a user.
 */
@JsonApi(type = "account")
public class AccountJsonApi extends Resource {

    /**
     * Java serialization checks this value when it reads a serialized instance back.
     */
    private static final long serialVersionUID = 554688156955198576L;

    @Json(name = "user_id")
    private long userId;

    @Json(name = "type_id")
    private int typeId;

    private String detail;

    public long getUserId() {
        return userId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getDetail() {
        return detail;
    }
}
