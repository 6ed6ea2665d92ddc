/*
 * Maps a JSON:API "session" resource into Moshi-bound fields, with snake_case keys renamed by
 * @Json. Counts, times and flags are read directly, and the nullable ones get defaults of 0, false
 * or an empty collection from their getters. Region, tracks, video rooms and property groups
 * arrive as relations that are resolved against the document the resource was parsed into, then
 * turned into model objects by the matching fromJsonApi helpers. Custom tabs and stream data are
 * embedded values that need no document. Relations have no setters, so they come only from
 * parsing.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.CustomTab;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "session")
public class SessionJsonApi extends Resource {
    private static final long serialVersionUID = 8203971470462636588L;
    /**
     * The feature flags are boxed Booleans so a missing key stays null; each is...Enabled getter
     * turns that null into false, so an absent flag and an explicit false look the same to
     * callers.
     */
    @Json(name = "is_stream_enabled")
    @Nullable
    private Boolean isStreamEnabled;
    @Json(name = "attendee_count")
    private long attendeeCount;
    /**
     * Boxed so a missing average_rating stays null; getAverageRating then reports 0, as
     * getRatingCount and getCapacity do for their fields, so an unrated session and one rated 0
     * read alike.
     */
    @Json(name = "average_rating")
    @Nullable
    private Float averageRating;
    @Nullable
    private Integer capacity;
    @Json(name = "component_id")
    private long componentId;
    /**
     * Times are primitive ints, so a missing start_time or end_time reads as 0 rather than null.
     */
    @Json(name = "end_time")
    private int endTime;
    @Json(name = "item_ids")
    @Nullable
    private Long[] itemIds;
    private String name;
    @Json(name = "order_value")
    private int orderValue;
    private String overview;
    @Json(name = "rating_count")
    @Nullable
    private Long ratingCount;
    @Json(name = "start_time")
    private int startTime;
    @Json(name = "checkin_status")
    @Nullable
    private String checkInStatus;
    @Json(name = "is_polling_enabled")
    @Nullable
    private Boolean isPollingEnabled;
    @Json(name = "is_chat_enabled")
    @Nullable
    private Boolean isChatEnabled;
    @Json(name = "is_qa_enabled")
    @Nullable
    private Boolean isQaEnabled;
    @Json(name = "is_custom_tab_enabled")
    @Nullable
    private Boolean isCustomTabEnabled;
    /**
     * Custom tabs are an embedded list of CustomTab values in the attributes, not a relation, so
     * reading them needs no document.
     */
    @Json(name = "custom_tab_data")
    @Nullable
    private List<CustomTab> customTabs;
    @Json(name = "stream_data")
    @Nullable
    private StreamDataJsonApi streamData;
    /**
     * Resolved by getRegionJsonApi against getDocument(); null when the session carries no region
     * relation.
     */
    @Nullable
    private HasOne<RegionJsonApi> region;
    @Nullable
    private HasMany<TrackJsonApi> tracks;
    @Json(name = "video_rooms")
    @Nullable
    private HasMany<VideoRoomJsonApi> videoRoomsRelation;
    @Json(name = "property_groups")
    @Nullable
    private HasMany<PropertyGroupJsonApi> propertyGroups;

    public long getAttendeeCount() {
        return attendeeCount;
    }

    public float getAverageRating() {
        return averageRating != null ? averageRating : 0;
    }

    public int getCapacity() {
        return capacity != null ? capacity : 0;
    }

    @Nullable
    public String getCheckInStatus() {
        return checkInStatus;
    }

    public long getComponentId() {
        return componentId;
    }

    public List<CustomTab> getCustomTabs() {
        return customTabs == null ? new ArrayList<>() : customTabs;
    }

    public int getEndTime() {
        return endTime;
    }

    public Long[] getItemIds() {
        return itemIds == null ? new Long[]{} : itemIds;
    }

    public String getName() {
        return name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getOverview() {
        return overview;
    }

    /**
     * When property_groups is absent this returns a new empty list, so PropertyGroup.fromJsonApi
     * always gets a non-null list; tracks and video rooms follow the same pattern.
     */
    public List<PropertyGroupJsonApi> getPropertyGroupApis() {
        return propertyGroups != null ? propertyGroups.get(getDocument()) : new ArrayList<>();
    }

    @Nullable
    public List<PropertyGroup> getPropertyGroups() {
        return PropertyGroup.fromJsonApi(getPropertyGroupApis());
    }

    public long getRatingCount() {
        return ratingCount != null ? ratingCount : 0;
    }

    /**
     * Unlike the list helpers, this can pass null to Region.fromJsonApi when there is no region
     * relation.
     */
    @Nullable
    public Region getRegion() {
        return Region.fromJsonApi(getRegionJsonApi());
    }

    @Nullable
    public RegionJsonApi getRegionJsonApi() {
        return region != null ? region.get(getDocument()) : null;
    }

    public int getStartTime() {
        return startTime;
    }

    @Nullable
    public StreamDataJsonApi getStreamData() {
        return streamData;
    }

    public List<TrackJsonApi> getTrackJsonApis() {
        return tracks != null ? tracks.get(getDocument()) : new ArrayList<>();
    }

    @Nullable
    public List<Track> getTracks() {
        return Track.fromJsonApi(getTrackJsonApis());
    }

    public List<VideoRoomJsonApi> getVideoRoomJsonApis() {
        return videoRoomsRelation != null ? videoRoomsRelation.get(getDocument()) : new ArrayList<>();
    }

    @Nullable
    public List<VideoRoom> getVideoRooms() {
        return VideoRoom.fromJsonApi(getVideoRoomJsonApis());
    }

    public boolean isChatEnabled() {
        return isChatEnabled != null ? isChatEnabled : false;
    }

    /**
     * Returns a boxed Boolean, unlike the other flag getters, but never null because of the false
     * fallback.
     */
    public Boolean isCustomTabEnabled() {
        return isCustomTabEnabled != null ? isCustomTabEnabled : false;
    }

    public boolean isPollingEnabled() {
        return isPollingEnabled != null ? isPollingEnabled : false;
    }

    public boolean isQaEnabled() {
        return isQaEnabled != null ? isQaEnabled : false;
    }

    public boolean isStreamEnabled() {
        return isStreamEnabled != null ? isStreamEnabled : false;
    }

    public void setAttendeeCount(long attendeeCount) {
        this.attendeeCount = attendeeCount;
    }

    /**
     * Boxes the primitive on store, so once set, getAverageRating returns this value instead of
     * the 0 fallback.
     */
    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setChatEnabled(boolean chatEnabled) {
        isChatEnabled = chatEnabled;
    }

    public void setCheckInStatus(@Nullable String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    /**
     * Takes a nullable Boolean, so passing null returns the flag to the missing-key state that
     * isCustomTabEnabled reads as false.
     */
    public void setCustomTabEnabled(@Nullable Boolean customTabEnabled) {
        isCustomTabEnabled = customTabEnabled;
    }

    public void setCustomTabs(List<CustomTab> customTabs) {
        this.customTabs = customTabs;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setItemIds(@Nullable Long[] itemIds) {
        this.itemIds = itemIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPollingEnabled(boolean pollingEnabled) {
        isPollingEnabled = pollingEnabled;
    }

    public void setQaEnabled(boolean qaEnabled) {
        isQaEnabled = qaEnabled;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStreamData(@Nullable StreamDataJsonApi streamData) {
        this.streamData = streamData;
    }

    public void setStreamEnabled(boolean streamEnabled) {
        isStreamEnabled = streamEnabled;
    }
}
