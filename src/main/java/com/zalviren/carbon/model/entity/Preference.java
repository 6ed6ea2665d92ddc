/*
 * Stores one key/value preference as a Realm object keyed by id, together with the id and type of
 * the record it belongs to, which Gson reads from the preferenceable_id and preferenceable_type
 * JSON names.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Preference implements RealmModel {
    /**
     * Primary key: Realm allows only one stored Preference per id.
     */
    @PrimaryKey
    private long id;
    private String key;
    @SerializedName("preferenceable_id")
    private long linkId;
    @SerializedName("preferenceable_type")
    private String linkType;
    private String value;

    // region Getter methods
    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public long getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getValue() {
        return value;
    }
    // endregion

    // region Setter methods
    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setValue(String value) {
        this.value = value;
    }
    // endregion
}
