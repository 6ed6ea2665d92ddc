/*
 * Plain holder of latitude and longitude with a no-argument constructor and setters, so a
 * reflective mapper can fill it; unset values read 0.0.
 */
package com.zalviren.carbon.model.chatkit.entity;

/**
 * A location shared in a chat message.
 */
public class Location {
    private double latitude;
    private double longitude;

    public Location() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
