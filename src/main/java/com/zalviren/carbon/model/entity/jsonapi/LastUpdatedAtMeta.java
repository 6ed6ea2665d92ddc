/*
 * Holds one timestamp from a document's meta. Moshi leaves the primitive at 0 when the key is
 * missing.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

/**
 * Meta of a component list: when its content last changed (0 when not sent).
 */
public class LastUpdatedAtMeta {

    @Json(name = "last_updated_at")
    private long lastUpdatedAt;

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }
}
