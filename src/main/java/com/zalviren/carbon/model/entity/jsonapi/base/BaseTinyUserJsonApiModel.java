/*
 * Declares id, names and picture, each with a setter; this is the contract fromMiniUser fills on
 * any implementing class.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

/**
 * Smallest user model: id, name and picture.
 */
public interface BaseTinyUserJsonApiModel {

    String getId();

    String getFirstName();

    String getLastName();

    String getPictureUrl();

    void setId(String id);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPictureUrl(String pictureUrl);
}
