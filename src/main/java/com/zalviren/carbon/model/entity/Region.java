/*
 * Maps a region to Realm and builds it from its JSON API form. A region holds a component id, map
 * regions, and plain lists of item and session ids. Items and Maps point at regions through their
 * "regions" field and Sessions through "region", and the region reads these links back as
 * backlinks. getItemList, getSessionList and getMapList fetch the stored copy by id, and that copy
 * fills its ignored buffers with detached copies. hasLinks counts a region as linked if it has
 * stored ids or linked Items or Sessions. It also serves as a global search entry resolved through
 * its component id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.jsonapi.RegionJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_RegionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@RealmClass
public class Region implements RealmModel, GlobalSearchItem, com_zalviren_carbon_model_entity_RegionRealmProxyInterface {

    /**
     * Primary key. It is the only input to equals and hashCode, and the three backlink getters use
     * it to find the stored row.
     */
    @PrimaryKey
    private long id;

    /**
     * Indexed. getComponent resolves the component through ComponentHelper using this id.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;

    private String name;

    @RealmInteractorImpl.SkipDelete
    @SerializedName("map_regions")
    private RealmList<MapRegion> mapRegions;

    /**
     * Raw ids copied from JSON. They are kept apart from the backlinks, and hasIdLinks checks them
     * before any Realm lookup.
     */
    @SerializedName("item_ids")
    private RealmList<Long> itemIds;

    @SerializedName("session_ids")
    private RealmList<Long> sessionIds;

    /**
     * Realm does not store these final buffers. The matching getInternal...Link method clears and
     * refills each one.
     */
    @Ignore
    private final List<Item> itemList;
    @Ignore
    private final List<Session> sessionList;
    @Ignore
    private final List<Map> mapList;

    /**
     * Item and Map link here through a "regions" field, while Session links through a single
     * "region" field.
     */
    @LinkingObjects("regions")
    private final RealmResults<Item> realmItemList;
    @LinkingObjects("regions")
    private final RealmResults<Map> realmMapList;
    @LinkingObjects("region")
    private final RealmResults<Session> realmSessionList;

    /**
     * Starts every stored list empty so a fresh instance never holds a null list. On a managed
     * instance the final backlink fields stay null and are read through the overriding realmGet$
     * accessors.
     */
    public Region() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$itemIds(new RealmList<>());
        realmSet$sessionIds(new RealmList<>());
        realmSet$mapRegions(new RealmList<>());
        realmItemList = null;
        realmSessionList = null;
        realmMapList = null;
        itemList = new ArrayList<>();
        sessionList = new ArrayList<>();
        mapList = new ArrayList<>();
    }

    /**
     * Returns null for null input or an empty id. A non-numeric id makes Long.parseLong throw
     * NumberFormatException. Arrays.asList only wraps the id arrays, and the setters copy their
     * contents into Realm lists.
     */
    @Nullable
    public static Region fromJsonApi(RegionJsonApi jsonApi) {
        Region region = null;
        if (jsonApi != null) {
            if (TextUtilsFrame.isStringNotEmpty(jsonApi.getId())) {
                region = new Region();
                region.setId(Long.parseLong(jsonApi.getId()));
                region.setComponentId(jsonApi.getComponentId());
                region.setName(jsonApi.getName());
                region.setSessionIds(Arrays.asList(jsonApi.getSessionIds()));
                region.setItemIds(Arrays.asList(jsonApi.getItemIds()));
                region.setMapRegions(jsonApi.getMapRegionList());
            }
        }
        return region;
    }

    /**
     * Null or empty input gives an empty list. Entries that convert to null are left out, so the
     * result can be shorter than the input.
     */
    public static List<Region> fromJsonApi(List<RegionJsonApi> regionJsonApiList) {
        List<Region> regionList = new ArrayList<>();
        if (ListUtils.isNotEmpty(regionJsonApiList)) {
            for (RegionJsonApi regionJsonApi : regionJsonApiList) {
                Region region = fromJsonApi(regionJsonApi);
                if (region != null) {
                    regionList.add(region);
                }
            }
        }
        return regionList;
    }

    /**
     * Copies backlinked Items out of Realm so they stay readable after the Realm closes. Without
     * backlinks the buffer is returned unchanged.
     */
    private List<Item> getInternalItemLink() {
        if (ListUtils.isNotEmpty(realmGet$realmItemList())) {
            itemList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                itemList.addAll(realm.copyFromRealm(realmGet$realmItemList()));
            }
        }
        return itemList;
    }

    private List<Session> getInternalSessionLink() {
        if (ListUtils.isNotEmpty(realmGet$realmSessionList())) {
            sessionList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                sessionList.addAll(realm.copyFromRealm(realmGet$realmSessionList()));
            }
        }
        return sessionList;
    }

    private List<Map> getInternalMapLink() {
        if (ListUtils.isNotEmpty(realmGet$realmMapList())) {
            mapList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                mapList.addAll(realm.copyFromRealm(realmGet$realmMapList()));
            }
        }
        return mapList;
    }

    /**
     * Every Region returns the same fixed type code.
     */
    @Override
    public int getSearchItemType() {
        return 6;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode of the boxed id equals Long.hashCode of the id, so it matches equals.
        return Objects.hashCode(Long.valueOf(getId()));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the id alone, so a managed proxy equals its unmanaged copy with the same
        // id.
        if (obj instanceof Region) {
            final Region region = (Region) obj;
            return region.getId() == getId();
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out itemIds and sessionIds. An empty mapRegions list prints as "null".
        return "Region{" +
                "id=" + realmGet$id() +
                ", componentId=" + realmGet$componentId() +
                ", name='" + realmGet$name() + '\'' +
                ", mapRegions=" + (ListUtils.isNotEmpty(realmGet$mapRegions()) ? Arrays.toString(realmGet$mapRegions().toArray()) : null) +
                '}';
    }

    @Override
    public long getComponentId() {
        return realmGet$componentId();
    }

    @Override
    public void setComponentId(long componentId) {
        realmSet$componentId(componentId);
    }

    /**
     * Looks up the component through ComponentHelper by componentId. The overload below uses the
     * caller's Realm and may return null.
     */
    @Override
    public Component getComponent() {
        return ComponentHelper.getComponent(realmGet$componentId());
    }

    @Nullable
    @Override
    public Component getComponent(Realm realm) {
        return ComponentHelper.getComponent(realm, realmGet$componentId());
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Creates the list if it is null, so the result is never null. It returns the live list, so a
     * caller's changes alter the entity.
     */
    public RealmList<Long> getItemIds() {
        if (realmGet$itemIds() == null) {
            realmSet$itemIds(new RealmList<>());
        }
        return realmGet$itemIds();
    }

    /**
     * Replaces the contents but keeps the same list object. Null or empty input leaves the list
     * empty.
     */
    public void setItemIds(List<Long> itemIds) {
        if (realmGet$itemIds() == null) {
            realmSet$itemIds(new RealmList<>());
        }
        realmGet$itemIds().clear();
        if (ListUtils.isNotEmpty(itemIds)) {
            realmGet$itemIds().addAll(itemIds);
        }
    }

    public RealmList<Long> getSessionIds() {
        if (realmGet$sessionIds() == null) {
            realmSet$sessionIds(new RealmList<>());
        }
        return realmGet$sessionIds();
    }

    public void setSessionIds(List<Long> sessionIds) {
        if (realmGet$sessionIds() == null) {
            realmSet$sessionIds(new RealmList<>());
        }
        realmGet$sessionIds().clear();
        if (ListUtils.isNotEmpty(sessionIds)) {
            realmGet$sessionIds().addAll(sessionIds);
        }
    }

    /**
     * Unlike the id getters, this returns the field as it is and does not replace a null.
     */
    public List<MapRegion> getMapRegions() {
        return realmGet$mapRegions();
    }

    public void setMapRegions(List<MapRegion> mapRegions) {
        if (realmGet$mapRegions() == null) {
            realmSet$mapRegions(new RealmList<>());
        }
        realmGet$mapRegions().clear();
        if (ListUtils.isNotEmpty(mapRegions)) {
            realmGet$mapRegions().addAll(mapRegions);
        }
    }

    /**
     * This instance may be unmanaged, so the stored row is fetched by id and its backlinks are
     * read there. If no row is found, a new empty list is returned.
     */
    public List<Item> getItemList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Region realmObjectById = RealmInteractorImpl.getRealmObjectById(realm, Region.class, getId());
            if (realmObjectById != null) {
                return realmObjectById.getInternalItemLink();
            }
        }
        return new ArrayList<>();
    }

    public List<Session> getSessionList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Region realmObjectById = RealmInteractorImpl.getRealmObjectById(realm, Region.class, getId());
            if (realmObjectById != null) {
                return realmObjectById.getInternalSessionLink();
            }
        }
        return new ArrayList<>();
    }

    public List<Map> getMapList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Region realmObjectById = RealmInteractorImpl.getRealmObjectById(realm, Region.class, getId());
            if (realmObjectById != null) {
                return realmObjectById.getInternalMapLink();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Reads only the stored id lists, so it opens no Realm.
     */
    private boolean hasIdLinks() {
        return ListUtils.isNotEmpty(getSessionIds())
                || ListUtils.isNotEmpty(getItemIds());
    }

    /**
     * Each call opens the default Realm and copies the backlinked objects. Maps are not counted.
     */
    private boolean hasObjectLinks() {
        return ListUtils.isNotEmpty(getSessionList())
                || ListUtils.isNotEmpty(getItemList());
    }

    /**
     * The id check runs first and short-circuits. sessionIds [4] gives true without any Realm
     * lookup. With both id lists empty, a single linked Item gives true through the backlinks.
     */
    public boolean hasLinks() {
        return hasIdLinks() || hasObjectLinks();
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$componentId() {
        return componentId;
    }

    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public RealmList realmGet$mapRegions() {
        return mapRegions;
    }

    @Override
    public void realmSet$mapRegions(RealmList mapRegions) {
        this.mapRegions = mapRegions;
    }

    @Override
    public RealmList realmGet$itemIds() {
        return itemIds;
    }

    @Override
    public void realmSet$itemIds(RealmList itemIds) {
        this.itemIds = itemIds;
    }

    @Override
    public RealmList realmGet$sessionIds() {
        return sessionIds;
    }

    @Override
    public void realmSet$sessionIds(RealmList sessionIds) {
        this.sessionIds = sessionIds;
    }

    @Override
    public RealmResults realmGet$realmItemList() {
        return realmItemList;
    }

    /**
     * Realm derives backlinks and they cannot be written, so each backlink setter throws.
     */
    public void realmSet$realmItemList(RealmResults realmItemList) {
        throw new UnsupportedOperationException("this field is only used for Reverse Relationships");
    }

    @Override
    public RealmResults realmGet$realmMapList() {
        return realmMapList;
    }

    public void realmSet$realmMapList(RealmResults realmMapList) {
        throw new UnsupportedOperationException("this field is only used for Reverse Relationships");
    }

    @Override
    public RealmResults realmGet$realmSessionList() {
        return realmSessionList;
    }

    public void realmSet$realmSessionList(RealmResults realmSessionList) {
        throw new UnsupportedOperationException("this field is only used for Reverse Relationships");
    }
}
