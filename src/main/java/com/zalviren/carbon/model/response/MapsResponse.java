/*
 * Holds a component's map list beside BaseResponse's fields; it stays null unless deserialization
 * sets it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Map;

import java.util.List;

/**
 * The maps of a component, read from "maps".
 */
public class MapsResponse extends BaseResponse {
    private List<Map> maps;

    public List<Map> getMaps() {
        return maps;
    }
}
