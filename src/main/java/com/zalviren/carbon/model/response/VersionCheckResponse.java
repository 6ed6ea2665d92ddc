/*
 * Holds the app's current store versions beside BaseResponse's fields; null unless deserialization
 * sets it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Version;

/**
 * The current store versions of the app, read from "version".
 */
public class VersionCheckResponse extends BaseResponse {
    private Version version;

    public Version getVersion() {
        return version;
    }
}
