/*
 * Declares the midi event contract: the mini event accessors plus big picture, event type and
 * event app. Only the picture and type have setters.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import com.zalviren.carbon.model.entity.EventApp;

/**
 * Midi event model: the mini event plus big picture, event type and event app.
 */
public interface BaseMidiEventJsonApiModel extends BaseMiniEventJsonApiModel {

    String getBigPictureUrl();

    EventApp getEventApp();

    String getEventType();

    void setBigPictureUrl(String bigPictureUrl);

    void setEventType(String eventType);
}
