/*
 * Maps the full user resource on top of the fields of BaseMiniUserJsonApi: bio, email, the
 * firebase_id value, a ghost flag, place fields and a linked accounts relation. fromUser copies an
 * app User into any class that follows the full user contract. getAccountList resolves the
 * accounts relation from the owning document and converts it to Account entities.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.AccountJsonApi;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;

public class BaseUserJsonApi extends BaseMiniUserJsonApi implements BaseUserJsonApiModel {
    private static final long serialVersionUID = 3919589484638906205L;

    private String bio, email;

    @Json(name = "firebase_id")
    private String firebaseId;

    @Json(name = "is_ghost")
    private boolean isGhost;

    @Json(name = "place_address")
    private String placeAddress;

    @Json(name = "place_id")
    private String placeId;

    @Nullable
    private HasMany<AccountJsonApi> accounts;

    /**
     * Builds the target through BaseTinyUserJsonApi.fromMiniUser first, since that call creates
     * the clazz instance the later setters write into. Only then are the fields of this level
     * copied, and the firebase id is filled from user.getUid().
     */
    public static <T extends BaseUserJsonApiModel> T fromUser(final User user, Class<T> clazz) {
        T t = BaseTinyUserJsonApi.<T>fromMiniUser(user, clazz);
        t.setTitle(user.getTitle());
        t.setCompany(user.getCompany());
        t.setBio(user.getBio());
        t.setPlaceAddress(user.getPlaceAddress());
        t.setPlaceId(user.getPlaceId());
        t.setGhost(user.isGhost());
        t.setFirebaseId(user.getUid());
        t.setEmail(user.getEmail());

        return t;
    }

    @Override
    public List<Account> getAccountList() {
        return Account.fromJsonApi(getAccountsJsonApi());
    }

    public List<AccountJsonApi> getAccountsJsonApi() {
        // An absent accounts relation gives a new empty list instead of null.
        return accounts != null ? accounts.get(getDocument()) : new ArrayList<>();
    }

    @Override
    public String getBio() {
        return bio;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirebaseId() {
        return firebaseId;
    }

    @Override
    public String getPlaceAddress() {
        return placeAddress;
    }

    @Override
    public String getPlaceId() {
        return placeId;
    }

    @Override
    public boolean isGhost() {
        return isGhost;
    }

    @Override
    public void setBio(String bio) {
        this.bio = bio;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    @Override
    public void setGhost(boolean ghost) {
        isGhost = ghost;
    }

    @Override
    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    @Override
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
