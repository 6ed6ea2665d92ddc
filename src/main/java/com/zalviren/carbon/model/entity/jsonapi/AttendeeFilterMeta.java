/*
 * A plain Moshi holder: favorite_count maps to favoriteCount, which reads zero when the JSON omits
 * it.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

/**
 * Meta of the attendee filter list: how many attendees the user marked as favourite.
 */
public class AttendeeFilterMeta {

    @Json(name = "favorite_count")
    private int favoriteCount;

    public int getFavoriteCount() {
        return favoriteCount;
    }
}
