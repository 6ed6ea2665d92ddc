/*
 * Mutable Gson body; latitude and longitude are strings, so callers format the numbers before
 * setting them and Gson sends them quoted.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body asking for the shake room at a place; the coordinates are sent as strings.
 */
public class RoomRequest {
    private String latitude;

    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
