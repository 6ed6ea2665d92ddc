/*
 * Gives the JSON:API type "user" its own class. It reuses the full user fields and adds only its
 * serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseUserJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "user" resource: the full user profile with linked accounts.
 */
@JsonApi(type = "user")
public class UserJsonApi extends BaseUserJsonApi {

    private static final long serialVersionUID = 690445759407127997L;
}
