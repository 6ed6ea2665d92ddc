/*
 * Holds one component of an event as a Realm-persisted model and builds it from JSON API objects.
 * fromJsonApi turns each ComponentJsonApi with a non-empty id into a Component, copying its fields
 * and its Settings, and drops the rest. The public getters and setters pass through the realm$
 * accessors, so a Realm proxy subclass can redirect field access to the database. Most display
 * flags are read from the attached Settings and fall back to a fixed default when it is null.
 * getEvent looks up the parent Event by eventId in a Realm.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.ComponentJsonApi;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_ComponentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class Component implements RealmModel, com_zalviren_carbon_model_entity_ComponentRealmProxyInterface {

    /**
     * Primary key in Realm, and the only field that equals and hashCode compare.
     */
    @PrimaryKey
    private long id;

    private String name;

    @SerializedName("picture_url")
    private String pictureUrl;

    @SerializedName("order_value")
    private int orderValue;

    /**
     * Indexed because fetchEvent queries Event rows by this value; it is the only link from a
     * component to its event.
     */
    @SerializedName("event_id")
    @Index
    private long eventId;

    @SerializedName("type_id")
    private int typeId;

    /**
     * Boxed so that it can hold null, unlike typeId, which defaults to 0.
     */
    @SerializedName("feature_type_id")
    private Integer featureTypeId;

    private boolean isUpdated;

    /**
     * Not stored by Realm, so it reads false on every object loaded from the database and lives
     * only on this instance.
     */
    @Ignore
    private boolean isDummy;

    /**
     * May be null; the settings-relative methods below check for that before delegating.
     */
    private Settings settings;

    public Component() {
        // When Realm creates this object as a proxy subclass, this attaches its object context; on
        // a plain unmanaged instance the check fails and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Component(long id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the accessor rather than the field so that a proxy stores the id as well.
        realmSet$id(id);
    }

    /**
     * Constructors and Creators
     *
     * @param api Json API Objects
     * @return Components converted from the given objects
     */
    public static List<Component> fromJsonApi(List<ComponentJsonApi> api) {
        // Returns a fresh list even for null or empty input, so callers never get null. Inputs
        // that convert to null are skipped: three items where one has an empty id give a list of
        // two.
        List<Component> components = new ArrayList<>();
        if (ListUtils.isNotEmpty(api)) {
            for (int i = 0; i < api.size(); i++) {
                Component component = fromJsonApi(api.get(i));
                if (component != null) {
                    components.add(component);
                }
            }
        }
        return components;
    }

    @Nullable
    public static Component fromJsonApi(@Nullable ComponentJsonApi value) {
        if (value != null) {
            final String id = value.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                // The id arrives as a string; Long.parseLong throws NumberFormatException for a
                // non-numeric value, and nothing here catches it, so the exception reaches the
                // caller.
                Component component = new Component(Long.parseLong(id));
                component.setName(value.getName());
                component.setPictureUrl(value.getPictureUrl());
                component.setOrderValue(value.getOrderValue());
                component.setEventId(value.getEventId());
                component.setTypeId(value.getTypeId());
                component.setFeatureTypeId(value.getFeatureTypeId());
                // The Settings object is assigned as received. isUpdated and isDummy are not set
                // here and stay false.
                component.setSettings(value.getSettings());
                return component;
            }
        }
        return null;
    }

    /**
     * Setters and Getters
     */

    public long getId() {
        // Each getter reads through realmGet$ so that a managed proxy returns the stored value
        // instead of the plain field.
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String value) {
        realmSet$name(value);
    }

    public String getPictureUrl() {
        return realmGet$pictureUrl();
    }

    public void setPictureUrl(String url) {
        realmSet$pictureUrl(url);
    }

    public long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(long eventId) {
        realmSet$eventId(eventId);
    }

    public int getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(int value) {
        realmSet$typeId(value);
    }

    @Nullable
    public Integer getFeatureTypeId() {
        return realmGet$featureTypeId();
    }

    public void setFeatureTypeId(@Nullable Integer value) {
        realmSet$featureTypeId(value);
    }

    public int getOrderValue() {
        return realmGet$orderValue();
    }

    public void setOrderValue(int value) {
        realmSet$orderValue(value);
    }

    public boolean isUpdated() {
        return realmGet$isUpdated();
    }

    public void setUpdated(boolean value) {
        realmSet$isUpdated(value);
    }

    public boolean isDummy() {
        // Read straight from the field because this flag is not persisted and has no realm$
        // accessor.
        return isDummy;
    }

    public void setDummy(boolean value) {
        isDummy = value;
    }

    public Settings getSettings() {
        return realmGet$settings();
    }

    public void setSettings(Settings value) {
        realmSet$settings(value);
    }

    /*******************************************************************************************
     * Component Settings Relative Functions
     ******************************************************************************************/
    public String getDefaultCalendarView() {
        Settings settings = getSettings();
        // With no Settings, the calendar view falls back to "day".
        return settings != null ? settings.getDefaultCalendarView() : "day";
    }

    public void setDefaultCalendarView(String calendarView) {
        Settings settings = getSettings();
        // When Settings is null the value is dropped, and a later getDefaultCalendarView still
        // returns "day"; the other setters below behave the same way.
        if (settings != null) {
            settings.setDefaultCalendarView(calendarView);
        }
    }

    public boolean isSimpleList() {
        Settings settings = getSettings();
        // A missing Settings counts as true here, as it does for the rating, review, participant
        // and reminder flags below.
        return settings == null || settings.isSimpleList();
    }

    public boolean isShowAverageRating() {
        Settings settings = getSettings();
        return settings == null || settings.isShowAverageRating();
    }

    public void setShowAverageRating(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setShowAverageRating(value);
        }
    }

    public boolean isRatingsEnabled() {
        Settings settings = getSettings();
        return settings == null || settings.isRatingsEnabled();
    }

    public void setRatingsEnabled(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setRatingsEnabled(value);
        }
    }

    public boolean isShowParticipantsOnAgenda() {
        Settings settings = getSettings();
        return settings == null || settings.isShowParticipantsOnAgenda();
    }

    public void setShowParticipantsOnAgenda(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setShowParticipantsOnAgenda(value);
        }
    }

    public boolean isAnonymousReviewEnabled() {
        Settings settings = getSettings();
        return settings == null || settings.isAnonymousReviewEnabled();
    }

    public void setAnonymousReviewEnabled(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setAnonymousReviewEnabled(value);
        }
    }

    public boolean isReviewEnabled() {
        Settings settings = getSettings();
        return settings == null || settings.isReviewEnabled();
    }

    public void setReviewEnabled(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setReviewEnabled(value);
        }
    }

    public boolean isHidden() {
        Settings settings = getSettings();
        // Unlike most flags, a missing Settings makes a component not hidden.
        return settings != null && settings.isHidden();
    }

    public void setHidden(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setHidden(value);
        }
    }

    public boolean isSessionReminderEnabled() {
        Settings settings = getSettings();
        return settings == null || settings.isSessionReminderEnabled();
    }

    public void setSessionRemindersEnabled(boolean value) {
        Settings settings = getSettings();
        if (settings != null) {
            settings.setSessionReminderEnabled(value);
        }
    }

    public boolean isViewerCountEnabled() {
        Settings settings = getSettings();
        // Defaults to false without Settings, and this class offers no setter for it.
        return settings != null && settings.isViewerCountEnabled();
    }

    /********************************************************************************************
     * Relation
     ******************************************************************************************/
    @Nullable
    public Event getEvent() {
        // Opens the default Realm and closes it at the end of the try block. The result passes
        // through copyObjectProperties while the Realm is still open. Callers that already hold a
        // Realm can use the overload below instead.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getEvent(realm);
        }
    }

    @Nullable
    public Event getEvent(Realm realm) {
        return fetchEvent(realm);
    }

    @Nullable
    private Event fetchEvent(Realm realm) {
        // Matches Event.id against this component's eventId. findFirst gives null when no row
        // matches, for example on a component whose eventId was never set and is still 0.
        Event event = realm.where(Event.class)
                .equalTo("id", realmGet$eventId())
                .findFirst();
        if (event != null) {
            return RealmInteractorImpl.copyObjectProperties(realm, event);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone: two instances with id 7 but different names are equal, and
        // hashCode hashes the same id to match.
        return o instanceof Component && ((Component) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Flag values come from the settings-relative methods, so with null Settings they print
        // their defaults rather than nothing.
        return "Component{" +
                "id=" + realmGet$id() +
                ", name='" + realmGet$name() + '\'' +
                ", pictureUrl='" + realmGet$pictureUrl() + '\'' +
                ", orderValue=" + realmGet$orderValue() +
                ", eventId=" + realmGet$eventId() +
                ", isHidden=" + isHidden() +
                ", typeId=" + realmGet$typeId() +
                ", featureTypeId=" + realmGet$featureTypeId() +
                ", isUpdated=" + realmGet$isUpdated() +
                ", isRatingsEnabled=" + isRatingsEnabled() +
                ", showAverageRating=" + isShowAverageRating() +
                ", isReviewEnabled=" + isReviewEnabled() +
                ", isAnonymousReviewEnabled=" + isAnonymousReviewEnabled() +
                ", isShowParticipantsOnAgenda=" + isShowParticipantsOnAgenda() +
                ", isSessionReminderEnabled=" + isSessionReminderEnabled() +
                ", isViewerCountEnabled=" + isViewerCountEnabled() +
                ", settings=" + (realmGet$settings() != null ? realmGet$settings().toString() : null) +
                '}';
    }

    // ..... Methods of Realm ....
    @Override
    public long realmGet$eventId() {
        // These realm$ accessors read and write the plain fields on an unmanaged instance; the
        // getters and setters above call only these.
        return eventId;
    }

    @Override
    public Integer realmGet$featureTypeId() {
        return featureTypeId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isUpdated() {
        return isUpdated;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$orderValue() {
        return orderValue;
    }

    @Override
    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    @Override
    public Settings realmGet$settings() {
        return settings;
    }

    @Override
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$eventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$featureTypeId(@Nullable Integer featureTypeId) {
        this.featureTypeId = featureTypeId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$orderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    @Override
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public void realmSet$settings(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void realmSet$typeId(int typeId) {
        this.typeId = typeId;
    }

}
