/*
 * Extends the mid-level event contract with badge and banner lists, as provided by
 * BaseEventJsonApi.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Banner;

import java.util.List;

public interface BaseEventJsonApiModel extends BaseMidiEventJsonApiModel {

    List<Badge> getBadges();

    List<Banner> getBanners();

}
