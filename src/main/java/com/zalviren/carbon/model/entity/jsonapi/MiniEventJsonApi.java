/*
 * Gives the JSON:API type "mini_event" its own class. It reuses the shared mini event fields and
 * adds nothing but its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseMiniEventJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "mini_event" resource: an event by name, picture and location only.
 */
@JsonApi(type = "mini_event")
public class MiniEventJsonApi extends BaseMiniEventJsonApi {

    private static final long serialVersionUID = 167752736983928069L;
}
