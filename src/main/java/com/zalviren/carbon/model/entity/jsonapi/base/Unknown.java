/*
 * Registered as the JSON:API fallback type. It adds no fields, so an unmatched resource keeps only
 * what Resource holds and its attributes cannot be read through this class.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Catch-all resource: holds any JSON:API resource whose type no registered class claims,
 * so a document with an unexpected included type still parses.
 */
@JsonApi(type = JsonApi.FALLBACK)
public class Unknown extends Resource {

    private static final long serialVersionUID = 612915856079085326L;
}
