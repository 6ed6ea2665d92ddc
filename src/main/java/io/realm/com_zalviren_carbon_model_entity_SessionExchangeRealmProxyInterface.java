/*
 * Declares Realm getter and setter pairs for SessionExchange that its proxy implements, so a
 * managed object's fields are read from and written to the database.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed SessionExchange object.
 */
public interface com_zalviren_carbon_model_entity_SessionExchangeRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$sessionId();
    public void realmSet$sessionId(long value);
    public long realmGet$attendeeId();
    public void realmSet$attendeeId(long value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public boolean realmGet$isAttending();
    public void realmSet$isAttending(boolean value);
    /**
     * Apart from note and review every field is primitive, so reminderTime, rating and both flags
     * can never be null.
     */
    public int realmGet$reminderTime();
    public void realmSet$reminderTime(int value);
    public float realmGet$rating();
    public void realmSet$rating(float value);
    public String realmGet$review();
    public void realmSet$review(String value);
    public boolean realmGet$isRatingAnonymous();
    public void realmSet$isRatingAnonymous(boolean value);
}
