/*
 * Declares Realm accessor pairs for CustomTab's four fields, all object types that may be null,
 * forwardData included as a boxed Boolean.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed CustomTab object.
 */
public interface com_zalviren_carbon_model_entity_CustomTabRealmProxyInterface {

    public Boolean realmGet$forwardData();
    public void realmSet$forwardData(Boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$webPlatform();
    public void realmSet$webPlatform(String value);
}
