/*
 * Declares Realm accessor pairs for WebItem; here forwardData is a primitive boolean that cannot
 * be null, unlike the boxed Boolean of the same name in CustomTab.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed WebItem object.
 */
public interface com_zalviren_carbon_model_entity_WebItemRealmProxyInterface {

    public String realmGet$webPlatform();
    public void realmSet$webPlatform(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$forwardData();
    public void realmSet$forwardData(boolean value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
}
