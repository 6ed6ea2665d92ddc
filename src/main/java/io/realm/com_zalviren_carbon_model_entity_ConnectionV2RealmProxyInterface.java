/*
 * Declares the realmGet$ and realmSet$ pairs that Realm's ConnectionV2 proxy implements, one per
 * stored field, so a managed ConnectionV2 reads and writes its values in the database.
 */
package io.realm;

import com.zalviren.carbon.model.entity.User;

/**
 * Accessor contract for a Realm-managed ConnectionV2 object.
 */
public interface com_zalviren_carbon_model_entity_ConnectionV2RealmProxyInterface {

    /**
     * Unlike Connection, this contract has no list links; user is the only link, and bookmark and
     * hasNote are primitive flags that cannot be null.
     */
    public boolean realmGet$bookmark();
    public void realmSet$bookmark(boolean value);
    public long realmGet$connectedAt();
    public void realmSet$connectedAt(long value);
    public boolean realmGet$hasNote();
    public void realmSet$hasNote(boolean value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public long realmGet$sourceId();
    public void realmSet$sourceId(long value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public long realmGet$targetId();
    public void realmSet$targetId(long value);
    public User realmGet$user();
    public void realmSet$user(User value);
}
