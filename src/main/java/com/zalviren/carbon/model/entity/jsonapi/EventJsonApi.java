/*
 * Registers the BaseEventJsonApi fields under the JSON:API type "event"; only its serialVersionUID
 * is added here.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseEventJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "event" resource: the full event with badges and banners.
 */
@JsonApi(type = "event")
public class EventJsonApi extends BaseEventJsonApi {

    private static final long serialVersionUID = 210461106369926703L;
}
