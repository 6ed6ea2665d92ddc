/*
 * Chat participant that chatkit reads through IUser and that Firestore maps to a document. The
 * numeric id is kept as a long and stored under "id" through getPrimaryId and setId, while getId
 * hands chatkit the same value as a String. Name and image are excluded from Firestore and set
 * only in memory. Equality and hashing both go through that String id, so two instances with the
 * same numeric id match whatever their other fields hold.
 */
package com.zalviren.carbon.model.chatkit;

import com.zalviren.carbon.model.chatkit.entity.Image;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.stfalcon.chatkit.commons.models.IUser;

public class ChatUser implements IUser {

    private long id;

    private String uid;

    @Exclude
    private String name;

    @Exclude
    private Image image;

    private boolean online;

    @PropertyName("updated_at")
    private long updatedAt;

    // need for firestore
    public ChatUser() {
    }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric id, so "42" works but
     * "u42" does not; uid and updatedAt are left unset.
     */
    public ChatUser(String id, String name, String avatar, boolean online) {
        this.id = Long.parseLong(id);
        this.name = name;
        this.image = new Image(avatar);
        this.online = online;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so a user with id 7 equals another with id 7 even when name or
        // online state differ.
        if (obj instanceof ChatUser)
            return getId().equals(((ChatUser) obj).getId());
        return false;
    }

    @Exclude
    @Override
    public String getAvatar() {
        if (image != null) {
            String result = image.getUrl();
            if (TextUtilsFrame.isStringNotEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * Excluded so Firestore stores the id only once, as a number under "id" via getPrimaryId.
     */
    @Exclude
    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Exclude
    public String getName() {
        return name;
    }

    @PropertyName("id")
    public long getPrimaryId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    @PropertyName("updated_at")
    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        String id = getId();
        if (TextUtilsFrame.isStringNotEmpty(id)) {
            return id.hashCode();
        } else
            return super.hashCode();
    }

    public boolean isOnline() {
        return online;
    }

    @Exclude
    public void setAvatar(Image image) {
        this.image = image;
    }

    @PropertyName("id")
    public void setId(long id) {
        this.id = id;
    }

    @Exclude
    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @PropertyName("updated_at")
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
