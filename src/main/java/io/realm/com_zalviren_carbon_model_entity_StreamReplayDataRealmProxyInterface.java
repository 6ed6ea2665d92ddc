/*
 * Declares the same getter and setter pairs for a replay-stream record stored through Realm. Every
 * field name and type matches the live-stream interface one for one.
 */
package io.realm;

public interface com_zalviren_carbon_model_entity_StreamReplayDataRealmProxyInterface {

    /**
     * The id is a primitive long, unlike the String fields, so it can never be null.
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
     * Boxed Boolean, so callers must allow for a null result besides true or false.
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
