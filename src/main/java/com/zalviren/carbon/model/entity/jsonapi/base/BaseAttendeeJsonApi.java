/*
 * Maps an attendee resource from a JSON:API payload: a user relation, visible badges, a ban flag
 * and a component id. Relations are held as references and resolved only when a getter runs,
 * against the document returned by getDocument(). The getters therefore give useful results only
 * on a resource that belongs to a parsed document.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.jsonapi.BadgeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.UserJsonApi;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.Resource;

public class BaseAttendeeJsonApi extends Resource {
    private static final long serialVersionUID = 28460039969123136L;

    @Nullable
    private HasOne<UserJsonApi> user;

    /**
     * Read from the JSON key visible_badges, and null when the payload has no such relation.
     */
    @Nullable
    @Json(name = "visible_badges")
    private HasMany<BadgeJsonApi> badges;

    @Json(name = "is_banned")
    private boolean isBanned;

    @Json(name = "component_id")
    private long componentId;

    public List<Badge> getBadges() {
        return Badge.fromJsonApi(getBadgesJsonApi());
    }

    public List<BadgeJsonApi> getBadgesJsonApi() {
        // An absent relation yields a fresh empty list rather than null.
        return badges != null ? badges.get(getDocument()) : new ArrayList<>();
    }

    public long getComponentId() {
        return componentId;
    }

    public User getUser() {
        return User.fromJsonApi(getUserJsonApi());
    }

    @Nullable
    public UserJsonApi getUserJsonApi() {
        return user != null ? user.get(getDocument()) : null;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }
}
