/*
 * Gives the JSON:API type "session_rate" its own class. It reuses the shared rating fields and
 * adds only its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseRateJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "session_rate" resource: the rating summary of a session.
 */
@JsonApi(type = "session_rate")
public class SessionRateJsonApi extends BaseRateJsonApi {

    private static final long serialVersionUID = 673853002197012553L;
}
