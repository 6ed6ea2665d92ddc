/*
 * Gives the JSON:API type "session_exchange" its own class. It reuses the shared session exchange
 * fields and adds only its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseSessionExchangeJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "session_exchange" resource: the signed-in attendee's attendance, reminder, note and
 * rating of a session.
 */
@JsonApi(type = "session_exchange")
public class SessionExchangeJsonApi extends BaseSessionExchangeJsonApi {

    private static final long serialVersionUID = 756044091480429554L;
}
