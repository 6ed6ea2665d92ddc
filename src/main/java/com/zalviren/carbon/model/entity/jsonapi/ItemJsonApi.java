/*
 * JSON:API resource of type item whose fields Moshi maps from the payload keys named in the
 * annotations. Plain string and primitive attributes are returned as stored. Optional flags and
 * numbers are held boxed, and their getters turn null into false or 0. Relationships are resolved
 * against the document that holds this resource. Each model getter, such as getTracks, hands the
 * resolved list to the matching entity class's fromJsonApi.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "item")
public class ItemJsonApi extends Resource {

    private static final long serialVersionUID = -1253232269155979991L;

    private String name;

    @Json(name = "content_type")
    private String contentType;

    private String overview;

    /**
     * Null when the payload omits the key; getItemIds then returns a new empty array.
     */
    @Json(name = "item_ids")
    @Nullable
    private Long[] itemIds;

    @Json(name = "session_ids")
    @Nullable
    private Long[] sessionIds;

    @Json(name = "picture_url")
    private String pictureUrl;

    @Json(name = "cover_url")
    private String coverUrl;

    /**
     * Nested object, not a relationship; getContentData returns it as is, including null.
     */
    @Json(name = "content_data")
    @Nullable
    private ContentDataJsonApi contentData;

    /**
     * Relationship fields are null when absent; the Api getters below resolve them through
     * getDocument().
     */
    @Nullable
    private HasMany<TrackJsonApi> tracks;

    @Nullable
    private HasMany<RegionJsonApi> regions;

    @Json(name = "property_groups")
    @Nullable
    private HasMany<PropertyGroupJsonApi> propertyGroups;

    @Json(name = "video_rooms")
    @Nullable
    private HasMany<VideoRoomJsonApi> videoRoomsRelation;

    private String url;

    private String info;

    /**
     * Primitive, so a missing order_value reads as 0.
     */
    @Json(name = "order_value")
    private int orderValue;

    @Json(name = "component_id")
    private long componentId;

    @Json(name = "web_platform")
    private String webPlatform;

    /**
     * Boxed optional flag; getForwardData returns false for null.
     */
    @Json(name = "forward_data")
    @Nullable
    private Boolean forwardData;

    @Json(name = "meeting_link")
    private String meetingLink;

    @Json(name = "meeting_link_button_title")
    private String meetingLinkButtonTitle;

    @Json(name = "booth_size")
    private String boothSize;

    @Json(name = "contact_email_button_title")
    private String contactEmailButtonTitle;

    /**
     * Boxed optional values: each getter maps null to false or 0, so an item with no ratings
     * reports averageRating 0 and ratingCount 0.
     */
    @Json(name = "is_contact_email_exist")
    @Nullable
    private Boolean isContactEmailExist;

    @Json(name = "average_rating")
    @Nullable
    private Float averageRating;

    @Json(name = "rating_count")
    @Nullable
    private Long ratingCount;

    private String outcome;

    @Json(name = "is_chat_enabled")
    @Nullable
    private Boolean isChatEnabled;

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getOverview() {
        return overview;
    }

    public Long[] getItemIds() {
        // Returns a fresh zero-length array when the ids are absent, so callers can iterate
        // without a null check; a present array is returned directly, not copied here.
        return itemIds != null ? itemIds : new Long[0];
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Nullable
    public ContentDataJsonApi getContentData() {
        return contentData;
    }

    public List<TrackJsonApi> getTrackJsonApis() {
        // Absent tracks give an empty list, which Track.fromJsonApi then receives.
        if (tracks != null) {
            return tracks.get(getDocument());
        }
        return new ArrayList<>();
    }

    @Nullable
    public List<Track> getTracks() {
        return Track.fromJsonApi(getTrackJsonApis());
    }

    @Nullable
    public List<RegionJsonApi> getRegionJsonApis() {
        // Unlike tracks, property groups and video rooms, absent regions give null, so getRegions
        // passes null to Region.fromJsonApi.
        if (regions != null) {
            return regions.get(getDocument());
        }
        return null;
    }

    @Nullable
    public List<Region> getRegions() {
        return Region.fromJsonApi(getRegionJsonApis());
    }

    public List<PropertyGroupJsonApi> getPropertyGroupApis() {
        // Absent property groups give an empty list, not null.
        if (propertyGroups != null) {
            return propertyGroups.get(getDocument());
        }
        return new ArrayList<>();
    }

    @Nullable
    public List<PropertyGroup> getPropertyGroups() {
        return PropertyGroup.fromJsonApi(getPropertyGroupApis());
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public long getComponentId() {
        return componentId;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public boolean getForwardData() {
        // Same null-to-false mapping as getContactEmailExist and getChatEnabled below.
        return forwardData != null ? forwardData : false;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public String getMeetingLinkButtonTitle() {
        return meetingLinkButtonTitle;
    }

    public String getBoothSize() {
        return boothSize;
    }

    public String getContactEmailButtonTitle() {
        return contactEmailButtonTitle;
    }

    public boolean getContactEmailExist() {
        return isContactEmailExist != null ? isContactEmailExist : false;
    }

    public long getRatingCount() {
        // Null maps to 0; the average rating likewise maps to 0f.
        return ratingCount != null ? ratingCount : 0;
    }

    public float getAverageRating() {
        return averageRating != null ? averageRating : 0;
    }

    public String getOutcome() {
        return outcome;
    }

    public boolean getChatEnabled() {
        return isChatEnabled != null ? isChatEnabled : false;
    }

    public List<VideoRoomJsonApi> getVideoRoomJsonApis() {
        // Absent video rooms give an empty list, which VideoRoom.fromJsonApi then receives.
        if (videoRoomsRelation != null) {
            return videoRoomsRelation.get(getDocument());
        }
        return new ArrayList<>();
    }

    @Nullable
    public List<VideoRoom> getVideoRooms() {
        return VideoRoom.fromJsonApi(getVideoRoomJsonApis());
    }

    public Long[] getSessionIds() {
        // Same empty-array fallback as getItemIds.
        return sessionIds != null ? sessionIds : new Long[0];
    }

    public void setItemIds(@Nullable Long[] itemIds) {
        // Null is accepted and later read back as an empty array.
        this.itemIds = itemIds;
    }

    public void setSessionIds(@Nullable Long[] sessionIds) {
        this.sessionIds = sessionIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setContentData(@Nullable ContentDataJsonApi contentData) {
        this.contentData = contentData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }

    public void setForwardData(boolean forwardData) {
        // Primitive setters on boxed fields autobox, so after such a call the getter no longer
        // falls back to its default.
        this.forwardData = forwardData;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public void setMeetingLinkButtonTitle(String meetingLinkButtonTitle) {
        this.meetingLinkButtonTitle = meetingLinkButtonTitle;
    }

    public void setBoothSize(String boothSize) {
        this.boothSize = boothSize;
    }

    public void setContactEmailButtonTitle(String contactEmailButtonTitle) {
        this.contactEmailButtonTitle = contactEmailButtonTitle;
    }

    public void setContactEmailExist(boolean contactEmailExist) {
        isContactEmailExist = contactEmailExist;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setChatEnabled(boolean chatEnabled) {
        isChatEnabled = chatEnabled;
    }
}
