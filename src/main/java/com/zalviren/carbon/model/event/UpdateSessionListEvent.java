/*
 * Immutable message holding only the parent id, which receivers match against the parent whose
 * sessions they show.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted after the sessions under the given parent id were stored.
 */
public class UpdateSessionListEvent {

    private final long parentId;

    public UpdateSessionListEvent(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
