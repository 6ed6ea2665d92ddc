/*
 * Declares the smallest event contract: id, location, gathering type, name and picture. Setters
 * exist only for gathering type, name and picture.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import com.zalviren.carbon.model.entity.EventLocation;

/**
 * Mini event model: id, name, picture, gathering type and location.
 */
public interface BaseMiniEventJsonApiModel {

    /**
     * No setId here, unlike the tiny user model, so the id cannot be set through this interface.
     */
    String getId();

    EventLocation getEventLocation();

    String getGatheringType();

    String getName();

    String getPictureUrl();

    void setGatheringType(String gatheringType);

    void setName(String name);

    void setPictureUrl(String pictureUrl);
}
