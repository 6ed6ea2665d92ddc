/*
 * Holds one event's app configuration, built from EventAppJsonApi records and read by Event for
 * home layout, pass type and referral settings. fromJsonApi checks one record and copies its
 * fields, and fromJsonApiMini maps a list and leaves out the records that fail. Identity is the id
 * alone in equals and hashCode.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.EventAppJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_EventAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class EventApp implements RealmModel, com_zalviren_carbon_model_entity_EventAppRealmProxyInterface {

  /**
   * Parsed from the record's string id; equals and hashCode use only this value.
   */
  @PrimaryKey
  private long id;
  @SerializedName("app_id")
  private long appId;
  @SerializedName("event_id")
  private long eventId;
  @SerializedName("refer_enabled")
  private boolean referEnabled;
  @SerializedName("pass_type")
  private String passType;
  @SerializedName("home_layout")
  private String homeLayout;

  public EventApp() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public EventApp(long id) {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    this.id = id;
  }

  /**
   * Returns null for null input, an empty id, or a missing event id or app id; otherwise it
   * returns a fully filled object. The id string must be numeric, or Long.parseLong throws
   * NumberFormatException.
   */
  @Nullable
  public static EventApp fromJsonApi(@Nullable EventAppJsonApi data) {
    if (data != null) {
      final String id = data.getId();
      final boolean correctId = TextUtilsFrame.isStringNotEmpty(id);
      if (correctId) {
        final EventApp eventApp = new EventApp(Long.parseLong(id));

        // Kept boxed: unboxing a null here, before the check below, would throw
        // NullPointerException.
        Long eventId = data.getEventId();
        Long appId = data.getAppId();

        // Records without both event and app ids are dropped
        if ((eventId != null) && (appId != null)) {
          eventApp.setEventId(eventId);
          eventApp.setAppId(appId);
          eventApp.setReferEnabled(data.isReferEnabled());
          eventApp.setPassType(data.getPassType());
          eventApp.setHomeLayout(data.getHomeLayout());
          return eventApp;
        }
      }
    }
    return null;
  }

  /**
   * Unlike Event's list converter, failed records are left out, so the result can be shorter than
   * the input; null or empty input gives an empty list. For three records where the second lacks
   * an app id, two EventApps come back.
   */
  public static List<EventApp> fromJsonApiMini(List<EventAppJsonApi> list) {
    final List<EventApp> items = new ArrayList<>();

    if (ListUtils.isNotEmpty(list)) {
      final int size = list.size();

      int i;
      for (i = 0; i < size; i++) {
        final EventApp eventApp = fromJsonApi(list.get(i));
        if (eventApp != null) {
          items.add(eventApp);
        }
      }
    }

    return items;
  }

  /**
   * Follows the same id-only rule as Event.equals.
   */
  @Override
  public boolean equals(final Object obj) {
    return obj == null ? false : (
        obj instanceof EventApp ? ((EventApp) obj).getId() == this.getId() : false
    );
  }

  public long getAppId() {
    return realmGet$appId();
  }

  public long getEventId() {
    return realmGet$eventId();
  }

  /**
   * Never returns a value that isStringNotEmpty rejects, because such a stored layout becomes
   * smart-feed. This is why Event.getHomeLayout never reaches its preference scan once an app is
   * linked.
   */
  public String getHomeLayout() {
    return TextUtilsFrame.isStringNotEmpty(realmGet$homeLayout()) ? realmGet$homeLayout() : "smart-feed";
  }

  public long getId() {
    return realmGet$id();
  }

  /**
   * Returned as stored, possibly null; Event.getPassType passes such a null through instead of
   * using its open default.
   */
  public String getPassType() {
    return realmGet$passType();
  }

  @Override
  public int hashCode() {
    return Long.valueOf(getId()).hashCode();
  }

  public boolean isReferEnabled() {
    return realmGet$referEnabled();
  }

  public void setAppId(long value) {
    realmSet$appId(value);
  }

  public void setEventId(long value) {
    realmSet$eventId(value);
  }

  public void setHomeLayout(String value) {
    realmSet$homeLayout(value);
  }

  public void setId(long id) {
    realmSet$id(id);
  }

  public void setPassType(String value) {
    realmSet$passType(value);
  }

  public void setReferEnabled(boolean value) {
    realmSet$referEnabled(value);
  }

  @Override
  public long realmGet$appId() {
    return appId;
  }

  @Override
  public long realmGet$eventId() {
    return eventId;
  }

  @Override
  public String realmGet$homeLayout() {
    return homeLayout;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$passType() {
    return passType;
  }

  @Override
  public boolean realmGet$referEnabled() {
    return referEnabled;
  }

  @Override
  public void realmSet$appId(long appId) {
    this.appId = appId;
  }

  @Override
  public void realmSet$eventId(long eventId) {
    this.eventId = eventId;
  }

  @Override
  public void realmSet$homeLayout(String homeLayout) {
    this.homeLayout = homeLayout;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$passType(String passType) {
    this.passType = passType;
  }

  @Override
  public void realmSet$referEnabled(boolean referEnabled) {
    this.referEnabled = referEnabled;
  }
}
