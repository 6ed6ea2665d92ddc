/*
 * Holds a component's track list beside BaseResponse's fields; the unannotated field name is the
 * key it is read from.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Track;

import java.util.List;

/**
 * The tracks of a component, read from "tracks".
 */
public class TracksResponse extends BaseResponse {
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
