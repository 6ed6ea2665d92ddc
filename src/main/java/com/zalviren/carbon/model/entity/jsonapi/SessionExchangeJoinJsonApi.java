/*
 * Gives the JSON:API type "session_exchange_join" its own class. It reuses the shared session
 * exchange fields unchanged.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseSessionExchangeJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "session_exchange_join" resource: the session exchange answered to joining a session.
 */
@JsonApi(type = "session_exchange_join")
public class SessionExchangeJoinJsonApi extends BaseSessionExchangeJsonApi {

    private static final long serialVersionUID = 281705334189611614L;
}
