/*
 * Declares Realm accessors for Region, implemented by its proxy: settable fields and lists, plus
 * three getter-only result sets.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.MapRegion;
import com.zalviren.carbon.model.entity.Session;

/**
 * Accessor contract for a Realm-managed Region object.
 */
public interface com_zalviren_carbon_model_entity_RegionRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<MapRegion> realmGet$mapRegions();
    public void realmSet$mapRegions(RealmList<MapRegion> value);
    /**
     * itemIds and sessionIds are RealmLists of plain Long values, not links, while mapRegions
     * links MapRegion objects.
     */
    public RealmList<Long> realmGet$itemIds();
    public void realmSet$itemIds(RealmList<Long> value);
    public RealmList<Long> realmGet$sessionIds();
    public void realmSet$sessionIds(RealmList<Long> value);
    /**
     * Getter-only RealmResults that Realm fills with the Item, Map and Session objects linking to
     * this Region.
     */
    public RealmResults<Item> realmGet$realmItemList();
    public RealmResults<Map> realmGet$realmMapList();
    public RealmResults<Session> realmGet$realmSessionList();
}
