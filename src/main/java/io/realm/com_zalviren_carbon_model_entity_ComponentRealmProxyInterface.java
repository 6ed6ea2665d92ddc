/*
 * Pairs a realmGet$ and a realmSet$ with each stored field of Component. Realm's proxy for
 * Component implements them, so reads and writes on a managed object go to the database rather
 * than to plain fields.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Settings;

/**
 * Accessor contract for a Realm-managed Component object.
 */
public interface com_zalviren_carbon_model_entity_ComponentRealmProxyInterface {

    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    /**
     * featureTypeId is a boxed Integer, so it may be null, unlike the primitive int fields typeId
     * and orderValue.
     */
    public Integer realmGet$featureTypeId();
    public void realmSet$featureTypeId(Integer value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isUpdated();
    public void realmSet$isUpdated(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$orderValue();
    public void realmSet$orderValue(int value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public Settings realmGet$settings();
    public void realmSet$settings(Settings value);
    public int realmGet$typeId();
    public void realmSet$typeId(int value);
}
