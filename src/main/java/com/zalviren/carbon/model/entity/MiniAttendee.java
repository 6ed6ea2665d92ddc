/*
 * Stores a slim Realm record tying one attendee and one user to a parent of some type, optionally
 * inside a component, and serves it to lists through AttendeeItem. Its string primary key is built
 * by AttendeeHelper from parent type, component id, parent id and attendee id. The fromJsonApi
 * overloads read parent and component ids from a trailing id array and hand each item's user back
 * to the caller. User details are not stored here but looked up by userId in Realm on each
 * request.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.jsonapi.MiniAttendeeJsonApi;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "WeakerAccess"})
@RealmClass
public class MiniAttendee implements RealmModel, AttendeeItem {
    @PrimaryKey private String id; // Unique ID
    @Index
    private String parentType;
    // Starts at -1. The converters pass -1 here as well when the id array has no second entry.
    @Index
    private long componentId = -1;
    @Index
    private long parentId;
    @Index
    private long attendeeId;
    @Index
    private long userId;
    @Ignore private int listItemType;

    @Ignore private boolean isSelected; // Internal use only
    @Ignore private boolean isSelectionActive; // Internal use only

    public MiniAttendee() {
        listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
    }

    public MiniAttendee(String id) {
        listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
        this.id = id;
    }

    // The primary key is derived only here, so changing parentType, componentId, parentId or
    // attendeeId through the setters later leaves id unchanged. userId is not part of the key.
    public MiniAttendee(String parentType, long componentId, long parentId, long attendeeId, long userId) {
        listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
        this.parentType = parentType;
        this.componentId = componentId;
        this.parentId = parentId;
        this.attendeeId = attendeeId;
        this.userId = userId;
        id = AttendeeHelper.prepareIdForMiniAttendee(parentType, componentId, parentId, attendeeId);
    }

    // Passes the single long as the first and only id, which the converter reads as the parent id,
    // so componentId stays -1.
    public static List<MiniAttendee> fromJsonApi(List<MiniAttendeeJsonApi> miniAttendeeJsonApis, String parentType, List<User> userList, long attendeeId) {
        return fromJsonApi(miniAttendeeJsonApis, parentType, userList, new long[]{attendeeId});
    }

    // Converts each item with its own one-slot User array. For every item that converts, it
    // appends both the attendee and its user, so userList must be non-null whenever any item
    // converts. A user shared by several items is added once per item. A null or empty input
    // returns an empty list without touching userList.
    public static List<MiniAttendee> fromJsonApi(List<MiniAttendeeJsonApi> miniAttendeeJsonApis, String parentType, List<User> userList, long... ids) {
        List<MiniAttendee> miniAttendees = new ArrayList<>();
        if (ListUtils.isNotEmpty(miniAttendeeJsonApis)) {
            User[] users;
            int size = miniAttendeeJsonApis.size();
            MiniAttendee miniAttendee;
            for (int i = 0; i < size; i++) {
                users = new User[1];
                miniAttendee = fromJsonApi(miniAttendeeJsonApis.get(i), parentType, users, ids);
                if (miniAttendee != null) {
                    miniAttendees.add(miniAttendee);

                    User user = users[0];
                    if (user != null) {
                        userList.add(user);
                    }
                }
            }
        }
        return miniAttendees;
    }

    public static MiniAttendee fromJsonApi(MiniAttendeeJsonApi miniAttendeeApi, String parentType, User[] user, long id) {
        return fromJsonApi(miniAttendeeApi, parentType, user, new long[]{id});
    }

    // Returns null unless the payload is non-null, has a non-empty id and carries a user, and a
    // positive parent id is found. ids[0] becomes the parent id only when above zero, ids[1] is
    // the component id, and later entries are ignored. For example, ids {42, 7} give parent 42 and
    // component 7, while {0, 7} leave the parent at -1 and return null. A non-numeric payload id
    // throws NumberFormatException. The user slot is filled only when the array passes
    // ListUtils.isNotEmptyArray.
    public static MiniAttendee fromJsonApi(MiniAttendeeJsonApi miniAttendeeApi, String parentType, User[] user, long... ids) {
        if (miniAttendeeApi != null) {
            String id = miniAttendeeApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                User userApi = miniAttendeeApi.getUser();
                if (userApi != null) {
                    long parentId = -1;
                    long componentId = -1;
                    for (int i = 0, size = ids.length; i < size; i++) {
                        if (i == 0) { // the first array index is parent id
                            if (ids[i] > 0) {
                                parentId = ids[i];
                            }
                        } else if (i == 1) { // the second array index is component id
                            componentId = ids[i];
                        }
                    }

                    if (parentId > 0) {
                        long attendeeId = Long.parseLong(id);
                        MiniAttendee miniAttendee = new MiniAttendee(parentType, componentId, parentId, attendeeId, userApi.getId());
                        if (ListUtils.isNotEmptyArray(user)) {
                            user[0] = userApi;
                        }
                        return miniAttendee;
                    }
                }
            }
        }

        return null;
    }

    public String getDatabaseId() {
        return id;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public long getId() {
        return getAttendeeId();
    }

    // Acquires the default Realm and releases it when the lookup returns. isFriend, isPending and
    // isSourceMyself all go through here, so each of those calls does its own acquire and release.
    @Override
    @NonNull
    public User getUser() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getUser(realm);
        }
    }

    // When UserHelper finds no user for userId, returns User.getUnknownUser built from the same id
    // rather than null.
    public User getUser(Realm realm) {
        User user = UserHelper.getUser(realm, getUserId());
        return user != null ? user : User.getUnknownUser(getUserId());
    }

    @Override
    public void setUser(User user) {
        setUserId(user.getId());
    }

    @Override
    public boolean isFriend() {
        return getUser().isFriend();
    }

    @Override
    public boolean isPending() {
        return getUser().isPending();
    }

    @Override
    public boolean isSourceMyself() {
        return getUser().isSourceMyself();
    }

    @Override
    public boolean isBanned() {
        return AttendeeItemHelper.isAttendeeEnabled(this);
    }

    @Override
    public void setBanned(boolean isBanned) {
        AttendeeItemHelper.setAttendeeEnabled(this, isBanned);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelectionActive() {
        return isSelectionActive;
    }

    @Override
    public void setSelectionActive(boolean isSelectionActive) {
        this.isSelectionActive = isSelectionActive;
    }

    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Override
    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    @Override
    public List getBadges() {
        return AttendeeItemHelper.getAttendeeList(this);
    }

    // Equality and hash use only the composite database id. Two attendees with the same parent
    // type, component, parent and attendee are therefore equal even when their user ids differ.
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MiniAttendee && ((MiniAttendee) obj).getDatabaseId().equals(this.getDatabaseId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDatabaseId());
    }
}
