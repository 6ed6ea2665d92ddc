/*
 * Adds a parent type to the shared realtime change record; Gson fills it from the JSON key
 * parent_type.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A change of a track; the parent type tells whose track it is (1 sessions, 2 items).
 */
public class TrackBadgeRealtime extends RealTime {
    @SerializedName("parent_type")
    private Integer parentType;

    public Integer getParentType() {
        return parentType;
    }
}
