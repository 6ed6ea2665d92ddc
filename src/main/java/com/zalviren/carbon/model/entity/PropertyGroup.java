/*
 * Maps a named group of Property records to Realm and builds it from its JSON API form, keyed by a
 * numeric id that alone decides equality and hashing. Items and Sessions point at groups through
 * their "propertyGroups" field, and the group reads those links back as Realm backlinks.
 * getItemList and getSessionList look up the stored copy by id in the default Realm, and that copy
 * fills its ignored buffer lists with detached copies of the linked objects. getProperties hands
 * out a copy sorted by order value.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.PropertyGroupJsonApi;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_PropertyGroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RealmClass
public class PropertyGroup implements RealmModel, com_zalviren_carbon_model_entity_PropertyGroupRealmProxyInterface {

    /**
     * Primary key. It is the only input to equals and hashCode, and getItemList and getSessionList
     * use it to find the stored row.
     */
    @PrimaryKey
    private long id;
    private String name;
    @RealmInteractorImpl.SkipDelete
    private RealmList<Property> properties;

    // Backlinks used only for Realm mapping; null on unmanaged instances
    @LinkingObjects("propertyGroups")
    private final RealmResults<Item> realmItemList;
    @LinkingObjects("propertyGroups")
    private final RealmResults<Session> realmSessionList;

    /**
     * Realm does not store this list. It is final, so getInternalItemLink clears and refills the
     * same instance on each call instead of allocating a new one.
     */
    @Ignore
    private final List<Item> itemList;
    @Ignore
    private final List<Session> sessionList;

    /**
     * Realm proxies need the no-argument constructor. A proxy instance gets its Realm context
     * injected before any field is touched.
     */
    public PropertyGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts the properties list empty so a fresh instance never holds a null list.
        realmSet$properties(new RealmList<>());
        // The final backlink fields are null here. A managed instance reads its backlinks through
        // its overriding realmGet$ accessors, so on an unmanaged instance they stay null.
        realmItemList = null;
        realmSessionList = null;
        itemList = new ArrayList<>();
        sessionList = new ArrayList<>();
    }

    /**
     * Copies the Items that link to this group out of Realm with copyFromRealm, so the objects
     * remain readable after the Realm closes. The buffer is refilled only when backlinks exist;
     * otherwise the list is returned as it stands, which is empty on a fresh instance.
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

    /**
     * Null or empty input gives an empty list. Entries that convert to null are dropped, so 3
     * entries where one has an empty id give 2 groups.
     */
    public static List<PropertyGroup> fromJsonApi(List<PropertyGroupJsonApi> itemJsonApiList) {
        List<PropertyGroup> propertyGroupList = new ArrayList<>();
        if (ListUtils.isNotEmpty(itemJsonApiList)) {
            for (PropertyGroupJsonApi itemJsonApi : itemJsonApiList) {
                PropertyGroup propertyGroup = fromJsonApi(itemJsonApi);
                if (propertyGroup != null) {
                    propertyGroupList.add(propertyGroup);
                }
            }
        }
        return propertyGroupList;
    }

    @Nullable
    public static PropertyGroup fromJsonApi(@Nullable PropertyGroupJsonApi jsonApi) {
        PropertyGroup propertyGroup = null;
        if (jsonApi != null) {
            // Entries without an id are skipped. An id that is not numeric, such as "abc", makes
            // Long.parseLong throw NumberFormatException, and the list overload does not catch it.
            if (TextUtilsFrame.isStringNotEmpty(jsonApi.getId())) {
                propertyGroup = new PropertyGroup();
                propertyGroup.setId(Long.parseLong(jsonApi.getId()));
                propertyGroup.setName(jsonApi.getName());
                propertyGroup.setProperties(jsonApi.getProperties());
            }
        }
        return propertyGroup;
    }


    /**
     * Hashes the id alone, so it matches equals.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the id alone. Groups with id 7 and different names are equal, and a
        // managed proxy equals its unmanaged copy because the proxy passes instanceof.
        if (obj instanceof PropertyGroup) {
            final PropertyGroup propertyGroup = (PropertyGroup) obj;
            return propertyGroup.getId() == getId();
        }
        return false;
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * This instance may be unmanaged, so the stored object is fetched by id and its backlinks are
     * read there. If no row has this id, a new empty list is returned. Otherwise the result is the
     * stored object's buffer, holding detached copies.
     */
    public List<Item> getItemList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            PropertyGroup realmObjectById = RealmInteractorImpl.getRealmObjectById(realm, PropertyGroup.class,
                    getId());
            if (realmObjectById != null) {
                return realmObjectById.getInternalItemLink();
            }
        }
        return new ArrayList<>();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Returns a copy of the stored list sorted by order value, ascending; the stored list keeps
     * its order.
     */
    public List<Property> getProperties() {
        // Only a non-empty list is copied and sorted. For example, order values 3, 1, 2 come back
        // as 1, 2, 3. A null or empty stored list is returned as the stored object itself.
        if (ListUtils.isNotEmpty(realmGet$properties())) {
            final List<Property> sorted = new ArrayList<>(realmGet$properties());
            Collections.sort(sorted, (property, property1) ->
                    Integer.compare(property.getOrderValue(), property1.getOrderValue()));
            return sorted;
        }
        return realmGet$properties();
    }

    /**
     * Replaces the contents but keeps the same list object. Null or empty input leaves the list
     * empty.
     */
    public void setProperties(List<Property> properties) {
        if (realmGet$properties() == null) {
            realmSet$properties(new RealmList<>());
        }
        realmGet$properties().clear();
        if (ListUtils.isNotEmpty(properties)) {
            realmGet$properties().addAll(properties);
        }
    }

    /**
     * Works like getItemList, but collects the Sessions that link to this group.
     */
    public List<Session> getSessionList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            PropertyGroup realmObjectById = RealmInteractorImpl.getRealmObjectById(realm, PropertyGroup.class,
                    getId());
            if (realmObjectById != null) {
                return realmObjectById.getInternalSessionLink();
            }
        }
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public String toString() {
        // A null or empty properties list prints as "null" instead of "[]".
        return "PropertyGroup{" +
                "id=" + realmGet$id() +
                ", name='" + realmGet$name() + '\'' +
                ", properties=" + (ListUtils.isNotEmpty(realmGet$properties()) ? Arrays.toString(realmGet$properties().toArray()) : null) +
                '}';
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public RealmList<Property> realmGet$properties() {
        return properties;
    }

    @Override
    public void realmSet$properties(RealmList properties) {
        this.properties = properties;
    }

    @Override
    public RealmResults realmGet$realmItemList() {
        return realmItemList;
    }

    /**
     * Realm derives backlinks from other objects' fields and they cannot be written, so both
     * backlink setters throw.
     */
    public void realmSet$realmItemList(RealmResults realmItemList) {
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
