/*
 * Stores one attendee's exchange with one session in Realm and builds it from the API's JSON:API
 * resources. The single fromJsonApi copies every field of a BaseSessionExchangeJsonApi into a new
 * unmanaged instance through the realmSet$ accessors, and the list overload runs it once per
 * entry. Public getters read through realmGet$ so a managed Realm proxy can answer from the
 * database instead of the plain fields. JSON keys come from Gson's SerializedName annotations, and
 * equality and hashing use the id alone, so a refreshed copy of an exchange matches the older one
 * in sets and maps.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseSessionExchangeJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_SessionExchangeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Local copy of one attendee's exchange with one session: attendance, reminder, note, rating and
 * review. Identity is the primary key alone.
 */
@RealmClass
public class SessionExchange implements RealmModel, com_zalviren_carbon_model_entity_SessionExchangeRealmProxyInterface {
    /**
     * Set by parsing the resource's string id in fromJsonApi, so "42" becomes 42.
     */
    @PrimaryKey
    private long id;

    /**
     * Realm indexes this field and attendeeId, which speeds queries that filter on them.
     */
    @SerializedName("session_id")
    @Index
    private long sessionId;

    @SerializedName("attendee_id")
    @Index
    private long attendeeId;

    private String note;

    @SerializedName("is_attending")
    private boolean isAttending;

    @SerializedName("reminder_time")
    private int reminderTime;

    private float rating;

    private String review;

    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    /**
     * A plain new instance skips this branch, while a Realm proxy instance gets its object context
     * injected here so its accessors can reach stored data.
     */
    public SessionExchange() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every getter reads through realmGet$ and never the field, because a managed proxy overrides
     * those accessors to return stored values.
     */
    public long getId() {
        return realmGet$id();
    }

    public long getSessionId() {
        return realmGet$sessionId();
    }

    public String getNote() {
        return realmGet$note();
    }

    public boolean isAttending() {
        return realmGet$isAttending();
    }

    public int getReminderTime() {
        return realmGet$reminderTime();
    }

    public float getRating() {
        return realmGet$rating();
    }

    public String getReview() {
        return realmGet$review();
    }

    public boolean isRatingAnonymous() {
        return realmGet$isRatingAnonymous();
    }

    /**
     * Null for a null entity or one without an id, as for ItemExchange.
     */
    @Nullable
    public static <T extends BaseSessionExchangeJsonApi> SessionExchange fromJsonApi(@Nullable T jsonApiEntity) {
        // A null entity falls through to the final return null.
        if (jsonApiEntity != null) {
            String id = jsonApiEntity.getId();

            // Only a non-empty id is parsed. Long.parseLong then throws NumberFormatException for
            // a non-numeric or out-of-range id such as "abc" or "9223372036854775808", so such
            // input raises an exception rather than returning null.
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                // The new object is unmanaged and is not stored until a caller writes it into a
                // Realm.
                SessionExchange sessionExchange = new SessionExchange();
                sessionExchange.realmSet$id(Long.parseLong(id));
                sessionExchange.realmSet$sessionId(jsonApiEntity.getSessionId());
                sessionExchange.realmSet$attendeeId(jsonApiEntity.getAttendeeId());
                sessionExchange.realmSet$note(jsonApiEntity.getNote());
                sessionExchange.realmSet$isAttending(jsonApiEntity.isAttending());
                sessionExchange.realmSet$reminderTime(jsonApiEntity.getReminderTime());
                // Nothing is checked or clamped: rating, note and review are copied exactly as the
                // resource carries them.
                sessionExchange.realmSet$rating(jsonApiEntity.getRating());
                sessionExchange.realmSet$review(jsonApiEntity.getReview());
                sessionExchange.realmSet$isRatingAnonymous(jsonApiEntity.isRatingAnonymous());
                return sessionExchange;
            }
        }

        return null;
    }

    /**
     * Always a new, possibly empty list; entries that convert to null are dropped.
     */
    public static <T extends BaseSessionExchangeJsonApi> List<SessionExchange> fromJsonApi(List<T> jsonApiEntities) {
        // Returns a fresh list on each call, in input order, with duplicate ids kept. For ids "7",
        // "" and "9", the result holds exchanges 7 and 9.
        List<SessionExchange> entities = new ArrayList<>();

        if (ListUtils.isNotEmpty(jsonApiEntities)) {
            for (T jsonApiEntity : jsonApiEntities) {
                SessionExchange entity = fromJsonApi(jsonApiEntity);

                if (entity != null) {
                    entities.add(entity);
                }
            }
        }

        return entities;
    }

    @Override
    @NonNull
    public String toString() {
        // Reads through realmGet$ so a managed proxy prints its stored values. An unset note or
        // review prints as null inside the quotes.
        return "SessionExchange{" +
                "id=" + realmGet$id() +
                ", sessionId=" + realmGet$sessionId() +
                ", attendeeId=" + realmGet$attendeeId() +
                ", note='" + realmGet$note() + '\'' +
                ", isAttending=" + realmGet$isAttending() +
                ", reminderTime=" + realmGet$reminderTime() +
                ", rating=" + realmGet$rating() +
                ", review='" + realmGet$review() + '\'' +
                ", isRatingAnonymous=" + realmGet$isRatingAnonymous() +
                '}';
    }

    @Override
    public boolean equals(Object otherObject) {
        // instanceof also accepts Realm proxy subclasses, so a managed and an unmanaged copy with
        // the same id are equal even when their ratings differ.
        return (otherObject instanceof SessionExchange)
                && ((SessionExchange) otherObject).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Boxes the id and takes Long.hashCode, so id 5 hashes to 5, consistent with equals
        // comparing ids only.
        return Objects.hashCode(getId());
    }

    @Override
    public long realmGet$id() {
        // On an unmanaged instance these accessors touch the fields directly, while a managed
        // proxy overrides them.
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public void realmSet$sessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public long realmGet$attendeeId() {
        return attendeeId;
    }

    @Override
    public void realmSet$attendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public boolean realmGet$isAttending() {
        return isAttending;
    }

    @Override
    public void realmSet$isAttending(boolean isAttending) {
        this.isAttending = isAttending;
    }

    @Override
    public int realmGet$reminderTime() {
        return reminderTime;
    }

    @Override
    public void realmSet$reminderTime(int reminderTime) {
        this.reminderTime = reminderTime;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public void realmSet$rating(float rating) {
        this.rating = rating;
    }

    @Override
    public String realmGet$review() {
        return review;
    }

    @Override
    public void realmSet$review(String review) {
        this.review = review;
    }

    @Override
    public boolean realmGet$isRatingAnonymous() {
        return isRatingAnonymous;
    }

    @Override
    public void realmSet$isRatingAnonymous(boolean isRatingAnonymous) {
        this.isRatingAnonymous = isRatingAnonymous;
    }
}
