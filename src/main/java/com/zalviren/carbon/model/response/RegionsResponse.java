/*
 * Holds a component's region list beside BaseResponse's fields; the getter returns null when
 * nothing set it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Region;

import java.util.List;

/**
 * The regions of a component, read from "regions".
 */
public class RegionsResponse extends BaseResponse {
    private List<Region> regions;

    public List<Region> getRegions() {
        return regions;
    }
}
