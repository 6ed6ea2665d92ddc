/*
 * Holds one session as a Realm-stored object that also serves as a list row, an activity-stream
 * entry, a global-search hit and an attendee-interaction target. Instances come either from Gson,
 * through the serialized field names, or from fromJsonApi, which copies a SessionJsonApi field by
 * field into a new Session keyed by its parsed id. The list setters clear and refill the existing
 * RealmList rather than swapping the reference. The owning Component and Event are not stored
 * here; each is looked up by componentId in a Realm every time it is asked for. Fields marked
 * @Ignore live only in memory and are not persisted.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.AttendeeInteractionChecks;
import com.zalviren.carbon.model.base.AttendeeInteractionItem;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ListItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@RealmClass
public class Session implements RealmModel, WhatsUpItem, ListItem, GlobalSearchItem, AttendeeInteractionItem {

    /**
     * Primary key and the only input to equals and hashCode, so two Sessions with the same id
     * compare equal whatever their other fields hold.
     */
    @PrimaryKey private long id;
    /**
     * Indexed for queries by component; it is also the key that fetchEvent and both getComponent
     * variants use to find the owning Component.
     */
    @Index @SerializedName("component_id") private long componentId;
    private String name;
    @SerializedName("start_time") private int startTime;
    @SerializedName("end_time") private int endTime;
    private String overview;
    @SerializedName("order_value") private int orderValue;
    private int capacity;
    /**
     * isSessionLimited compares this against the exact literal "limited".
     */
    @SerializedName("checkin_status") private String checkInStatus;
    @SerializedName("session_exchange") private SessionExchange sessionExchange;
    /**
     * Starts as an empty list so a newly built instance returns a non-null list; setPropertyGroups
     * also re-creates it if it has become null.
     */
    @RealmInteractorImpl.SkipDelete @SerializedName("property_groups") private RealmList<PropertyGroup> propertyGroups = new RealmList<>();
    @RealmInteractorImpl.SkipDelete private Region region;
    @RealmInteractorImpl.SkipDelete private RealmList<Track> tracks = new RealmList<>();
    @SerializedName("item_ids") private RealmList<Long> itemIds = new RealmList<>();
    @SerializedName("average_rating") private float averageRating;
    @SerializedName("rating_count") private long ratingCount;
    /**
     * Set to LIST_ITEM_TYPE_ITEM both here and in the constructor; isMeeting only reports true
     * while it stays so.
     */
    @Ignore private int listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
    /**
     * In-memory flag that isMeeting reads only together with listItemType.
     */
    @Ignore private boolean isMeeting;
    @Ignore private boolean isJoining;

    // stream data
    @SerializedName("is_stream_enabled") private boolean isStreamEnabled;
    @SerializedName("stream_data") private StreamData streamData;

    // realtime data
    @SerializedName("is_chat_enabled") private boolean isChatEnabled;
    @SerializedName("is_qa_enabled") private boolean isQaEnabled;
    @SerializedName("is_polling_enabled") private boolean isPollingEnabled;

    // custom tabs data
    @SerializedName("is_custom_tab_enabled") private boolean isCustomTabEnabled;
    /**
     * Unlike propertyGroups, tracks and itemIds, this list and videoRooms have no initializer, so
     * their getters can return null until the matching setter has run.
     */
    @SerializedName("custom_tab_data") private RealmList<CustomTab> customTabs;

    // video rooms data
    @SerializedName("video_rooms") private RealmList<VideoRoom> videoRooms;

    // local flags
    private boolean isUpdated;

    /**
     * Indexed alongside componentId and filled from the attendee_count key or by fromJsonApi.
     */
    @SerializedName("attendee_count") @Index private long attendeeCount;

    /**
     * Resets listItemType to LIST_ITEM_TYPE_ITEM on every construction, including the no-arg path
     * Realm uses.
     */
    public Session() {
        listItemType = ListItemHelper.LIST_ITEM_TYPE_ITEM;
    }

    public Session(long id) {
        // Runs the no-arg constructor first so listItemType is reset before the id is assigned.
        this();
        this.id = id;
    }

    /**
     * Queries the given Realm for the Component whose id equals componentId and asks it for its
     * Event. It returns null when no such Component is stored. The caller owns the Realm and its
     * lifetime.
     */
    @Nullable
    private Event fetchEvent(Realm realm) {
        Component component = realm.where(Component.class).equalTo("id", getComponentId()).findFirst();
        if (component != null) {
            return component.getEvent(realm);
        }
        return null;
    }

    @Nullable
    public static Session fromJsonApi(@Nullable SessionJsonApi session) {
        if (session != null) {
            String id = session.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                // Long.parseLong throws NumberFormatException for a non-empty id that is not a
                // decimal long, such as "12a", and nothing here catches it.
                Session out = new Session(Long.parseLong(id));
                out.setComponentId(session.getComponentId());
                out.setName(session.getName());
                out.setStartTime(session.getStartTime());
                out.setEndTime(session.getEndTime());
                out.setOverview(session.getOverview());
                out.setOrderValue(session.getOrderValue());
                out.setItemIdList(Arrays.asList(session.getItemIds()));
                out.setCapacity(session.getCapacity());
                out.setCheckInStatus(session.getCheckInStatus());
                out.setAverageRating(session.getAverageRating());
                out.setRatingCount(session.getRatingCount());

                // stream data
                out.setStreamEnabled(session.isStreamEnabled());
                out.setChatEnabled(session.isChatEnabled());
                out.setPollingEnabled(session.isPollingEnabled());
                out.setQaEnabled(session.isQaEnabled());
                out.setAttendeeCount(session.getAttendeeCount());
                // Stream data goes through StreamData's own factory, while the list fields below
                // are passed as they are to setters that copy them into this session's RealmLists.
                out.setStreamData(StreamData.fromJsonApi(session.getStreamData()));

                // property groups
                out.setPropertyGroups(session.getPropertyGroups());

                // region
                out.setRegion(session.getRegion());

                // tracks
                out.setTracks(session.getTracks());

                // custom tab
                out.setCustomTabEnabled(session.isCustomTabEnabled());
                out.setCustomTabs(session.getCustomTabs());

                // video rooms
                out.setVideoRooms(session.getVideoRooms());

                // sessionExchange, isUpdated and the @Ignore flags are not copied, so they keep
                // their defaults.
                return out;
            }
        }

        return null;
    }

    /**
     * Converts each element and drops any that fromJsonApi rejects, so the result can be shorter
     * than the input. For example, three inputs with one empty id yield two sessions. When
     * ListUtils reports the input as empty, the result is a new empty list; the result is never
     * null.
     */
    public static List<Session> fromJsonApi(List<SessionJsonApi> list) {
        List<Session> out = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0, size = list.size(); i < size; i++) {
                Session session = Session.fromJsonApi(list.get(i));
                if (session != null) {
                    out.add(session);
                }
            }
        }
        return out;
    }

    //get type for activity stream
    @Override
    public int getWhatsUpType() {
        // The constant 1 for every session, whatever its fields; getSearchItemType likewise
        // returns 1.
        return 1;
    }

    @Override
    public int getSearchItemType() {
        return 1;
    }

    //get session exchange
    @Nullable
    public SessionExchange getSessionExchange() {
        return sessionExchange;
    }

    public void setSessionExchange(SessionExchange sessionExchange) {
        this.sessionExchange = sessionExchange;
    }

    @Override
    @Nullable
    public Component getComponent() {
        // Resolves through ComponentHelper by id alone; the overload below passes the caller's
        // Realm instead.
        return ComponentHelper.getComponent(getComponentId());
    }

    @Override
    @Nullable
    public Component getComponent(Realm realm) {
        return ComponentHelper.getComponent(realm, getComponentId());
    }

    public long getId() {
        return id;
    }

    @Override
    public long getInteractorId() {
        // The interactor id, component id and title map directly onto the session's id,
        // componentId and name.
        return getId();
    }

    @Override
    public long getInteractorComponentId() {
        return getComponentId();
    }

    @Override
    public String getInteractorTitle() {
        return getName();
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getComponentId() {
        return componentId;
    }

    @Override
    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public List<PropertyGroup> getPropertyGroups() {
        return propertyGroups;
    }

    /**
     * Clears the current list and then adds the given items, keeping the same RealmList object.
     * Passing null or an empty list leaves it empty, for example setPropertyGroups(null) after two
     * groups leaves zero. If the field is null, it is re-created first.
     */
    public void setPropertyGroups(List<PropertyGroup> propertyGroups) {
        if (this.propertyGroups == null) {
            this.propertyGroups = new RealmList<>();
        }
        this.propertyGroups.clear();
        if (ListUtils.isNotEmpty(propertyGroups)) {
            this.propertyGroups.addAll(propertyGroups);
        }
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Same clear-and-refill rule as setPropertyGroups.
     */
    public void setTracks(List<Track> tracks) {
        if (this.tracks == null) {
            this.tracks = new RealmList<>();
        }
        this.tracks.clear();
        if (ListUtils.isNotEmpty(tracks)) {
            this.tracks.addAll(tracks);
        }
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    /**
     * Same clear-and-refill rule; fromJsonApi calls it with the JSON item ids wrapped by
     * Arrays.asList.
     */
    public void setItemIdList(List<Long> itemIds) {
        if (this.itemIds == null) {
            this.itemIds = new RealmList<>();
        }
        this.itemIds.clear();
        if (ListUtils.isNotEmpty(itemIds)) {
            this.itemIds.addAll(itemIds);
        }
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public boolean isStreamEnabled() {
        return isStreamEnabled;
    }

    public void setStreamEnabled(boolean streamEnabled) {
        isStreamEnabled = streamEnabled;
    }

    public StreamData getStreamData() {
        return streamData;
    }

    public void setStreamData(StreamData streamData) {
        this.streamData = streamData;
    }

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        isChatEnabled = chatEnabled;
    }

    public boolean isQaEnabled() {
        return isQaEnabled;
    }

    public void setQaEnabled(boolean qaEnabled) {
        isQaEnabled = qaEnabled;
    }

    public boolean isPollingEnabled() {
        return isPollingEnabled;
    }

    public void setPollingEnabled(boolean pollingEnabled) {
        isPollingEnabled = pollingEnabled;
    }

    public long getAttendeeCount() {
        return attendeeCount;
    }

    public void setAttendeeCount(long attendeeCount) {
        this.attendeeCount = attendeeCount;
    }

    public boolean isCustomTabEnabled() {
        return isCustomTabEnabled;
    }

    public void setCustomTabEnabled(boolean customTabEnabled) {
        isCustomTabEnabled = customTabEnabled;
    }

    public List<CustomTab> getCustomTabs() {
        return customTabs;
    }

    /**
     * Same clear-and-refill rule, which also gives customTabs a non-null list on its first call.
     */
    public void setCustomTabs(List<CustomTab> customTabs) {
        if (this.customTabs == null) {
            this.customTabs = new RealmList<>();
        }
        this.customTabs.clear();
        if (ListUtils.isNotEmpty(customTabs)) {
            this.customTabs.addAll(customTabs);
        }
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public List<VideoRoom> getVideoRooms() {
        return videoRooms;
    }

    /**
     * Same clear-and-refill rule; after this call getVideoRooms no longer returns null.
     */
    public void setVideoRooms(List<VideoRoom> videoRooms) {
        if (this.videoRooms == null) {
            this.videoRooms = new RealmList<>();
        }
        this.videoRooms.clear();
        if (ListUtils.isNotEmpty(videoRooms)) {
            this.videoRooms.addAll(videoRooms);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Null or empty lists print as null rather than [], and nested objects print null when
        // absent.
        return "Session{" +
                "id=" + id +
                ", componentId=" + componentId +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", overview='" + overview + '\'' +
                ", orderValue=" + orderValue +
                ", checkInStatus='" + checkInStatus + '\'' +
                ", capacity=" + capacity +
                ", sessionExchange=" + (sessionExchange != null ? sessionExchange.toString() : null) +
                ", propertyGroups=" + (ListUtils.isNotEmpty(propertyGroups) ? Arrays.toString(this.propertyGroups.toArray()) : null) +
                ", region=" + region +
                ", tracks=" + (ListUtils.isNotEmpty(tracks) ? Arrays.toString(this.tracks.toArray()) : null) +
                ", itemIds=" + (ListUtils.isNotEmpty(itemIds) ? itemIds.toString() : null) +
                ", averageRating=" + averageRating +
                ", ratingCount=" + ratingCount +
                ", listItemType=" + listItemType +
                ", isMeeting=" + isMeeting +
                ", isJoining=" + isJoining +
                ", isStreamEnabled=" + isStreamEnabled +
                ", streamData=" + (streamData != null ? streamData.toString() : null) +
                ", isChatEnabled=" + isChatEnabled +
                ", isQaEnabled=" + isQaEnabled +
                ", isPollingEnabled=" + isPollingEnabled +
                ", isCustomTabEnabled=" + isCustomTabEnabled +
                ", customTabs=" + (ListUtils.isNotEmpty(customTabs) ? Arrays.toString(this.customTabs.toArray()) : null) +
                ", videoRooms=" + (ListUtils.isNotEmpty(videoRooms) ? Arrays.toString(this.videoRooms.toArray()) : null) +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on id alone, so two instances with id 7 are equal even if their names differ;
        // hashCode hashes the same id, which keeps the pair consistent for hash-based collections.
        return obj instanceof Session && ((Session) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    public boolean isSessionLimited() {
        // True only when capacity is positive and checkInStatus is exactly "limited". For example,
        // capacity 50 with "limited" gives true, while capacity 0 with "limited" or capacity 50
        // with a null status gives false. Putting the literal first means a null status yields
        // false instead of throwing.
        return getCapacity() > 0 && "limited".equals(getCheckInStatus());
    }

    // ListItem methods applied to sessions
    @Override
    public int getListItemType() {
        return listItemType;
    }

    @Override
    public void setListItemType(int i) {
        // Any type other than LIST_ITEM_TYPE_ITEM also makes isMeeting report false, although the
        // stored meeting flag keeps its value.
        listItemType = i;
    }

    public boolean isMeeting() {
        // The meeting flag only counts while the list item type is still LIST_ITEM_TYPE_ITEM. After
        // setListItemType changes it, this returns false.
        return isMeeting && listItemType == ListItemHelper.LIST_ITEM_TYPE_ITEM;
    }

    public void setMeeting(boolean meeting) {
        isMeeting = meeting;
    }

    public boolean isJoining() {
        return isJoining;
    }

    public void setJoining(boolean joining) {
        isJoining = joining;
    }

    @Override
    public boolean isCustomDetailActive() {
        // Delegates the whole decision to AttendeeInteractionChecks with this session; the chat,
        // poll, Q&A and custom-tab checks below return the stored flags directly.
        return AttendeeInteractionChecks.isCustomDetailEnabled(this);
    }

    @Override
    public boolean isChatActive() {
        return isChatEnabled();
    }

    @Override
    public boolean isPollActive() {
        return isPollingEnabled();
    }

    @Override
    public boolean isQandAActive() {
        return isQaEnabled();
    }

    @Override
    public boolean isCustomTabActive() {
        return isCustomTabEnabled();
    }

    public Event getEvent() {
        // The default Realm is opened for the lookup and closed by try-with-resources as soon as
        // fetchEvent returns; use getEvent(Realm) to tie the result to a Realm the caller
        // controls.
        try (Realm realm = Realm.getDefaultInstance()) {
            return fetchEvent(realm);
        }
    }

    @Nullable
    public Event getEvent(Realm realm) {
        // Uses the caller's Realm without closing it, so the caller keeps ownership of it.
        return fetchEvent(realm);
    }
}
