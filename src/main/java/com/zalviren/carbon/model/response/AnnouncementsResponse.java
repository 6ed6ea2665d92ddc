/*
 * Adds the announcement list to BaseResponse; Gson leaves it null, not empty, when the key is
 * missing from the JSON.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Announcement;

import java.util.List;

/**
 * The announcements of a component, read from "announcements".
 */
public class AnnouncementsResponse extends BaseResponse {
    private List<Announcement> announcements;

    public List<Announcement> getAnnouncements() {
        return announcements;
    }
}
