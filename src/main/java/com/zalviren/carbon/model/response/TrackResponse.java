/*
 * Holds one track beside BaseResponse's fields; null unless deserialization sets it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Track;

/**
 * One track, read from "track".
 */
public class TrackResponse extends BaseResponse {
    private Track track;

    public Track getTrack() {
        return track;
    }
}
