/*
 * Stores one event venue (its name, coordinates, time span and timezone) as a Realm entity built
 * from an EventLocationJsonApi record. Event keeps these in its eventLocations list and exposes
 * the first one through getEventLocation. Identity is the id alone in equals and hashCode.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.EventLocationJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_EventLocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class EventLocation implements RealmModel, com_zalviren_carbon_model_entity_EventLocationRealmProxyInterface {

  @PrimaryKey
  private long id;
  private String name;
  /**
   * Coordinates are kept as strings, as the setters receive them, and are not parsed into numbers.
   */
  private String latitude;
  private String longitude;
  /**
   * Boxed and nullable, so a missing start or end time is stored as null rather than 0. Both times
   * carry a Realm index for queries on them.
   */
  @SerializedName("start_time")
  @Index
  private Long startTime;
  @SerializedName("end_time")
  @Index
  private Long endTime;
  private String timezone;

  public EventLocation() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Null input or an empty id gives null; otherwise all seven fields are copied. A non-numeric id
   * makes Long.parseLong throw NumberFormatException. Unlike Event and EventApp, the id is set
   * through setId after the no-arg constructor.
   */
  @Nullable
  public static EventLocation fromJsonApi(EventLocationJsonApi eventLocation) {
    EventLocation item = null;

    if (eventLocation != null) {
      final String id = eventLocation.getId();
      final boolean correctId = TextUtilsFrame.isStringNotEmpty(id);

      if (correctId) {
        item = new EventLocation();
        item.setId(Long.parseLong(id));
        item.setName(eventLocation.getName());
        item.setTimezone(eventLocation.getTimezone());
        item.setStartTime(eventLocation.getStartTime());
        item.setEndTime(eventLocation.getEndTime());
        item.setLatitude(eventLocation.getLatitude());
        item.setLongitude(eventLocation.getLongitude());
      }
    }

    return item;
  }

  /**
   * Compares only the id, so two locations with the same id but different times are equal.
   */
  @Override
  public boolean equals(final Object obj) {
    return obj == null ? false : (
        obj instanceof EventLocation ? ((EventLocation) obj).getId() == this.getId() : false
    );
  }

  @Nullable
  public Long getEndTime() {
    return realmGet$endTime();
  }

  public long getId() {
    return realmGet$id();
  }

  @Nullable
  public String getLatitude() {
    return realmGet$latitude();
  }

  @Nullable
  public String getLongitude() {
    return realmGet$longitude();
  }

  @Nullable
  public String getName() {
    return realmGet$name();
  }

  @Nullable
  public Long getStartTime() {
    return realmGet$startTime();
  }

  public String getTimezone() {
    return realmGet$timezone();
  }

  /**
   * Consistent with equals because it hashes only the id.
   */
  @Override
  public int hashCode() {
    return Long.valueOf(getId()).hashCode();
  }

  public void setEndTime(@Nullable Long value) {
    realmSet$endTime(value);
  }

  public void setId(long id) {
    realmSet$id(id);
  }

  public void setLatitude(String value) {
    realmSet$latitude(value);
  }

  public void setLongitude(String value) {
    realmSet$longitude(value);
  }

  public void setName(String value) {
    realmSet$name(value);
  }

  public void setStartTime(@Nullable Long value) {
    realmSet$startTime(value);
  }

  public void setTimezone(String value) {
    realmSet$timezone(value);
  }

  @Override
  public Long realmGet$endTime() {
    return endTime;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$latitude() {
    return latitude;
  }

  @Override
  public String realmGet$longitude() {
    return longitude;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public Long realmGet$startTime() {
    return startTime;
  }

  @Override
  public String realmGet$timezone() {
    return timezone;
  }

  @Override
  public void realmSet$endTime(Long endTime) {
    this.endTime = endTime;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$latitude(String latitude) {
    this.latitude = latitude;
  }

  @Override
  public void realmSet$longitude(String longitude) {
    this.longitude = longitude;
  }

  @Override
  public void realmSet$name(String name) {
    this.name = name;
  }

  @Override
  public void realmSet$startTime(Long startTime) {
    this.startTime = startTime;
  }

  @Override
  public void realmSet$timezone(String timezone) {
    this.timezone = timezone;
  }
}
