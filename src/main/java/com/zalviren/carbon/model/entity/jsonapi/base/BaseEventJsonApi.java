/*
 * Adds badge and banner relations to the mid-level event resource, completing the chain from
 * BaseMiniEventJsonApi through BaseMidiEventJsonApi to this class. Each relation is resolved
 * against the owning document on request and then converted to app entities by the matching
 * fromJsonApi method.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.jsonapi.BadgeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.BannerJsonApi;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;

public class BaseEventJsonApi extends BaseMidiEventJsonApi implements BaseEventJsonApiModel {
    private static final long serialVersionUID = 420161981634998528L;

    /**
     * Uses the same visible_badges key as attendees, and is null when the payload omits it.
     */
    @Nullable
    @Json(name = "visible_badges")
    private HasMany<BadgeJsonApi> badgesRelation;

    @Nullable
    @Json(name = "banners")
    private HasMany<BannerJsonApi> bannersRelation;

    @Override
    public List<Badge> getBadges() {
        return Badge.fromJsonApi(getBadgesJsonApi());
    }

    public List<BadgeJsonApi> getBadgesJsonApi() {
        return badgesRelation != null ? badgesRelation.get(getDocument()) : new ArrayList<>();
    }

    @Override
    public List<Banner> getBanners() {
        return Banner.fromJsonApi(getBannersJsonApi());
    }

    public List<BannerJsonApi> getBannersJsonApi() {
        // Absent banners give a new empty list, so this method never returns null.
        return bannersRelation != null ? bannersRelation.get(getDocument()) : new ArrayList<>();
    }
}
