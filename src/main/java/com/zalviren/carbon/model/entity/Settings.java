/*
 * Keeps a component's display and feature switches in Realm; Moshi parses them from the settings
 * object of a component resource. Public getters and setters delegate to realmGet$ and realmSet$,
 * so on a managed Realm proxy they read and write stored values rather than these fields. Field
 * initializers decide what a fresh instance reports before JSON or a setter changes it.
 * isSimpleList turns the raw display method into a yes-or-no list style. Unlike SessionExchange,
 * the JSON keys here come from Moshi's Json annotations, not Gson's.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_SettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A component's settings, read with its JSON:API resource. The flags a component reports as on
 * when it has no settings start on here too; isHidden and isViewerCountEnabled start off.
 */
@RealmClass
public class Settings implements RealmModel, com_zalviren_carbon_model_entity_SettingsRealmProxyInterface {

    /**
     * This primary key is written only through realmSet$id, since no public setter exists for it.
     */
    @PrimaryKey
    private long id;
    @Json(name = "is_hidden")
    private boolean isHidden;
    /**
     * When Moshi builds the object through its no-arg constructor, a key missing from the JSON
     * leaves this true, while an explicit false overwrites it. The same holds for the other flags
     * initialized to true.
     */
    @Json(name = "is_ratings_enabled")
    private boolean isRatingsEnabled = true;
    @Json(name = "show_average_rating")
    private boolean showAverageRating = true;
    @Json(name = "is_review_enabled")
    private boolean isReviewEnabled = true;
    @Json(name = "is_anonymous_review_enabled")
    private boolean isAnonymousReviewEnabled = true;
    @Json(name = "show_participants_on_agenda")
    private boolean showParticipantsOnAgenda = true;
    @Json(name = "is_session_reminder_enabled")
    private boolean isSessionReminderEnabled = true;
    /**
     * Only a getter is public, so outside code can read this flag, and JSON parsing or realmSet$
     * are its only writers.
     */
    @Json(name = "is_viewer_count_enabled")
    private boolean isViewerCountEnabled;
    /**
     * The calendar's first view, "day" unless the component says otherwise.
     */
    @Json(name = "default_calendar_view")
    private String defaultCalendarView = "day";
    /**
     * How a custom component lists its items: "simple" (the default) or "detailed".
     */
    @Json(name = "display_method")
    private String displayMethod;

    /**
     * A plain new instance skips this branch, while a Realm proxy instance gets its object context
     * injected so its accessors reach stored data.
     */
    public Settings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ so a managed proxy returns the stored value.
     */
    public boolean isHidden() {
        return realmGet$isHidden();
    }

    /**
     * Setters write through realmSet$, so on a managed instance they must run inside a Realm write
     * transaction or Realm throws.
     */
    public void setHidden(boolean hidden) {
        realmSet$isHidden(hidden);
    }

    public boolean isRatingsEnabled() {
        return realmGet$isRatingsEnabled();
    }

    public void setRatingsEnabled(boolean ratingsEnabled) {
        realmSet$isRatingsEnabled(ratingsEnabled);
    }

    public boolean isShowAverageRating() {
        return realmGet$showAverageRating();
    }

    public void setShowAverageRating(boolean showAverageRating) {
        realmSet$showAverageRating(showAverageRating);
    }

    public boolean isReviewEnabled() {
        return realmGet$isReviewEnabled();
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        realmSet$isReviewEnabled(reviewEnabled);
    }

    public boolean isAnonymousReviewEnabled() {
        return realmGet$isAnonymousReviewEnabled();
    }

    public void setAnonymousReviewEnabled(boolean anonymousReviewEnabled) {
        realmSet$isAnonymousReviewEnabled(anonymousReviewEnabled);
    }

    public boolean isShowParticipantsOnAgenda() {
        return realmGet$showParticipantsOnAgenda();
    }

    public void setShowParticipantsOnAgenda(boolean showParticipantsOnAgenda) {
        realmSet$showParticipantsOnAgenda(showParticipantsOnAgenda);
    }

    public boolean isSessionReminderEnabled() {
        return realmGet$isSessionReminderEnabled();
    }

    public void setSessionReminderEnabled(boolean sessionReminderEnabled) {
        realmSet$isSessionReminderEnabled(sessionReminderEnabled);
    }

    public boolean isViewerCountEnabled() {
        return realmGet$isViewerCountEnabled();
    }

    /**
     * Returns the stored string as is; the setter and JSON can replace the default with any value,
     * including null.
     */
    public String getDefaultCalendarView() {
        return realmGet$defaultCalendarView();
    }

    public void setDefaultCalendarView(String defaultCalendarView) {
        realmSet$defaultCalendarView(defaultCalendarView);
    }

    /**
     * True unless the display method asks for the detailed list.
     */
    public boolean isSimpleList() {
        // Putting the constant first makes a null display method, as on a fresh instance, yield
        // true. "simple", "Detailed" or any other value also gives true, and only the exact,
        // case-sensitive "detailed" gives false.
        return !"detailed".equals(realmGet$displayMethod());
    }

    @Override
    @NonNull
    public String toString() {
        // Reads every field through realmGet$, so a managed proxy prints its stored values.
        // Strings show null inside the quotes when unset.
        return "Settings{" +
                "id=" + realmGet$id() +
                ", isHidden=" + realmGet$isHidden() +
                ", isRatingsEnabled=" + realmGet$isRatingsEnabled() +
                ", showAverageRating=" + realmGet$showAverageRating() +
                ", isReviewEnabled=" + realmGet$isReviewEnabled() +
                ", isAnonymousReviewEnabled=" + realmGet$isAnonymousReviewEnabled() +
                ", showParticipantsOnAgenda=" + realmGet$showParticipantsOnAgenda() +
                ", isSessionReminderEnabled=" + realmGet$isSessionReminderEnabled() +
                ", isViewerCountEnabled=" + realmGet$isViewerCountEnabled() +
                ", defaultCalendarView='" + realmGet$defaultCalendarView() + '\'' +
                ", displayMethod='" + realmGet$displayMethod() + '\'' +
                '}';
    }

    @Override
    public long realmGet$id() {
        // These accessors use plain field access on unmanaged instances, and a managed proxy
        // overrides each of them.
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public void realmSet$isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public boolean realmGet$isRatingsEnabled() {
        return isRatingsEnabled;
    }

    @Override
    public void realmSet$isRatingsEnabled(boolean isRatingsEnabled) {
        this.isRatingsEnabled = isRatingsEnabled;
    }

    @Override
    public boolean realmGet$showAverageRating() {
        return showAverageRating;
    }

    @Override
    public void realmSet$showAverageRating(boolean showAverageRating) {
        this.showAverageRating = showAverageRating;
    }

    @Override
    public boolean realmGet$isReviewEnabled() {
        return isReviewEnabled;
    }

    @Override
    public void realmSet$isReviewEnabled(boolean isReviewEnabled) {
        this.isReviewEnabled = isReviewEnabled;
    }

    @Override
    public boolean realmGet$isAnonymousReviewEnabled() {
        return isAnonymousReviewEnabled;
    }

    @Override
    public void realmSet$isAnonymousReviewEnabled(boolean isAnonymousReviewEnabled) {
        this.isAnonymousReviewEnabled = isAnonymousReviewEnabled;
    }

    @Override
    public boolean realmGet$showParticipantsOnAgenda() {
        return showParticipantsOnAgenda;
    }

    @Override
    public void realmSet$showParticipantsOnAgenda(boolean showParticipantsOnAgenda) {
        this.showParticipantsOnAgenda = showParticipantsOnAgenda;
    }

    @Override
    public boolean realmGet$isSessionReminderEnabled() {
        return isSessionReminderEnabled;
    }

    @Override
    public void realmSet$isSessionReminderEnabled(boolean isSessionReminderEnabled) {
        this.isSessionReminderEnabled = isSessionReminderEnabled;
    }

    /**
     * Besides parsing, this is the only writer of isViewerCountEnabled, since no public setter
     * wraps it.
     */
    @Override
    public boolean realmGet$isViewerCountEnabled() {
        return isViewerCountEnabled;
    }

    @Override
    public void realmSet$isViewerCountEnabled(boolean isViewerCountEnabled) {
        this.isViewerCountEnabled = isViewerCountEnabled;
    }

    @Override
    public String realmGet$defaultCalendarView() {
        return defaultCalendarView;
    }

    @Override
    public void realmSet$defaultCalendarView(String defaultCalendarView) {
        this.defaultCalendarView = defaultCalendarView;
    }

    @Override
    public String realmGet$displayMethod() {
        return displayMethod;
    }

    @Override
    public void realmSet$displayMethod(String displayMethod) {
        // Accepts any string, because isSimpleList checks only for the exact value "detailed".
        this.displayMethod = displayMethod;
    }
}
