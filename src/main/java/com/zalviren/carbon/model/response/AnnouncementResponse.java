/*
 * Adds one announcement to BaseResponse; Gson leaves it null when the key is missing.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Announcement;

/**
 * One announcement, read from "announcement".
 */
public class AnnouncementResponse extends BaseResponse {
    private Announcement announcement;

    public Announcement getAnnouncement() {
        return announcement;
    }
}
