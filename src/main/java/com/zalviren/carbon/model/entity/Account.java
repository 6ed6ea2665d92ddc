/*
 * Stores one account detail of a user as a Realm object keyed by id. It is built from
 * AccountJsonApi, whose string id is parsed to a long. Equality and hashing use only that id, so
 * two instances describe the same stored row whenever their ids match.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.AccountJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entity class for domain: Account. Account detail
 */

@SuppressWarnings("unused")
@RealmClass
public class Account implements RealmModel {

  /* model properties, start with camelCase */
  @PrimaryKey
  private long id;
  /**
   * The index lets Realm queries filtering on the owning user use an index, and Gson reads the
   * value from user_id.
   */
  @SerializedName("user_id")
  @Index
  private long userId;
  @SerializedName("type_id")
  private int typeId;
  private String detail;

  public Account() {
  }

  /**
   * Leaves id and userId at 0, so this object needs an id before it can stand for a distinct
   * stored row.
   */
  public Account(int typeId, String detail) {
    this.typeId = typeId;
    this.detail = detail;
  }

  /**
   * Returns null for null input or an empty id, and Long.parseLong throws NumberFormatException on
   * a non-numeric id; an id of "42" becomes 42.
   */
  @Nullable
  public static Account fromJsonApi(@Nullable AccountJsonApi accountJsonApi) {
    if (accountJsonApi != null) {
      String id = accountJsonApi.getId();
      if (TextUtilsFrame.isStringNotEmpty(id)) {
        Account account = new Account();
        account.setId(Long.parseLong(id));
        account.setUserId(accountJsonApi.getUserId());
        account.setTypeId(accountJsonApi.getTypeId());
        account.setDetail(accountJsonApi.getDetail());
        return account;
      }
    }
    return null;
  }

  /**
   * Never returns null, keeps input order and drops entries that convert to null, so three inputs
   * with one empty id give two accounts.
   */
  public static List<Account> fromJsonApi(List<AccountJsonApi> accountJsonApiList) {
    List<Account> accounts = new ArrayList<>();
    if (ListUtils.isNotEmpty(accountJsonApiList)) {

      for (int i = 0, size = accountJsonApiList.size(); i < size; i++) {
        Account account = fromJsonApi(accountJsonApiList.get(i));
        if (account != null) {
          accounts.add(account);
        }
      }

    }
    return accounts;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    // Compares ids only, so two accounts with id 7 but different details are equal, and all
    // accounts still at id 0 equal each other.
    if (o instanceof Account) {
      Account comparedObject = (Account) o;
      if (comparedObject.getId() == getId()) {
        result = true;
      }
    }
    return result;
  }

  /* getters and setters  ---------------------------------------------------------------------------------------*/

  public String getDetail() {
    return detail;
  }

  public long getId() {
    return id;
  }

  public int getTypeId() {
    return typeId;
  }

  public long getUserId() {
    return userId;
  }

  @Override
  public int hashCode() {
    // Hashes the boxed id so that objects equal by id land in the same hash bucket.
    return Objects.hashCode(getId());
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

}
