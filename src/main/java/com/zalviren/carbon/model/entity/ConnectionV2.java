/*
 * Persists a Realm record linking a source user id to a target user id, with a status string,
 * note, bookmark flag and connection time, and exposes it as an attendee list item. Every public
 * getter and setter for a stored field goes through its realmGet$/realmSet$ pair, while list type
 * and selection flags are plain fields kept in memory only. Friend and pending state are both
 * derived from the single status string, so setFriend and setPending each read the other state
 * before overwriting it. The signed-in user from SessionManager decides isFriend and
 * isSourceMyself.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_ConnectionV2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

@RealmClass
@SuppressWarnings("UnusedDeclaration")
public class ConnectionV2 implements RealmModel, AttendeeItem,
        com_zalviren_carbon_model_entity_ConnectionV2RealmProxyInterface {

    @Ignore
    protected static final String TAG = ConnectionV2.class.getSimpleName();

    /**
     * Primary key, and the only value that equals and hashCode compare.
     */
    @PrimaryKey
    private long id;

    private String status;

    /**
     * Indexed for queries and read from JSON key "source_id"; isSourceMyself compares it with the
     * signed-in user's id.
     */
    @SerializedName("source_id")
    @Index
    private long sourceId;

    @Nullable
    private String note;

    @SerializedName("target_id")
    @Index
    private long targetId;

    /**
     * May be null in storage; getUser hides that from callers by substituting a placeholder user.
     */
    @RealmInteractorImpl.SkipDelete
    private User user;

    @SerializedName("connected_at")
    private long connectedAt;

    /**
     * List rendering type, kept in memory only and defaulting to LIST_ITEM_TYPE_ITEM until
     * setListItemType changes it.
     */
    @Ignore
    private int listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;

    /**
     * Kept only in memory and starts true, so each loaded connection is selectable until
     * setSelectionActive(false) is called.
     */
    @Ignore
    private boolean isSelectionActive = true;

    @Ignore
    private boolean isSelected;

    private boolean bookmark;

    @SerializedName("has_note")
    private boolean hasNote;

    public ConnectionV2() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object another) {
        // Only the id is compared, so two copies with different status or notes are still equal;
        // this matches hashCode, which also hashes only the id.
        if (another instanceof ConnectionV2)
            return ((ConnectionV2) another).getId() == getId();
        else
            return false;
    }

    public long getConnectedAt() {
        return realmGet$connectedAt();
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Nullable
    public String getNote() {
        return realmGet$note();
    }

    public long getSourceId() {
        return realmGet$sourceId();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public long getTargetId() {
        return realmGet$targetId();
    }

    @NonNull
    @Override
    public User getUser() {
        // A missing user is logged with a NullPointerException attached, not thrown, and
        // User.getUnknownUser() is returned, so the @NonNull contract holds.
        if (realmGet$user() == null) {
            Logger.error(TAG, "getUser() is called ",
                    new NullPointerException("user is null for this connection : [" + getId() + "]"));
            return User.getUnknownUser();
        }
        return realmGet$user();
    }

    public boolean hasNote() {
        return realmGet$hasNote();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    public boolean isBookmark() {
        return realmGet$bookmark();
    }

    @Override
    public boolean isBanned() {
        return false;
    }

    /**
     * @return {@code true} if contact status is "accepted"
     */
    @Override
    public boolean isFriend() {
        // A connection whose user is the signed-in user is never a friend, whatever its status
        // says.
        User user = getUser();
        if (user != null) {
            User myself = SessionManager.getCurrentUser();
            if (myself != null && user.equals(myself)) {
                return false;
            }
        }
        // Exact, case-sensitive match, so a null, empty or "Accepted" status gives false.
        return TextUtilsFrame.isStringNotEmpty(realmGet$status()) && "accepted".equals(realmGet$status());
    }

    /**
     * @return {@code true} if contact  status is "pending"
     */
    @Override
    public boolean isPending() {
        return TextUtilsFrame.isStringNotEmpty(realmGet$status()) && "pending".equals(realmGet$status());
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean isSelectionActive() {
        return isSelectionActive;
    }

    @Override
    public boolean isSourceMyself() {
        final User user = SessionManager.getCurrentUser();
        // Returns false whenever no user is signed in.
        return user != null && user.getId() == realmGet$sourceId();
    }

    public void setBookmark(boolean bookmark) {
        realmSet$bookmark(bookmark);
    }

    public void setConnectedAt(long connectedAt) {
        realmSet$connectedAt(connectedAt);
    }

    /**
     * Status holds friend and pending state in one value, so clearing one keeps the other. For
     * example, setFriend(false) on "pending" keeps "pending", while on "accepted" it writes "".
     */
    public void setFriend(boolean isFriend) {
        String status;
        if (isFriend) {
            status = "accepted";
        } else {
            if (isPending()) {
                status = "pending";
            } else {
                status = "";
            }
        }
        realmSet$status(status);
    }

    public void setHasNote(boolean hasNote) {
        realmSet$hasNote(hasNote);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    @Override
    public void setListItemType(int listItemType) {
        // Not persisted, so a reloaded connection returns to LIST_ITEM_TYPE_ITEM.
        this.listItemType = listItemType;
    }

    public void setNote(@Nullable String note) {
        realmSet$note(note);
    }

    /**
     * setPending(false) keeps "accepted" only when isFriend() is true, which also needs the
     * connection's user to differ from the signed-in user; otherwise the status becomes "".
     */
    public void setPending(boolean isPending) {
        String status;
        if (isPending) {
            status = "pending";
        } else {
            if (isFriend()) {
                status = "accepted";
            } else {
                status = "";
            }
        }
        realmSet$status(status);
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void setSelectionActive(boolean isActive) {
        this.isSelectionActive = isActive;
    }

    public void setSourceId(long sourceId) {
        realmSet$sourceId(sourceId);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setTargetId(long targetId) {
        realmSet$targetId(targetId);
    }

    @Override
    public void setUser(User user) {
        realmSet$user(user);
    }

    /**
     * Reads raw stored values, so a missing user prints as null here rather than as the
     * placeholder user that getUser returns.
     */
    @Override
    public String toString() {
        return "Connection{" +
                "id=" + realmGet$id() +
                ", status='" + realmGet$status() + '\'' +
                ", sourceId=" + realmGet$sourceId() + '\'' +
                ", targetId=" + realmGet$targetId() + '\'' +
                ", connectedAt=" + realmGet$connectedAt() + '\'' +
                ", user=" + (realmGet$user() != null ? realmGet$user().toString() : null) + '\'' +
                ", listItemType=" + listItemType + '\'' +
                ", isSelectionActive=" + isSelectionActive + '\'' +
                ", isSelected=" + isSelected + '\'' +
                ", note=" + realmGet$note() + '\'' +
                ", bookmark=" + realmGet$bookmark() + '\'' +
                ", hasNote=" + realmGet$hasNote() +
                '}';
    }

    @Override
    public void setBanned(boolean banned) {

    }

    @Override
    public List getBadges() {
        // Both the badges and the component id are worked out by AttendeeItemHelper from this
        // connection.
        return AttendeeItemHelper.getAttendeeList(this);
    }

    @Override
    public long getComponentId() {
        return AttendeeItemHelper.getAttendeeKey(this);
    }

    /**
     * Accessors from here down read and write the backing fields directly. Because every public
     * method routes through them, a Realm proxy subclass that overrides them redirects all access
     * to the stored object.
     */
    @Override
    public boolean realmGet$bookmark() {
        return bookmark;
    }

    @Override
    public long realmGet$connectedAt() {
        return connectedAt;
    }

    @Override
    public boolean realmGet$hasNote() {
        return hasNote;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public long realmGet$sourceId() {
        return sourceId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$targetId() {
        return targetId;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$bookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void realmSet$connectedAt(long connectedAt) {
        this.connectedAt = connectedAt;
    }

    @Override
    public void realmSet$hasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$sourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$targetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }
}
