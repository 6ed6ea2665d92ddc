/*
 * Declares Realm accessor pairs for Description; id and componentId are primitive longs that
 * cannot be null, while address and overview are strings that can.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed Description object.
 */
public interface com_zalviren_carbon_model_entity_DescriptionRealmProxyInterface {

    public String realmGet$address();
    public void realmSet$address(String value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
}
