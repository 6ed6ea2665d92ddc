/*
 * Wraps one pending realtime update: the target entity class, the RealTime record that triggered
 * it, an int type and two Completables, one named single and one named all. Holders sort by
 * getOrder bucket first and then by the RealTime's getLastUpdatedAt, oldest first. Equality uses
 * reference identity (==) for every field rather than equals(). The setters change fields that
 * equals, hashCode and getOrder read, so a holder should not be mutated while it sits in a sorted
 * or hashed collection.
 */
package com.zalviren.carbon.model.entity.realtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Session;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

public class UpdateHolder implements Comparable<UpdateHolder> {

    private Class<?> objectClass;
    private RealTime realTime;
    private int type;
    private Completable completableSingle;
    private Completable completableAll;

    public UpdateHolder(Class<?> objectClass, RealTime realTime, int type, Completable completableSingle, Completable completableAll) {
        this.objectClass = objectClass;
        this.realTime = realTime;
        this.type = type;
        this.completableSingle = completableSingle;
        this.completableAll = completableAll;
    }

    /**
     * getOrder is derived from objectClass and realTime, so its check adds nothing beyond the
     * field checks; hashCode leaves it out and stays consistent with this method.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof UpdateHolder) {
            UpdateHolder another = (UpdateHolder) obj;
            return another.getObjectClass() == this.getObjectClass()
                    && another.getRealTime() == this.getRealTime()
                    && another.getType() == this.getType()
                    && another.getCompletableSingle() == this.getCompletableSingle()
                    && another.getCompletableAll() == this.getCompletableAll()
                    && another.getOrder() == this.getOrder();
        }
        return false;
    }

    public Completable getCompletableAll() {
        return completableAll;
    }

    public Completable getCompletableSingle() {
        return completableSingle;
    }

    public Class<?> getObjectClass() {
        return objectClass;
    }

    // Priority bucket used when sorting updates; lower values come first.
    public int getOrder() {
        // With a null objectClass the holder falls to bucket 4 even if realTime is a SessionJoin
        // or PostLike.
        if (objectClass != null) {
            if (objectClass == Announcement.class) {
                return 1;
            }

            // The checks run in order, so a Session-class update carrying a SessionRating realTime
            // gets 2, not 3, while an Announcement always gets 1.
            if (realTime instanceof SessionJoin || realTime instanceof SessionRating || realTime instanceof SessionDetailRealtime
                    || realTime instanceof PostLike || objectClass == Event.class
                    || objectClass == Component.class || objectClass == Connection.class) {
                return 2;
            }

            if (objectClass == Session.class ||
                    objectClass == Post.class
                    || objectClass == Item.class
                    || objectClass == Attendee.class) {
                return 3;
            }
        }
        return 4;
    }

    public RealTime getRealTime() {
        return realTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectClass, realTime, type, completableSingle, completableAll);
    }

    public void setCompletableAll(Completable completableAll) {
        this.completableAll = completableAll;
    }

    public void setCompletableSingle(Completable completableSingle) {
        this.completableSingle = completableSingle;
    }

    public void setObjectClass(Class<?> objectClass) {
        this.objectClass = objectClass;
    }

    public void setRealTime(RealTime realTime) {
        this.realTime = realTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateHolder{" +
                "objectClass=" + objectClass +
                ", realTime=" + realTime +
                ", type=" + type +
                ", completableSingle=" + completableSingle +
                ", completableAll=" + completableAll +
                '}';
    }

    @Override
    public int compareTo(@NonNull UpdateHolder updateHolder) {
        // Example: an Event holder (2) sorts before a Post holder (3) whatever their timestamps.
        int orderComp = Integer.compare(getOrder(), updateHolder.getOrder());
        if (orderComp != 0) {
            return orderComp;
        }

        // Within the same bucket, a holder with a null realTime is placed after one that has a
        // realTime.
        RealTime otherRealTime = updateHolder.getRealTime();
        if (otherRealTime == null) {
            return -1;
        }

        RealTime realTime = getRealTime();
        if (realTime == null) {
            return 1;
        }

        // Same bucket and both non-null: ascending lastUpdatedAt, so older updates come first.
        return Long.compare(realTime.getLastUpdatedAt(), otherRealTime.getLastUpdatedAt());
    }
}
