/*
 * Holds one property as a Realm object whose link points either at its url or at a forwarding
 * address built from related data. Realm fills the realmPropertyGroupList backlink with the
 * PropertyGroup objects whose properties list contains this property; getPropertyGroupList reloads
 * the stored copy by id and copies those groups out of Realm into the ignored propertyGroupList.
 * getUrl uses that list when forwardData is set: the first group's first session, or failing that
 * its first item, supplies a component id and query parameters. fromJsonApi converts parsed
 * JSON:API entries, skipping any without an id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.CommonItemCallback;
import com.zalviren.carbon.model.entity.jsonapi.PropertyJsonApi;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RealmClass
public class Property implements RealmModel, OpenUrlItem, CommonItemCallback {
    /**
     * When true and url is non-empty, getUrl returns a forwarding URL instead of the raw url.
     */
    @SerializedName("forward_data")
    private boolean forwardData;
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("order_value")
    private int orderValue;
    @SerializedName("picture_url")
    private String pictureUrl;
    /**
     * Backlink Realm fills on managed objects with every PropertyGroup listing this property under
     * properties; an unmanaged Property keeps null here.
     */
    @LinkingObjects("properties")
    private final RealmResults<PropertyGroup> realmPropertyGroupList = null;
    /**
     * Not stored by Realm; holds detached copies of the linked groups so they stay readable after
     * the Realm closes.
     */
    @Ignore
    private final List<PropertyGroup> propertyGroupList = new ArrayList<>();
    private String url;
    @SerializedName("web_platform")
    private String webPlatform;

    @Nullable
    public static Property fromJsonApi(@Nullable PropertyJsonApi propertyJsonApi) {
        if (propertyJsonApi != null) {
            String id = propertyJsonApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                Property property = new Property();
                property.setId(Long.parseLong(id));
                property.setName(propertyJsonApi.getName());
                property.setPictureUrl(propertyJsonApi.getPictureUrl());
                property.setUrl(propertyJsonApi.getUrl());
                property.setOrderValue(propertyJsonApi.getOrderValue());
                property.setWebPlatform(propertyJsonApi.getWebPlatform());
                property.setForwardData(propertyJsonApi.getForwardData());
                return property;
            }
        }
        return null;
    }

    private List<PropertyGroup> getInternalPropertyGroupList() {
        // Refills only when the backlink has entries; otherwise the previous contents are
        // returned, which is an empty list on a fresh object.
        if (ListUtils.isNotEmpty(realmPropertyGroupList)) {
            propertyGroupList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                propertyGroupList.addAll(realm.copyFromRealm(realmPropertyGroupList));
            }
        }

        return propertyGroupList;
    }

    /**
     * Two properties are equal when their ids match; hashCode uses the same id.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Property) {
            Property item = (Property) obj;
            return item.getId() == getId();
        }
        return false;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<PropertyGroup> getPropertyGroupList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Reloads the stored Property by id so the backlink is available even when called on
            // an unmanaged copy; a property not in Realm gives an empty list.
            Property property = RealmInteractorImpl.getRealmObjectById(realm, Property.class, getId());
            if (property != null) {
                return property.getInternalPropertyGroupList();
            }
        }

        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        // Forwarding needs both a non-empty url and forwardData; with forwardData false the stored
        // url comes back unchanged, even if null.
        return TextUtilsFrame.isStringNotEmpty(url) && isForwardData() ? getForwardingUrl() : url;
    }

    private String getForwardingUrl() {
        // Stays -1 when no group, session or item supplies a component id.
        long componentId = -1;
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        List<PropertyGroup> details = getPropertyGroupList();
        if (ListUtils.isNotEmpty(details)) {
            // Only the first group is used; later groups never affect the URL.
            PropertyGroup propertyGroup = details.get(0);
            if (propertyGroup != null) {
                List<Session> sessions = propertyGroup.getSessionList();
                List<Item> items = propertyGroup.getItemList();
                // Sessions win over items: the item list is read only when the first group has no
                // sessions.
                if (ListUtils.isNotEmpty(sessions)) {
                    Session session = sessions.get(0);
                    if (session != null) {
                        componentId = session.getComponentId();
                        dataMap.put("session_id", String.valueOf(session.getId()));
                        String name = session.getName();
                        if (TextUtilsFrame.isStringNotEmpty(name)) {
                            dataMap.put("session_name", name);
                        }
                    }
                } else if (ListUtils.isNotEmpty(items)) {
                    // For a first item with id 7 named "Booth", the map holds item_id=7 then
                    // item_name=Booth, and componentId comes from that item.
                    Item item = items.get(0);
                    if (item != null) {
                        componentId = item.getComponentId();
                        dataMap.put("item_id", String.valueOf(item.getId()));
                        String name = item.getName();
                        if (TextUtilsFrame.isStringNotEmpty(name)) {
                            dataMap.put("item_name", name);
                        }
                    }
                }
            }
        }

        // EventHelper builds the base forwarding URL from url and componentId, and the collected
        // pairs are then appended as query parameters in insertion order, which the LinkedHashMap
        // keeps.
        String newUrl = EventHelper.createUserForwardDataUrlWithComponentId(url, componentId);
        newUrl = OpenUriProvider.appendQueryParams(newUrl, dataMap);

        return newUrl;
    }

    @Override
    public String getWebPlatform() {
        return webPlatform;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares ids only.
        return Long.valueOf(getId()).hashCode();
    }

    public boolean isForwardData() {
        return forwardData;
    }

    public void setForwardData(boolean forwardData) {
        this.forwardData = forwardData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }

    @NonNull
    @Override
    public String toString() {
        return "Property{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", pictureUrl='" + pictureUrl + '\''
                + ", url='" + url + '\''
                + ", orderValue=" + orderValue
                + ", webPlatform='" + webPlatform + '\''
                + ", forwardData=" + forwardData
                + "}";
    }

    // region Transform from JsonApi
    public static List<Property> fromJsonApi(List<PropertyJsonApi> jsonApis) {
        // Keeps input order and silently drops entries that convert to null; null or empty input
        // gives an empty list.
        List<Property> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(jsonApis)) {
            int size = jsonApis.size();
            for (int i = 0; i < size; i++) {
                Property model = fromJsonApi(jsonApis.get(i));
                if (model != null) {
                    list.add(model);
                }
            }
        }
        return list;
    }
    // endregion
}
