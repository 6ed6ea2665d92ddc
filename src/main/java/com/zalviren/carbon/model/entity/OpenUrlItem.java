/*
 * Gives callers one way to read an openable item's url and platform.
 */
package com.zalviren.carbon.model.entity;

/**
 * An item that opens a url; the web platform "inApp" asks for a custom tab.
 */
public interface OpenUrlItem {

    String getUrl();

    String getWebPlatform();
}
