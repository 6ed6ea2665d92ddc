/*
 * Holds a single region beside BaseResponse's fields; with no setter, only deserialization can set
 * it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Region;

/**
 * One region, read from "region".
 */
public class RegionResponse extends BaseResponse {
    private Region region;

    public Region getRegion() {
        return region;
    }
}
