/*
 * Declares a getter and setter pair for each field of a live-stream record stored through Realm.
 * Each realmGet$ method has a realmSet$ partner that takes the same type it returns.
 */
package io.realm;

public interface com_zalviren_carbon_model_entity_StreamLiveDataRealmProxyInterface {

    /**
     * The id is a primitive long, so it cannot be null and always holds a number.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$streamProviderType();
    public void realmSet$streamProviderType(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * Boolean is boxed here, so the value may be null as well as true or false.
     */
    public Boolean realmGet$isCcEnabled();
    public void realmSet$isCcEnabled(Boolean value);
    public String realmGet$ccWidgetTextCode();
    public void realmSet$ccWidgetTextCode(String value);
    public String realmGet$ccWidgetAudioCode();
    public void realmSet$ccWidgetAudioCode(String value);
    public String realmGet$webPlatform();
    public void realmSet$webPlatform(String value);
}
