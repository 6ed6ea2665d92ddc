/*
 * Represents one attendee of a component as a Realm object keyed by id, with persisted badges and
 * a user relation. List position and selection state are plain in-memory flags that Realm does not
 * store. The owning event and the connection are not read from fields but looked up through Realm,
 * either in a caller's instance or in a default instance opened and closed for the call. The
 * friend, pending and source flags all go through that connection lookup, and getUser falls back
 * to a placeholder user so callers always get a non-null user.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entity class for domain: Attendee. Attendee detail
 */

@SuppressWarnings("unused")
@RealmClass
public class Attendee implements RealmModel, WhatsUpItem, AttendeeItem, GlobalSearchItem {

  /**
   * This is the log tag that getUser passes to Logger when an attendee has no user.
   */
  @Ignore
  protected static final String TAG = "Attendee";

  /* model properties, start with camelCase */
  @PrimaryKey
  private long id;

  /**
   * The index lets Realm queries by component use an index, and fetchEvent and getComponent
   * resolve the owning component from this id.
   */
  @SerializedName("component_id")
  @Index
  private long componentId;

  @SerializedName("is_banned")
  private boolean isBanned;

  @RealmInteractorImpl.SkipDelete
  private RealmList<Badge> badges;

  @RealmInteractorImpl.SkipDelete
  private User user;

  /**
   * Stored and printed by toString, but getConnection does not read this field; it looks the
   * connection up by user through ConnectionHelper.
   */
  @RealmInteractorImpl.SkipDelete
  private Connection connection;

  /**
   * This field and the two selection flags are ignored by Realm, so they hold only in-memory list
   * state, and both constructors start the item type at LIST_ITEM_TYPE_ITEM.
   */
  @Ignore
  private int listItemType;

  /** to keep track of if the model is selectable in a list or not */
  @Ignore
  private boolean isSelectionActive;

  /** to keep track of if the model is selected in a list or not */
  @Ignore
  private boolean isSelected;

  /**
   * Both constructors create an empty badge list, so getBadges starts out non-null for objects
   * built in code.
   */
  public Attendee(long id) {
    this.id = id;
    this.badges = new RealmList<>();
    this.listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
  }

  public Attendee() {
    this.badges = new RealmList<>();
    this.listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
  }

  @Nullable
  private Event fetchEvent(Realm realm) {
    // Queries Component directly by id in the given Realm and asks it for its event, giving null
    // when no component has that id.
    Component component = realm.where(Component.class).equalTo("id", componentId).findFirst();
    return component != null ? component.getEvent(realm) : null;
  }

  /**
   * Returns null for null input or an empty id, and a non-numeric id makes Long.parseLong throw.
   * The connection is left unset, and a user that converts to null is stored as null, which
   * getUser later replaces with the unknown user.
   */
  @Nullable
  public static Attendee fromJsonApi(@Nullable AttendeeJsonApi attendeeJsonApi) {
    if (attendeeJsonApi != null) {
      String id = attendeeJsonApi.getId();
      if (TextUtilsFrame.isStringNotEmpty(id)) {
        User user = User.fromJsonApi(attendeeJsonApi.getUserJsonApi());
        Attendee attendee = new Attendee(Long.parseLong(id));
        attendee.setComponentId(attendeeJsonApi.getComponentId());
        attendee.setBadges(attendeeJsonApi.getBadges());
        attendee.setBanned(attendeeJsonApi.isBanned());
        attendee.setUser(user);
        return attendee;
      }
    }
    return null;
  }

  /**
   * Never returns null, keeps input order and skips entries that convert to null.
   */
  public static List<Attendee> fromJsonApi(List<AttendeeJsonApi> attendeeJsonApiList) {
    List<Attendee> attendees = new ArrayList<>();
    if (ListUtils.isNotEmpty(attendeeJsonApiList)) {

      for (int i = 0, size = attendeeJsonApiList.size(); i < size; i++) {
        Attendee attendee = fromJsonApi(attendeeJsonApiList.get(i));
        if (attendee != null) {
          attendees.add(attendee);
        }
      }

    }
    return attendees;
  }

  @Nullable
  private Connection getConnectionInternal(Realm realm) {
    return ConnectionHelper.getConnectionByUser(realm, getUser());
  }

  @Nullable
  private Connection getConnectionInternal() {
    // Opens the default Realm just for this lookup, and try-with-resources closes it as the method
    // returns.
    try (Realm realm = Realm.getDefaultInstance()) {
      return getConnectionInternal(realm);
    }
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    // Compares ids only, consistent with hashCode, so list and set operations treat copies with
    // the same id as one attendee.
    if (o instanceof Attendee) {
      Attendee comparedObject = ((Attendee) o);
      if (comparedObject.getId() == getId()) {
        result = true;
      }
    }
    return result;
  }

  @Nullable
  public Event getEvent(Realm realm) {
    return fetchEvent(realm);
  }

  @Nullable
  public Connection getConnection(Realm realm) {
    return getConnectionInternal(realm);
  }

  @Override
  @Nullable
  public List<Badge> getBadges() {
    return badges;
  }

  @Override
  @Nullable
  public Component getComponent() {
    return ComponentHelper.getComponent(componentId);
  }

  @Override
  @Nullable
  public Component getComponent(Realm realm) {
    return ComponentHelper.getComponent(realm, componentId);
  }

  @Override
  public long getComponentId() {
    return componentId;
  }

  @Nullable
  public Connection getConnection() {
    return getConnectionInternal();
  }

  public Event getEvent() {
    // Like the no-argument connection lookup, this opens the default Realm for the call and closes
    // it on return.
    try (Realm realm = Realm.getDefaultInstance()) {
      return fetchEvent(realm);
    }
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public int getListItemType() {

    return listItemType;
  }

  @Override
  public int getSearchItemType() {
    return 3;
  }

  @NonNull
  @Override
  public User getUser() {
    // A missing user is logged as an error with a NullPointerException for context but not thrown,
    // and the shared unknown user is returned instead.
    if (user == null) {
      Logger.error(TAG, "getUser() is called ",
          new NullPointerException("user is null for this attendee : ["
              + getId() + "]"));
      return User.getUnknownUser();
    }
    return user;
  }

  @Override
  public int getWhatsUpType() {
    return 2;
  }

  @Override
  public int hashCode() {
    return Objects.hash(getId());
  }

  @Override
  public boolean isBanned() {
    return isBanned;
  }

  @Override
  public boolean isFriend() {
    // Each of the three connection flags opens a default Realm through getConnection and reports
    // false when no connection is found.
    Connection connection = getConnection();
    return connection != null && connection.isFriend();
  }

  @Override
  public boolean isPending() {
    Connection connection = getConnection();
    return connection != null && connection.isPending();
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
    Connection connection = getConnection();
    return connection != null && connection.isSourceMyself();
  }

  public void setBadges(List<Badge> badges) {
    // Recreates the list if it is null, then replaces its contents, so passing null or an empty
    // list leaves the attendee with no badges.
    if(this.badges == null) this.badges = new RealmList<>();
    this.badges.clear();
    if (ListUtils.isNotEmpty(badges)) this.badges.addAll(badges);
  }

  @Override
  public void setBanned(boolean banned) {
    this.isBanned = banned;
  }

  @Override
  public void setComponentId(long componentId) {
    this.componentId = componentId;
  }

  public void setConnection(Connection connection) {
    this.connection = connection;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Override
  public void setListItemType(int type) {
    this.listItemType = type;
  }

  @Override
  public void setSelected(boolean selected) {
    this.isSelected = selected;
  }

  @Override
  public void setSelectionActive(boolean active) {
    this.isSelectionActive = active;
  }

  @Override
  public void setUser(User user) {
    this.user = user;
  }

  @Override
  public String toString() {
    // An empty or null badge list prints as null, as does a missing user or connection.
    return "Attendee{" +
        "id=" + id +
        ", componentId=" + componentId +
        ", badges=" + (ListUtils.isNotEmpty(badges) ? badges.toString() : null) +
        ", isBanned=" + isBanned +
        ", user=" + (user != null ? user.toString() : null) +
        ", connection=" + (connection!=null?connection.toString():null) +
        ", listItemType=" + listItemType +
        ", isSelectionActive=" + isSelectionActive +
        ", isSelected=" + isSelected +
        '}';
  }
}
