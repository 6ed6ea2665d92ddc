/*
 * Holds an event badge as a Realm object keyed by its numeric id, built from parsed JSON:API
 * records through fromJsonApi. The list overload drops records for which the single overload
 * returns null. Besides the stored event id, name and color, each badge carries two filter flags
 * and a count that Realm does not store, read and written through the FilterPopupItem overrides.
 * Equality and hashing use only the name, while compareTo orders by id, so sorting and set
 * membership rely on different keys.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.BadgeJsonApi;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RealmClass
public class Badge implements RealmModel, FilterPopupItem, Comparable<Badge> {

    /**
     * Primary key, taken from the server's string id parsed as a long.
     */
    @PrimaryKey
    private long id;

    /**
     * Indexed so that Realm queries filtering badges by event can use the index; filled from the
     * event_id key when Gson reads this class directly.
     */
    @SerializedName("event_id")
    @Index
    private long eventId;

    private String name;
    private String color;

    // used in filtering
    private boolean isNotSelected;
    private boolean isNoTrack;

    // not stored in Realm
    @Ignore
    private int count;

    public Badge() {
        // required by realm
    }

    public Badge(long id) {
        this.id = id;
    }

    /**
     * Returns null when the record is null or its id fails TextUtilsFrame.isStringNotEmpty;
     * otherwise copies the event id, name and color. The id must be a decimal long: "42" gives id
     * 42, while a non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    @Nullable
    public static Badge fromJsonApi(@Nullable BadgeJsonApi badgeJsonApi) {
        Badge badge = null;
        if (badgeJsonApi != null) {
            String serverId = badgeJsonApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(serverId)) {
                badge = new Badge(Long.parseLong(serverId));
                badge.setEventId(badgeJsonApi.getEventId());
                badge.setName(badgeJsonApi.getName());
                badge.setColor(badgeJsonApi.getColor());
            }
        }
        return badge;
    }

    /**
     * Always returns a new list, empty when ListUtils.isNotEmpty rejects the input; records that
     * the single overload turns into null are skipped, so three records with one blank id yield
     * two badges.
     */
    public static List<Badge> fromJsonApi(@Nullable List<BadgeJsonApi> badgeJsonApiList) {
        List<Badge> badgeList = new ArrayList<>();
        if (ListUtils.isNotEmpty(badgeJsonApiList)) {
            for (int i = 0, size = badgeJsonApiList.size(); i < size; i++) {
                Badge badge = fromJsonApi(badgeJsonApiList.get(i));
                if (badge != null) {
                    badgeList.add(badge);
                }
            }
        }
        return badgeList;
    }

    /**
     * A badge without a name equals only itself. It must stay consistent
     * with hashCode, which also uses only the name.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof Badge && getName() != null && getName()
            .equals(((Badge) obj).getName()); //TODO should this be done on name or Id?
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public int getCount() {
        return count;
    }

    public long getEventId() {
        return eventId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTag() {
        return "";
    }

    /**
     * Objects.hashCode gives 0 for a null name, so all unnamed badges share one hash while still
     * being unequal to each other.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getName());
    }

    @Override
    public boolean isNoTrack() {
        return isNoTrack;
    }

    @Override
    public boolean isNotSelected() {
        return isNotSelected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setNoTrack(boolean noTrack) {
        isNoTrack = noTrack;
    }

    @Override
    public void setNotSelected(boolean notSelected) {
        isNotSelected = notSelected;
    }

    @NonNull
    @Override
    public String toString() {
        return "Badge{" +
            "id=" + id +
            ", eventId=" + eventId +
            ", name='" + name + '\'' +
            ", color='" + color + '\'' +
            ", isNotSelected=" + isNotSelected +
            ", isNoTrack=" + isNoTrack +
            ", count=" + count +
            '}';
    }

    /**
     * Orders by ascending id through Long.compare, which avoids the overflow that subtracting two
     * longs could give; ids 5 and 9 give a negative result.
     */
    @Override
    public int compareTo(Badge o) {
        return Long.compare(getId(), o.getId());
    }
}
