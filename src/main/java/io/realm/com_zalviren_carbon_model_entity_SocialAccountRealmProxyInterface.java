/*
 * Declares Realm accessor pairs for SocialAccount; its three numeric fields are primitives that
 * cannot be null, and detail is a string that can.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed SocialAccount object.
 */
public interface com_zalviren_carbon_model_entity_SocialAccountRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public int realmGet$typeId();
    public void realmSet$typeId(int value);
    public String realmGet$detail();
    public void realmSet$detail(String value);
}
