/*
 * Stores one Realm-persisted record that ties an item to an attendee and holds that attendee's
 * note, bookmark flag, rating, review text and rating-anonymity flag. Instances are filled either
 * through the setters or by the static fromJsonApi converters, which read a
 * BaseItemExchangeJsonApi source. The list converter feeds each source through the single-item
 * converter and keeps only the results that are not null. Equality and hashing look only at id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseItemExchangeJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RealmClass
public class ItemExchange implements RealmModel {
    /**
     * The primary key is also the only field that equals and hashCode compare, so two copies that
     * differ in note or rating still count as equal.
     */
    @PrimaryKey
    private long id;

    /**
     * Gson reads this value from "item_id". The Realm index supports lookups by item, and
     * attendeeId below is indexed the same way.
     */
    @SerializedName("item_id")
    @Index
    private long itemId;

    @SerializedName("attendee_id")
    @Index
    private long attendeeId;

    private String note;

    private boolean bookmark;

    private float rating;

    private String review;

    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    public ItemExchange() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public boolean isRatingAnonymous() {
        return isRatingAnonymous;
    }

    public void setRatingAnonymous(boolean ratingAnonymous) {
        isRatingAnonymous = ratingAnonymous;
    }

    /**
     * Returns null when the source is null or its string id is empty according to TextUtilsFrame;
     * otherwise it copies every field across. The id goes through Long.parseLong, so "42" becomes
     * 42, while a non-numeric id throws NumberFormatException out of this method.
     */
    @Nullable
    public static <T extends BaseItemExchangeJsonApi> ItemExchange fromJsonApi(@Nullable T jsonApiEntity) {
        if (jsonApiEntity != null) {
            String id = jsonApiEntity.getId();

            if (TextUtilsFrame.isStringNotEmpty(id)) {
                ItemExchange itemExchange = new ItemExchange();
                itemExchange.setId(Long.parseLong(id));
                itemExchange.setItemId(jsonApiEntity.getItemId());
                itemExchange.setAttendeeId(jsonApiEntity.getAttendeeId());
                itemExchange.setNote(jsonApiEntity.getNote());
                itemExchange.setBookmark(jsonApiEntity.getBookmark());
                itemExchange.setRating(jsonApiEntity.getRating());
                itemExchange.setReview(jsonApiEntity.getReview());
                itemExchange.setRatingAnonymous(jsonApiEntity.isRatingAnonymous());
                return itemExchange;
            }
        }

        return null;
    }

    /**
     * Never returns null: a null or empty input gives an empty list, and sources the single-item
     * overload rejects are dropped, so three sources with one blank id give two entities.
     */
    public static <T extends BaseItemExchangeJsonApi> List<ItemExchange> fromJsonApi(List<T> jsonApiEntities) {
        List<ItemExchange> entities = new ArrayList<>();

        if (ListUtils.isNotEmpty(jsonApiEntities)) {
            for (T jsonApiEntity : jsonApiEntities) {
                ItemExchange entity = fromJsonApi(jsonApiEntity);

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
        return "ItemExchange{" +
                "id=" + id +
                ", itemId=" + itemId +
                ", attendeeId=" + attendeeId +
                ", note='" + note + '\'' +
                ", bookmark=" + bookmark +
                ", rating=" + rating +
                ", review='" + review + '\'' +
                ", isRatingAnonymous=" + isRatingAnonymous +
                '}';
    }

    @Override
    public boolean equals(Object otherObject) {
        return (otherObject instanceof ItemExchange)
                && ((ItemExchange) otherObject).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Objects.hashCode boxes the long to Long, whose hash for id 7 is 7, which matches equals
        // comparing id alone.
        return Objects.hashCode(getId());
    }
}
