/*
 * Immutable message holding only the parent id, matched by receivers against the parent they show.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted after the items under the given parent id were stored.
 */
public class UpdateItemListEvent {

    private final long parentId;

    public UpdateItemListEvent(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
