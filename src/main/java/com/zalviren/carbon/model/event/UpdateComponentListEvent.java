/*
 * Immutable message holding only the parent id; each receiver checks it against the parent whose
 * components it shows.
 */
package com.zalviren.carbon.model.event;

/**
 * Posted after the components under the given parent id were stored.
 */
public class UpdateComponentListEvent {

    private final long parentId;

    public UpdateComponentListEvent(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
