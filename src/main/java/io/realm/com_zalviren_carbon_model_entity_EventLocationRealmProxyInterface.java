/*
 * Declares Realm getter and setter pairs for EventLocation, which its proxy implements to reach
 * the stored values.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed EventLocation object.
 */
public interface com_zalviren_carbon_model_entity_EventLocationRealmProxyInterface {

    /**
     * startTime and endTime are boxed Long, so either may be null; latitude and longitude are kept
     * as strings, not numbers.
     */
    public Long realmGet$endTime();
    public void realmSet$endTime(Long value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Long realmGet$startTime();
    public void realmSet$startTime(Long value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
}
