/*
 * Gives the JSON:API type "session_join" its own class. It carries only what Resource itself
 * holds.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "session_join" resource: the session side of a join answer.
 */
@JsonApi(type = "session_join")
public class SessionJoinJsonApi extends Resource {

    private static final long serialVersionUID = 74842155816459398L;
}
