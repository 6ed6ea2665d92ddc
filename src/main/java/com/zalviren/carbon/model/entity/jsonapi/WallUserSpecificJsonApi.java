/*
 * Lists the ids of the wall posts the current attendee reported, liked and commented on. Each
 * getter returns the parsed array, or an empty one when the key was absent.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "wall_user_specific" resource: the wall posts the signed-in attendee reported, liked
 * and commented on.
 */
@JsonApi(type = "wall_user_specific")
public class WallUserSpecificJsonApi extends Resource {

    private static final long serialVersionUID = 40618776251480720L;

    /**
     * Element type is boxed Long, so a null entry inside the array stays null.
     */
    @Json(name = "reported_post_ids")
    @Nullable
    private Long[] reportedPostIds;

    @Json(name = "liked_post_ids")
    @Nullable
    private Long[] likedPostIds;

    @Json(name = "commented_post_ids")
    @Nullable
    private Long[] commentedPostIds;

    public Long[] getReportedPostIds() {
        // Missing arrays read as empty ones, so callers never receive null.
        return reportedPostIds != null ? reportedPostIds : new Long[0];
    }

    public Long[] getLikedPostIds() {
        // When the key was absent, a new empty array is made on each call, so writes to it are
        // lost. When it was present, the parsed array itself is returned, so writes to it change
        // this resource.
        return likedPostIds != null ? likedPostIds : new Long[0];
    }

    public Long[] getCommentedPostIds() {
        return commentedPostIds != null ? commentedPostIds : new Long[0];
    }
}
