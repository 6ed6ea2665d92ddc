/*
 * JSON:API resource of type post with caption, picture URL, counters, timestamp, component and
 * attendee ids, and a mini_user relationship to its author. The boxed counters and ids read as 0
 * when absent, so a missing value and a real 0 look the same. The author is resolved against this
 * resource's document and then converted with User.fromJsonApiMini.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "post")
public class PostJsonApi extends Resource {

    private static final long serialVersionUID = 7665589442525323446L;

    @Json(name = "mini_user")
    @Nullable
    private HasOne<MiniUserJsonApi> miniUserRelation;

    /**
     * Boxed counts; getLikeCount and getCommentCount turn null into 0.
     */
    @Json(name = "like_count")
    @Nullable
    private Integer likeCount;

    @Json(name = "comment_count")
    @Nullable
    private Integer commentCount;

    @Json(name = "created_at")
    @Nullable
    private Long createdAt;

    /**
     * Boxed so the key can be missing; getComponentId reports 0 in that case.
     */
    @Json(name = "component_id")
    @Nullable
    private Long componentId;

    private String caption;

    @Json(name = "picture_url")
    private String pictureUrl;

    @Json(name = "attendee_id")
    @Nullable
    private Long attendeeId;

    public String getCaption() {
        return caption;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getLikeCount() {
        return likeCount != null ? likeCount : 0;
    }

    public int getCommentCount() {
        return commentCount != null ? commentCount : 0;
    }

    public long getCreatedAt() {
        return createdAt != null ? createdAt : 0;
    }

    public long getComponentId() {
        return componentId != null ? componentId : 0;
    }

    public long getAttendeeId() {
        return attendeeId != null ? attendeeId : 0;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setLikeCount(int likeCount) {
        // Autoboxes the value, so after this call getLikeCount no longer falls back to 0.
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    @Nullable
    public User getUser() {
        // Passes a possibly null mini user to User.fromJsonApiMini.
        return User.fromJsonApiMini(getUserJsonApi());
    }

    @Nullable
    public MiniUserJsonApi getUserJsonApi() {
        // The related resource is looked up in the document this post belongs to; without the
        // relationship the result is null.
        if (miniUserRelation != null) {
            return miniUserRelation.get(getDocument());
        }
        return null;
    }
}
