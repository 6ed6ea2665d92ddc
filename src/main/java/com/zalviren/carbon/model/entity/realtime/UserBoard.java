/*
 * Realm-persisted record holding a long timestamp under a String primary key; Realm needs the
 * empty constructor, and the two-argument one fills both fields.
 */
package com.zalviren.carbon.model.entity.realtime;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class UserBoard implements RealmModel {

    @PrimaryKey
    private String id;

    private long timestamp;

    public UserBoard() {
    }

    public UserBoard(String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
