/*
 * Declares the full user contract on top of the mini user. It adds bio, email, Firebase id, place,
 * the ghost flag and a read-only account list.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import com.zalviren.carbon.model.entity.Account;

import java.util.List;

/**
 * Full user model: the mini user plus profile details and linked accounts.
 */
public interface BaseUserJsonApiModel extends BaseMiniUserJsonApiModel {

    List<Account> getAccountList();

    String getBio();

    String getEmail();

    String getFirebaseId();

    String getPlaceAddress();

    String getPlaceId();

    boolean isGhost();

    void setBio(String bio);

    void setEmail(String email);

    void setFirebaseId(String firebaseId);

    void setGhost(boolean ghost);

    void setPlaceAddress(String placeAddress);

    void setPlaceId(String placeId);
}
