/*
 * Represents one announcement as a Realm object keyed by id. It serves as a what's-up entry, an
 * internal link item and a global search result. Its component is resolved lazily from componentId
 * through ComponentHelper, either with a caller's Realm or without one. getUrl may rewrite the
 * stored URL into a forward-data URL tied to the component, while the raw URL stays in the field.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Objects;

/**
 * Entity class for domain: Announcement. Announcement detail
 */

@SuppressWarnings("unused")
@RealmClass
public class Announcement implements RealmModel, WhatsUpItem, InternalLinkItem, GlobalSearchItem {

  /* model properties, start with camelCase */
  @PrimaryKey
  private long id;
  private String title;
  private String body;
  private String url;
  @SerializedName("target_type")
  private String targetType;
  @SerializedName("target_id")
  private long targetId;
  @SerializedName("post_time")
  private int postTime;
  @SerializedName("web_platform")
  private String webPlatform;
  /**
   * The index lets Realm queries on this column use an index, and both getComponent overloads pass
   * this id to ComponentHelper to find the owning component.
   */
  @SerializedName("component_id")
  @Index
  private long componentId;
  /**
   * When true, and the URL is non-empty, getUrl returns a forward-data URL instead of the raw
   * stored value.
   */
  @SerializedName("forward_data")
  private boolean forwardData;

  /**
   * Only the id is set, and every other field keeps its Java default until its setter is called.
   */
  public Announcement(long id) {
    this.id = id;
  }

  public Announcement() {
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    // Compares ids only, matching hashCode, so an edited copy of an announcement with the same id
    // is still equal to the original.
    if (o instanceof Announcement) {
      Announcement comparedObject = (Announcement) o;
      if (comparedObject.getId() == getId()) {
        result = true;
      }
    }
    return result;
  }

  /* getters and setters  ---------------------------------------------------------------------------------------*/

  public String getBody() {
    return body;
  }

  /**
   * Leaves the choice of Realm instance to ComponentHelper, and the overload taking a Realm reuses
   * the caller's instance instead.
   */
  @Nullable
  @Override
  public Component getComponent() {
    return ComponentHelper.getComponent(componentId);
  }

  public long getId() {
    return id;
  }

  public int getPostTime() {
    return postTime;
  }

  @Override
  public long getTargetId() {
    return targetId;
  }

  @Override
  public String getTargetType() {
    return targetType;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public long getComponentId() {
    return componentId;
  }

  @Override
  public String getUrl() {

    // Both checks must pass; otherwise the raw value is returned unchanged, including null or
    // empty, even when forwardData is true.
    if (TextUtilsFrame.isStringNotEmpty(url) && isForwardData()) {
      return EventHelper.createUserForwardDataUrlWithComponentId(url, componentId);
    }
    return url;
  }

  @Override
  public String getWebPlatform() {
    return webPlatform;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getId());
  }

  public boolean isForwardData() {
    return forwardData;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setForwardData(boolean forwardData) {
    this.forwardData = forwardData;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setPostTime(int postTime) {
    this.postTime = postTime;
  }

  public void setTargetId(long targetId) {
    this.targetId = targetId;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public void setComponentId(long componentId) {
    this.componentId = componentId;
  }

  /**
   * Stores the raw URL, and any forward-data rewriting happens only when getUrl is read.
   */
  public void setUrl(String url) {
    this.url = url;
  }

  public void setWebPlatform(String webPlatform) {
    this.webPlatform = webPlatform;
  }

  @Override
  public String toString() {
    // Prints the raw url field rather than the getUrl result, and it leaves out targetType and
    // targetId.
    return "Announcement{" +
        "id=" + id +
        ", title='" + title + '\'' +
        ", body='" + body + '\'' +
        ", url='" + url + '\'' +
        ", postTime=" + postTime +
        ", webPlatform='" + webPlatform + '\'' +
        ", componentId=" + componentId +
        ", forwardData=" + forwardData +
        '}';
  }

  /**
   * Looks the component up in the given Realm, so the result belongs to the caller's instance and
   * follows its lifecycle.
   */
  @Nullable
  @Override
  public Component getComponent(Realm realm) {
    return ComponentHelper.getComponent(realm, componentId);
  }

  @Override
  public int getSearchItemType() {
    // Returns a fixed search-item code that is the same for every announcement, whatever its
    // fields contain.
    return 2;
  }

  @Override
  public int getWhatsUpType() {
    // Returns a fixed what's-up code that is the same for every announcement, whatever its fields
    // contain.
    return 3;
  }
}
