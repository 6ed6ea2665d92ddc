/*
 * Holds the current app version strings and store URLs for Android and iOS, which Gson fills from
 * the snake_case JSON keys named in each field's annotation.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

public class Version {
    /**
     * Kept as plain strings; no parsing or comparing of versions happens in this class.
     */
    @SerializedName("current_android_version")
    private String currentAndroidVersion;
    @SerializedName("current_ios_version")
    private String currentIosVersion;
    @SerializedName("play_store_url")
    private String playStoreUrl;
    @SerializedName("app_store_url")
    private String appStoreUrl;


    
    public String getCurrentAndroidVersion() {
        return currentAndroidVersion;
    }

    public void setCurrentAndroidVersion(String currentAndroidVersion) {
        this.currentAndroidVersion = currentAndroidVersion;
    }

    public String getCurrentIosVersion() {
        return currentIosVersion;
    }

    public void setCurrentIosVersion(String currentIosVersion) {
        this.currentIosVersion = currentIosVersion;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }
}
