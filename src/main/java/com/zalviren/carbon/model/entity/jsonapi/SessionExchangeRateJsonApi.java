package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseSessionExchangeJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "session_exchange_rate" resource: the session exchange answered to rating a session.
 */
@JsonApi(type = "session_exchange_rate")
public class SessionExchangeRateJsonApi extends BaseSessionExchangeJsonApi {

    private static final long serialVersionUID = 505091608146817010L;
}
