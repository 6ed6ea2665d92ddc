package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Entity class for domain: AttendeeOrder. AttendeeOrder detail
 */

@SuppressWarnings("unused")
@RealmClass
public class AttendeeOrder implements RealmModel {

  /* model properties, start with camelCase */
  @PrimaryKey
  private long id;
  private int orderType;

  /* getters and setters  ---------------------------------------------------------------------------------------*/

  public long getId() {
    return id;
  }

  public int getOrderType() {
    return orderType;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }
}
