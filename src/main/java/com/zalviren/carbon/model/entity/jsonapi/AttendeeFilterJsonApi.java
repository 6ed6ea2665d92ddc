/*
 * JSON:API resource of type attendee_filter that carries a count and the badge ids it filters on,
 * read back as a list.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "attendee_filter")
public class AttendeeFilterJsonApi extends Resource {

    private static final long serialVersionUID = 9099638430848001680L;

    /**
     * Boxed array that stays null when the payload omits the key.
     */
    @Json(name = "filtered_badge_ids")
    private Long[] filteredBadgeIdArray;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilteredBadgeIdArray(Long[] filteredBadgeIdArray) {
        this.filteredBadgeIdArray = filteredBadgeIdArray;
    }

    /**
     * When the array is present, this returns a fixed-size view backed by it, so add and remove
     * throw UnsupportedOperationException; otherwise it returns a new, modifiable empty ArrayList.
     */
    public List<Long> getFilteredBadgeIdList() {
        return filteredBadgeIdArray != null ? Arrays.asList(filteredBadgeIdArray) : new ArrayList<>();
    }
}
