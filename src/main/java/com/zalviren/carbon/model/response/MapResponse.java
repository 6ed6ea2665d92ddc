/*
 * Adds one map to BaseResponse; this Map is the app's entity type, not java.util.Map.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Map;

/**
 * One map, read from "map".
 */
public class MapResponse extends BaseResponse {
    private Map map;

    public Map getMap() {
        return map;
    }
}
