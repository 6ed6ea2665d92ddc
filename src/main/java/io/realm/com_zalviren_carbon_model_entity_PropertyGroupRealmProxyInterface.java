/*
 * Declares Realm accessors for PropertyGroup, whose proxy implements them.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.Session;

/**
 * Accessor contract for a Realm-managed PropertyGroup object.
 */
public interface com_zalviren_carbon_model_entity_PropertyGroupRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Property> realmGet$properties();
    public void realmSet$properties(RealmList<Property> value);
    /**
     * These two have getters only: as RealmResults they hold the Item and Session objects that
     * link to this group, which Realm fills in, so nothing sets them.
     */
    public RealmResults<Item> realmGet$realmItemList();
    public RealmResults<Session> realmGet$realmSessionList();
}
