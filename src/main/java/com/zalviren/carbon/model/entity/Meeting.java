/*
 * Holds one meeting between two users as a Realm-persisted record that Gson and Firestore can also
 * map, with snake_case names for most keys. The static fromJsonApi methods turn API payloads into
 * instances and drop any payload without an id. The user lookups resolve the two participant ids
 * against the User table in a Realm the caller supplies. Identity rests on the numeric id alone,
 * through equals and hashCode.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.MeetingJsonApi;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
@RealmClass
public class Meeting implements RealmModel {
    // Realm primary key, and the only field that equals and hashCode compare.
    @PrimaryKey private long id;
    @Index
    @SerializedName("source_id") @PropertyName("source_id")
    private long sourceId; // From user id
    @Index
    @SerializedName("target_id") @PropertyName("target_id")
    private long targetId; // To user id
    // Gson reads this from conversation_id, while Firestore maps it under message_id to match the
    // annotations on its getter and setter.
    @Index
    @SerializedName("conversation_id") @PropertyName("message_id")
    private String conversationId;
    private String name;
    private String note; // Meeting note
    @SerializedName("is_responded") @PropertyName("is_responded")
    private boolean isResponded;
    @SerializedName("start_time") @PropertyName("start_time")
    private long startTime;
    private long duration;
    private String location;
    private String timezone;

    public Meeting() {
    }

    public Meeting(long id) {
        this.id = id;
    }

    // Returns null when the payload is null or its id is empty. Otherwise the id string goes
    // through Long.parseLong, so a non-numeric id throws NumberFormatException instead of
    // returning null. Every other field except the note is copied as given.
    @Nullable
    public static Meeting fromJsonApi(@Nullable MeetingJsonApi meetingApi) {
        if (meetingApi != null) {
            String id = meetingApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                Meeting meeting = new Meeting(Long.parseLong(id));
                meeting.setSourceId(meetingApi.getSourceId());
                meeting.setTargetId(meetingApi.getTargetId());
                meeting.setConversationId(meetingApi.getConversationId());
                // The note is not copied, so a converted meeting keeps the default null.
                meeting.setResponded(meetingApi.isResponded());
                meeting.setName(meetingApi.getName());
                meeting.setStartTime(meetingApi.getStartTime());
                meeting.setDuration(meetingApi.getDuration());
                meeting.setLocation(meetingApi.getLocation());
                meeting.setTimezone(meetingApi.getTimezone());
                return meeting;
            }
        }
        return null;
    }

    // Never returns null. A null or empty input gives an empty list, and entries that the
    // single-item overload rejects are skipped, so the result can be shorter than the input but
    // keeps its order.
    public static List<Meeting> fromJsonApi(List<MeetingJsonApi> meetingApiList) {
        List<Meeting> meetingList = new ArrayList<>();
        if (ListUtils.isNotEmpty(meetingApiList)) {
            int size = meetingApiList.size();
            for (int i = 0; i < size; i++) {
                Meeting meeting = fromJsonApi(meetingApiList.get(i));
                if (meeting != null) {
                    meetingList.add(meeting);
                }
            }
        }
        return meetingList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @PropertyName("source_id")
    public long getSourceId() {
        return sourceId;
    }

    @PropertyName("source_id")
    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    // Looks up the User whose id equals sourceId in the given Realm and passes the match through
    // RealmInteractorImpl.copyObjectProperties. Returns null when no row matches. @Exclude keeps
    // Firestore from mapping this method.
    @Exclude
    @Nullable
    public User getSourceUser(Realm realm) {
        User user = realm.where(User.class).equalTo("id", Long.valueOf(getSourceId())).findFirst();
        if (user != null) {
            return RealmInteractorImpl.copyObjectProperties(realm, user);
        } else {
            return null;
        }
    }

    @PropertyName("target_id")
    public long getTargetId() {
        return targetId;
    }

    @PropertyName("target_id")
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    // Same lookup as getSourceUser, keyed on targetId instead.
    @Exclude
    @Nullable
    public User getTargetUser(Realm realm) {
        User user = realm.where(User.class).equalTo("id", Long.valueOf(getTargetId())).findFirst();
        if (user != null) {
            return RealmInteractorImpl.copyObjectProperties(realm, user);
        } else {
            return null;
        }
    }

    // The getter and setter carry message_id so that Firestore uses the same key the field
    // declares.
    @PropertyName("message_id")
    public String getConversationId() {
        return conversationId;
    }

    @PropertyName("message_id")
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @PropertyName("is_responded")
    public boolean isResponded() {
        return isResponded;
    }

    @PropertyName("is_responded")
    public void setResponded(boolean responded) {
        isResponded = responded;
    }

    @PropertyName("start_time")
    public long getStartTime() {
        return startTime;
    }

    @PropertyName("start_time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    // Only the id is compared, so two meetings with the same id but different names or times are
    // equal. hashCode hashes that same id to keep the equals contract.
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Meeting && ((Meeting) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    // Lists every stored field, including the note and the responded flag, with the string fields
    // and the flag wrapped in single quotes.
    @Override
    public String toString() {
        return "Meeting{" +
                "id=" + id +
                ", sourceId=" + sourceId +
                ", targetId=" + targetId +
                ", conversationId='" + conversationId + '\'' +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", location='" + location + '\'' +
                ", timezone='" + timezone + '\'' +
                ", note='" + note + '\'' +
                ", isResponded='" + isResponded + '\'' +
                '}';
    }
}
