/*
 * Base change record shared by every realtime subclass. Its keys are annotated both for Gson and
 * for the Firebase database mapper, so either one can fill the same class. Only notifyUser can
 * change after parsing, through its setter. Every other field is read-only.
 */
package com.zalviren.carbon.model.entity.realtime;

import androidx.annotation.NonNull;

import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.SerializedName;

/**
 * One change record read from the realtime database: which object of which event and component
 * changed, how (type 1 added or updated, 2 removed) and when.
 */
public class RealTime {
    private long id;
    /**
     * The two annotations must name the same key, or Gson and the Firebase mapper would fill
     * different fields.
     */
    @SerializedName("event_id") @PropertyName("event_id")
    private long eventId;
    @SerializedName("component_id") @PropertyName("component_id")
    private long componentId;
    private int type;
    @SerializedName("last_updated_at") @PropertyName("last_updated_at")
    private long lastUpdatedAt;
    /**
     * Whether the user should be notified of this change; true unless a handler turns it off.
     */
    @SerializedName("notify_user") @PropertyName("notify_user")
    private boolean notifyUser = true;

    /**
     * The Firebase mapper needs a public no-argument constructor. Because one exists, Gson also
     * runs the field initializers, so a record without notify_user still reads true.
     */
    public RealTime() {
    }

    public long getId() {
        return id;
    }

    public long getEventId() {
        return eventId;
    }

    public long getComponentId() {
        return componentId;
    }

    public int getType() {
        return type;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the runtime subclass name, for example "SessionJoin{id=…}", but lists only the
        // base fields, not the subclass's own.
        return getClass().getSimpleName() + "{" +
                "id=" + id +
                ", eventId=" + eventId +
                ", componentId=" + componentId +
                ", type=" + type +
                ", lastUpdatedAt=" + lastUpdatedAt +
                ", notifyUser=" + notifyUser +
                '}';
    }
}
