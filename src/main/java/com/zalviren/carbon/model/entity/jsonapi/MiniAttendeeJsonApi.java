/*
 * The user behind this attendee is resolved from the mini_user relationship against the document
 * this resource was parsed in. It is then converted into a User model through
 * User.fromJsonApiMini.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Attendee resource of type "attendee_user" that only carries its mini user relation.
 */
@JsonApi(type = "attendee_user")
public class MiniAttendeeJsonApi extends Resource {

    private static final long serialVersionUID = -3295268598215594266L;

    /**
     * Null when the payload omits the relationship, in which case getUserJsonApi returns null.
     */
    @Json(name = "mini_user")
    @Nullable
    private HasOne<MiniUserJsonApi> miniUserRelation;

    @Nullable
    public User getUser() {
        // Passes a possibly null mini user to User.fromJsonApiMini.
        return User.fromJsonApiMini(getUserJsonApi());
    }

    @Nullable
    public MiniUserJsonApi getUserJsonApi() {
        if (miniUserRelation != null) {
            return miniUserRelation.get(getDocument());
        }
        return null;
    }
}
