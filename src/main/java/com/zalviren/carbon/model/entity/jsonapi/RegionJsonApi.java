/*
 * Maps a JSON:API "region" resource with Moshi. Component id, name and the ids of linked items and
 * sessions are plain attributes, while map regions come as a to-many relation resolved against the
 * resource's document. The array and relation getters swap a missing value for an empty array or
 * list, so getMapRegionList always hands MapRegion.fromJsonApi a non-null list.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.MapRegion;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "region")
public class RegionJsonApi extends Resource {
    private static final long serialVersionUID = -8885622210141694030L;

    @Json(name = "component_id")
    private long componentId;
    @Json(name = "item_ids")
    @Nullable
    private Long[] itemIds;
    private String name;
    @Json(name = "session_ids")
    @Nullable
    private Long[] sessionIds;
    @Json(name = "map_regions")
    @Nullable
    private HasMany<MapRegionJsonApi> mapRegionJsonApi;

    public long getComponentId() {
        return componentId;
    }

    /**
     * A missing key yields a new empty array on each call, but a present array is returned as the
     * stored reference, so changes a caller makes to it show up in this object; getSessionIds
     * behaves the same way.
     */
    public Long[] getItemIds() {
        return itemIds == null ? new Long[]{} : itemIds;
    }

    public List<MapRegionJsonApi> getMapRegionJsonApis() {
        return mapRegionJsonApi != null ? mapRegionJsonApi.get(getDocument()) : new ArrayList<>();
    }

    @Nullable
    public List<MapRegion> getMapRegionList() {
        return MapRegion.fromJsonApi(getMapRegionJsonApis());
    }

    public String getName() {
        return name;
    }

    public Long[] getSessionIds() {
        return sessionIds == null ? new Long[]{} : sessionIds;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setItemIds(@Nullable Long[] itemIds) {
        this.itemIds = itemIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionIds(@Nullable Long[] sessionIds) {
        this.sessionIds = sessionIds;
    }
}
