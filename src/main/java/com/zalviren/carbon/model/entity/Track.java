/*
 * Persists a track as a Realm object and builds it from JSON:API models, skipping any model that
 * has no id. Every accessor goes through a realmGet$ or realmSet$ method, so on a managed Realm
 * proxy the proxy's overrides serve database values, while on an unmanaged instance those methods
 * just read and write the fields below. The count field sits outside that scheme and lives only in
 * memory. Equality and hashing follow the name, while sorting follows orderValue alone.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.TrackJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_TrackRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class Track implements RealmModel, FilterPopupItem, Comparable<Track>,
        com_zalviren_carbon_model_entity_TrackRealmProxyInterface {
    
    /**
     * Primary key, so Realm keeps at most one stored track per id.
     */
    @PrimaryKey
    private long id;
    /**
     * Indexed so queries that filter tracks by component id can use the index; the JSON key is
     * component_id.
     */
    @SerializedName("component_id")
    @Index
    private long componentId;
    private String name;
    private String tag;
    private String color;
    @SerializedName("order_value")
    private int orderValue;
    
    /**
     * Stored flags that neither fromJsonApi method sets, so tracks built from JSON start with both
     * false.
     */
    private boolean isNotSelected;
    private boolean isNoTrack;
    /**
     * Ignored by Realm and never stored, so a track read back from the database starts at zero and
     * the value exists only on this instance.
     */
    @Ignore
    private int count;
    
    /**
     * Realm needs a no-argument constructor; when the instance is a proxy, its object context is
     * injected before any field access.
     */
    public Track() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    public Track(long id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // setId goes through realmSet$id, which on a proxy needs the context injected just above.
        setId(id);
    }
    
    /**
     * Returns null for a null model or an empty id; a non-numeric id makes Long.parseLong throw
     * NumberFormatException. Example: id "42" gives a track with id 42 and the model's other five
     * fields copied.
     */
    @Nullable
    public static Track fromJsonApi(@Nullable TrackJsonApi model) {
        if (model != null) {
            String trackId = model.getId();
            if (TextUtilsFrame.isStringNotEmpty(trackId)) {
                Track track = new Track(Long.parseLong(trackId));
                track.setComponentId(model.getComponentId());
                track.setName(model.getName());
                track.setTag(model.getTag());
                track.setColor(model.getColor());
                track.setOrderValue(model.getOrderValue());
                return track;
            }
        }
        return null;
    }
    
    /**
     * Never returns null: a null or empty input gives an empty list, and models the single-item
     * fromJsonApi rejects are dropped, so the output can be shorter than the input while keeping
     * its order.
     */
    public static List<Track> fromJsonApi(List<TrackJsonApi> trackList) {
        List<Track> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(trackList)) {
            for (int i = 0, max = trackList.size(); i < max; i++) {
                Track track = fromJsonApi(trackList.get(i));
                if (track != null) {
                    list.add(track);
                }
            }
        }
        return list;
    }
    
    /**
     * These overrides come from FilterPopupItem, so the filter popup reads and writes the same
     * Realm-backed values as the rest of the app.
     */
    @Override
    public long getId() {
        return realmGet$id();
    }
    
    @Override
    public void setId(long id) {
        realmSet$id(id);
    }
    
    public long getComponentId() {
        return realmGet$componentId();
    }
    
    public void setComponentId(long componentId) {
        realmSet$componentId(componentId);
    }
    
    @Override
    public String getName() {
        return realmGet$name();
    }
    
    @Override
    public void setName(String name) {
        realmSet$name(name);
    }
    
    @Override
    public String getTag() {
        return realmGet$tag();
    }
    
    public void setTag(String tag) {
        realmSet$tag(tag);
    }
    
    @Override
    public String getColor() {
        return realmGet$color();
    }
    
    public void setColor(String color) {
        realmSet$color(color);
    }
    
    @Override
    public boolean isNotSelected() {
        return realmGet$isNotSelected();
    }
    
    @Override
    public void setNotSelected(boolean notSelected) {
        realmSet$isNotSelected(notSelected);
    }
    
    @Override
    public boolean isNoTrack() {
        return realmGet$isNoTrack();
    }
    
    @Override
    public void setNoTrack(boolean noTrack) {
        realmSet$isNoTrack(noTrack);
    }
    
    /**
     * Reads the field directly, unlike the other getters, because count is not a Realm field.
     */
    @Override
    public int getCount() {
        return count;
    }
    
    @Override
    public void setCount(int count) {
        this.count = count;
    }
    
    public int getOrderValue() {
        return realmGet$orderValue();
    }
    
    public void setOrderValue(int orderValue) {
        realmSet$orderValue(orderValue);
    }
    
    @NonNull
    @Override
    public String toString() {
        return "Track{" +
                "id=" + realmGet$id() +
                ", componentId=" + realmGet$componentId() +
                ", name='" + realmGet$name() + '\'' +
                ", tag='" + realmGet$tag() + '\'' +
                ", color='" + realmGet$color() + '\'' +
                ", isNotSelected=" + realmGet$isNotSelected() +
                ", isNoTrack=" + realmGet$isNoTrack() +
                ", count=" + count +
                ", orderValue=" + realmGet$orderValue() +
                '}';
    }
    
    /**
     * Equality is by name only, so two tracks with different ids but the same name are equal. Two
     * tracks without a name equal only themselves.
     */
    @Override
    public boolean equals(Object trackObj) {
        return trackObj == this || trackObj instanceof Track && getName() != null && getName().equals(((Track) trackObj).getName());
    }
    
    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null or empty name hashes to -1, so
        // all unnamed tracks share one value.
        String name = getName();
        return TextUtilsFrame.isStringNotEmpty(name) ? name.hashCode() : -1;
    }
    
    @Override
    public int compareTo(@NonNull Track track) {
        // Ascending by orderValue, so 3 sorts before 7; tracks with equal orderValue compare as 0
        // even with different names, and a stable sort keeps their relative order.
        return Integer.compare(getOrderValue(), track.getOrderValue());
    }
    
    /**
     * Plain field accessors for unmanaged instances; a managed proxy overrides them to read and
     * write the database instead.
     */
    @Override
    public String realmGet$color() {
        return color;
    }
    
    @Override
    public long realmGet$componentId() {
        return componentId;
    }
    
    @Override
    public long realmGet$id() {
        return id;
    }
    
    @Override
    public boolean realmGet$isNoTrack() {
        return isNoTrack;
    }
    
    @Override
    public boolean realmGet$isNotSelected() {
        return isNotSelected;
    }
    
    @Override
    public String realmGet$name() {
        return name;
    }
    
    @Override
    public int realmGet$orderValue() {
        return orderValue;
    }
    
    @Override
    public String realmGet$tag() {
        return tag;
    }
    
    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }
    
    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }
    
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }
    
    @Override
    public void realmSet$isNoTrack(boolean isNoTrack) {
        this.isNoTrack = isNoTrack;
    }
    
    @Override
    public void realmSet$isNotSelected(boolean isNotSelected) {
        this.isNotSelected = isNotSelected;
    }
    
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
    
    @Override
    public void realmSet$orderValue(int orderValue) {
        this.orderValue = orderValue;
    }
    
    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }
    
}
