/*
 * Holds a Realm-stored link between a map id and a region id, together with a GeoJSON shape string
 * and a colour string. fromJsonApi turns a MapRegionJsonApi into an entity and returns null for
 * unusable input. The list overload gathers only the entities that are not null. As in the sibling
 * entities, equality and hashing depend only on id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.MapRegionJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class MapRegion implements RealmModel {
    @PrimaryKey
    private long id;

    /**
     * mapId and regionId are plain numbers read from "map_id" and "region_id". They are not Realm
     * links, and unlike the foreign ids in ItemExchange they have no index.
     */
    @SerializedName("map_id")
    private long mapId;

    @SerializedName("region_id")
    private long regionId;

    /**
     * The shape is stored as the raw string under "geo_json", and nothing in this class parses it.
     */
    @SerializedName("geo_json")
    private String geoJson;

    private String color;

    public MapRegion() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public String getGeoJson() {
        return geoJson;
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns null for a null source or one whose id is empty according to TextUtilsFrame. A
     * numeric string such as "15" becomes id 15, while a non-numeric one makes Long.parseLong
     * throw NumberFormatException.
     */
    @Nullable
    public static MapRegion fromJsonApi(@Nullable MapRegionJsonApi jsonApiEntity) {
        if (jsonApiEntity != null) {
            String id = jsonApiEntity.getId();

            if (TextUtilsFrame.isStringNotEmpty(id)) {
                MapRegion mapRegion = new MapRegion();
                mapRegion.setId(Long.parseLong(id));
                mapRegion.setMapId(jsonApiEntity.getMapId());
                mapRegion.setRegionId(jsonApiEntity.getRegionId());
                mapRegion.setGeoJson(jsonApiEntity.getGeoJson());
                mapRegion.setColor(jsonApiEntity.getColor());
                return mapRegion;
            }
        }

        return null;
    }

    /**
     * Never returns null: a null or empty input list gives an empty result. Sources with blank
     * ids, and null elements, are skipped, so the result can be shorter than the input.
     */
    public static List<MapRegion> fromJsonApi(List<MapRegionJsonApi> jsonApiEntities) {
        List<MapRegion> entities = new ArrayList<>();

        if (ListUtils.isNotEmpty(jsonApiEntities)) {
            for (MapRegionJsonApi jsonApiEntity : jsonApiEntities) {
                MapRegion entity = MapRegion.fromJsonApi(jsonApiEntity);

                if (entity != null) {
                    entities.add(entity);
                }
            }
        }

        return entities;
    }

    @Override
    @NonNull
    public String toString() {
        return "MapRegion{" +
                "id=" + id +
                ", mapId=" + mapId +
                ", regionId=" + regionId +
                ", geoJson='" + geoJson + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object otherObject) {
        // Only the id is compared, so the same record loaded twice with a different colour still
        // counts as equal.
        return (otherObject instanceof MapRegion)
                && ((MapRegion) otherObject).getId() == getId();
    }

    @Override
    public int hashCode() {
        // For id 5 this gives 5, because the upper 32 bits are zero and the XOR fold leaves the
        // value as it is.
        return Long.valueOf(getId()).hashCode();
    }
}
