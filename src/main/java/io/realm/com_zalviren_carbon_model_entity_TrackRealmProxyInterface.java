/*
 * Declares Realm getter and setter pairs for Track, which its proxy implements against the stored
 * object.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed Track object.
 */
public interface com_zalviren_carbon_model_entity_TrackRealmProxyInterface {

    public String realmGet$color();
    public void realmSet$color(String value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * isNoTrack and isNotSelected are independent primitive flags and never null; color and tag
     * are plain strings, and nothing here checks their format.
     */
    public boolean realmGet$isNoTrack();
    public void realmSet$isNoTrack(boolean value);
    public boolean realmGet$isNotSelected();
    public void realmSet$isNotSelected(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$orderValue();
    public void realmSet$orderValue(int value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
}
