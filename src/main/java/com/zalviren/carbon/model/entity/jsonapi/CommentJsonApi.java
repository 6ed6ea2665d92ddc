/*
 * JSON:API resource of type comment with a caption, optional numeric attributes and a mini_user
 * relationship. The numeric getters turn absent values into 0. The author is resolved from the
 * relationship against this resource's document and then converted into a User model through
 * User.fromJsonApiMini.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "comment")
public class CommentJsonApi extends Resource {

    private static final long serialVersionUID = -3139607548331226222L;

    /**
     * Relationship to the author's mini user; it is null when the payload omits it.
     */
    @Json(name = "mini_user")
    @Nullable
    private HasOne<MiniUserJsonApi> miniUserRelation;

    private String caption;

    @Json(name = "created_at")
    @Nullable
    private Long createdAt;

    @Json(name = "post_id")
    @Nullable
    private Long postId;

    @Json(name = "attendee_id")
    @Nullable
    private Long attendeeId;

    public String getCaption() {
        return caption;
    }

    /**
     * Absent timestamp, post id or attendee id reads as 0, so callers cannot tell a missing value
     * from a real 0.
     */
    public long getCreatedAt() {
        return createdAt != null ? createdAt : 0;
    }

    public long getPostId() {
        return postId != null ? postId : 0;
    }

    public long getAttendeeId() {
        return attendeeId != null ? attendeeId : 0;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPostId(long postId) {
        this.postId = postId;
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
        // The related resource is looked up in the document this comment belongs to; without the
        // relationship the result is null.
        if (miniUserRelation != null) {
            return miniUserRelation.get(getDocument());
        }
        return null;
    }
}
