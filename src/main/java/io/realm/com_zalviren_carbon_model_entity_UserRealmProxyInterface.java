/*
 * Declares the Realm accessor pairs for User, implemented by its proxy so a managed User's fields
 * go through the database. Most fields are strings, and accounts is a list of linked Account
 * objects. Two getter-only result sets expose the Attendee and Connection objects that link to
 * this User.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;

/**
 * Accessor contract for a Realm-managed User object.
 */
public interface com_zalviren_carbon_model_entity_UserRealmProxyInterface {

    public RealmList<Account> realmGet$accounts();
    public void realmSet$accounts(RealmList<Account> value);
    public String realmGet$bio();
    public void realmSet$bio(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * isGhost and isUnknownUser are primitive flags, so they are never null, unlike the string
     * fields.
     */
    public boolean realmGet$isGhost();
    public void realmSet$isGhost(boolean value);
    public boolean realmGet$isUnknownUser();
    public void realmSet$isUnknownUser(boolean value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public String realmGet$placeAddress();
    public void realmSet$placeAddress(String value);
    public String realmGet$placeId();
    public void realmSet$placeId(String value);
    /**
     * No setters exist for these two, so code can only read them; Realm keeps them current as
     * linking objects are added or removed.
     */
    public RealmResults<Attendee> realmGet$realmAttendeeList();
    public RealmResults<Connection> realmGet$realmConnectionList();
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
}
