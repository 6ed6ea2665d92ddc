/*
 * Immutable message holding only the parent id, so each list decides whether it shows that
 * parent's announcements.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted after the announcements under the given parent id were stored.
 */
public class UpdateAnnouncementListEvent {

    private final long parentId;

    public UpdateAnnouncementListEvent(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
