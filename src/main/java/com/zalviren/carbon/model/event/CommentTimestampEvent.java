/*
 * Immutable event-bus message wrapping one comment creation record; the constructor stores it in a
 * final field, and the getter returns that same reference unchanged.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.realtime.CommentCreatedAtRealtime;

/**
 * Posted when the realtime database reports a comment change, carrying its creation time record.
 */
public class CommentTimestampEvent {

    private final CommentCreatedAtRealtime commentCreatedAtRealtime;

    public CommentTimestampEvent(CommentCreatedAtRealtime commentCreatedAtRealtime) {
        this.commentCreatedAtRealtime = commentCreatedAtRealtime;
    }

    public CommentCreatedAtRealtime getCommentCreatedAtRealtime() {
        return commentCreatedAtRealtime;
    }
}
