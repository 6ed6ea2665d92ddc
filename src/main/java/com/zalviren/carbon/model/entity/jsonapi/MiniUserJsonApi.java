/*
 * Gives the JSON:API type "mini_user" its own class. It reuses the shared mini user fields and
 * adds nothing but its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseMiniUserJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "mini_user" resource: a user by name, picture, title and company.
 */
@JsonApi(type = "mini_user")
public class MiniUserJsonApi extends BaseMiniUserJsonApi {

    private static final long serialVersionUID = 264492701829933378L;
}
