/*
 * Declares Realm getter and setter pairs for Settings, the proxy's contract for a managed Settings
 * object whose values live in the database.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed Settings object.
 */
public interface com_zalviren_carbon_model_entity_SettingsRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * All eight flags are primitive booleans, so none can be null; only defaultCalendarView and
     * displayMethod, as strings, can be.
     */
    public boolean realmGet$isHidden();
    public void realmSet$isHidden(boolean value);
    public boolean realmGet$isRatingsEnabled();
    public void realmSet$isRatingsEnabled(boolean value);
    public boolean realmGet$showAverageRating();
    public void realmSet$showAverageRating(boolean value);
    public boolean realmGet$isReviewEnabled();
    public void realmSet$isReviewEnabled(boolean value);
    public boolean realmGet$isAnonymousReviewEnabled();
    public void realmSet$isAnonymousReviewEnabled(boolean value);
    public boolean realmGet$showParticipantsOnAgenda();
    public void realmSet$showParticipantsOnAgenda(boolean value);
    public boolean realmGet$isSessionReminderEnabled();
    public void realmSet$isSessionReminderEnabled(boolean value);
    public boolean realmGet$isViewerCountEnabled();
    public void realmSet$isViewerCountEnabled(boolean value);
    /**
     * These two are free strings in this contract; the accessors place no limit on which values
     * they take.
     */
    public String realmGet$defaultCalendarView();
    public void realmSet$defaultCalendarView(String value);
    public String realmGet$displayMethod();
    public void realmSet$displayMethod(String value);
}
