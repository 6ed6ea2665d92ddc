/*
 * Adds an item id and a bookmark flag to the shared exchange fields. The flag is boxed so that an
 * absent value can be told apart, then mapped to false by the getter.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * Exchange tied to an item: the attendee's bookmark on top of note, rating and review.
 */
public class BaseItemExchangeJsonApi extends BaseExchangeJsonApi {

    private static final long serialVersionUID = 573054120022761948L;

    /**
     * A missing item_id leaves the primitive at 0.
     */
    @Json(name = "item_id")
    private long itemId;

    @Nullable
    private Boolean bookmark;

    public long getItemId() {
        return itemId;
    }

    public boolean getBookmark() {
        // A missing bookmark flag reads as not bookmarked.
        return bookmark != null ? bookmark : false;
    }
}
