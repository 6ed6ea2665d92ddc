/*
 * Declares the Realm getter and setter pairs that EventApp's proxy implements. The three ids and
 * referEnabled are primitives and cannot be null, while homeLayout and passType are strings that
 * can.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed EventApp object.
 */
public interface com_zalviren_carbon_model_entity_EventAppRealmProxyInterface {

    public long realmGet$appId();
    public void realmSet$appId(long value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public String realmGet$homeLayout();
    public void realmSet$homeLayout(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$passType();
    public void realmSet$passType(String value);
    public boolean realmGet$referEnabled();
    public void realmSet$referEnabled(boolean value);
}
