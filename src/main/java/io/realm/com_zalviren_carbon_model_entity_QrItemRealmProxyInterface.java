/*
 * Declares Realm getter and setter pairs for QrItem; code and qrImage are strings that may be
 * null, while componentId and eventId are primitive longs.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed QrItem object.
 */
public interface com_zalviren_carbon_model_entity_QrItemRealmProxyInterface {

    public String realmGet$code();
    public void realmSet$code(String value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public String realmGet$qrImage();
    public void realmSet$qrImage(String value);
}
