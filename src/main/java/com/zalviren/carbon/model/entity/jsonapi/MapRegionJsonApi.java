/*
 * Read-only region shape. Moshi fills the map id, region id, GeoJSON and colour from snake_case
 * keys, and the getters return them unchanged.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "map_region" resource: the shape of a region on a map.
 */
@JsonApi(type = "map_region")
public class MapRegionJsonApi extends Resource {

    private static final long serialVersionUID = 619922558137153381L;

    @Json(name = "map_id")
    private long mapId;

    @Json(name = "region_id")
    private long regionId;

    /**
     * Kept as raw text; nothing in this class parses the GeoJSON.
     */
    @Json(name = "geo_json")
    private String geoJson;

    private String color;

    public long getMapId() {
        return mapId;
    }

    public long getRegionId() {
        return regionId;
    }

    public String getGeoJson() {
        return geoJson;
    }

    public String getColor() {
        return color;
    }
}
