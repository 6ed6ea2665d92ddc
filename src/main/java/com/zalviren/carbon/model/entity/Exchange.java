/*
 * Realm-stored record with a Gson mapping, whose identity is its primary key: equality and hashing
 * compare only the id, so two instances with the same id but different note, bookmark or target
 * values count as equal.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Exchange implements RealmModel {

    @PrimaryKey
    private long id;

    /**
     * Indexed so Realm queries filtering on the target id run faster; Gson reads and writes it
     * under the JSON key target_id.
     */
    @Index
    @SerializedName("target_id")
    private long targetId;

    @SerializedName("has_note")
    private boolean hasNote;

    private boolean bookmark;

    private String note;

    /**
     * Compares ids only, so a managed and an unmanaged copy of one row are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Exchange && ((Exchange) obj).getId() == getId();
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long getTargetId() {
        return targetId;
    }

    /**
     * Hashes the id alone, matching equals.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
