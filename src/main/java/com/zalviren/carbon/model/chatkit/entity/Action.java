/*
 * Holds one Firestore-mapped record with a member id and two free-form maps, using the same
 * property names on fields and accessors so reads and writes map to the same keys.
 */
package com.zalviren.carbon.model.chatkit.entity;

import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Map;

public class Action {
  @PropertyName("member_id")
  private long memberId;
  @PropertyName("result")
  private Map<String, Object> result;
  @PropertyName("taken_at")
  private Map<String, Object> takenAt;

  @PropertyName("member_id")
  public long getMemberId() {
    return memberId;
  }

  @PropertyName("result")
  public Map<String, Object> getResult() {
    // A null map, whether never set or set to null through the setter, is replaced by a new empty
    // map that is kept, so callers get a writable map instead of null.
    if (result == null) result = new HashMap<>();
    return result;
  }

  @PropertyName("taken_at")
  public Map<String, Object> getTakenAt() {
    if (takenAt == null) takenAt = new HashMap<>();
    return takenAt;
  }

  @PropertyName("member_id")
  public void setMemberId(long memberId) {
    this.memberId = memberId;
  }

  @PropertyName("result")
  public void setResult(Map<String, Object> result) {
    this.result = result;
  }

  @PropertyName("taken_at")
  public void setTakenAt(Map<String, Object> takenAt) {
    this.takenAt = takenAt;
  }
}
