/*
 * Firestore maps the document's user_timestamp and timestamp keys to these fields through the
 * PropertyName marks and the empty constructor.
 */
package com.zalviren.carbon.model.chatkit.entity;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.ServerTimestamp;

/**
 * A Firestore document written with the device's time and read back with the server's, so the
 * chat can correct the device clock by the difference.
 */
public class TimeSolver {
    @PropertyName("user_timestamp")
    private long userTimestamp;
    /**
     * ServerTimestamp makes Firestore put the server's time here on write when the field is null,
     * so leave it unset when writing.
     */
    @ServerTimestamp
    @PropertyName("timestamp")
    private Timestamp timestamp;

    public TimeSolver() {
    }

    /**
     * The device's time in seconds when the document was written.
     */
    @PropertyName("user_timestamp")
    public long getUserTimestamp() {
        // The value is in seconds, so compare it with Timestamp.getSeconds() and not with
        // toDate().getTime(), which is in milliseconds.
        return userTimestamp;
    }

    @PropertyName("user_timestamp")
    public void setUserTimestamp(long userTimestamp) {
        this.userTimestamp = userTimestamp;
    }

    /**
     * The server's time of the write; null until the server has set it.
     */
    @PropertyName("timestamp")
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @PropertyName("timestamp")
    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
