/*
 * Adds the list of badge ids, read by Gson from badge_ids, to a change record; an absent key
 * leaves the list null.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A change of a session or list item that only attendees holding one of the given badges see.
 */
public class BadgeIdsRealtime extends RealTime {
    @SerializedName("badge_ids")
    private List<Long> badgeIds;

    public List<Long> getBadgeIds() {
        return badgeIds;
    }
}
