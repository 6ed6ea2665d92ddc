/*
 * Gives the JSON:API type "question_user" its own class. It reuses the tiny user fields of name
 * and picture and adds nothing else.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseTinyUserJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "question_user" resource: the asker of a question, by name and picture.
 */
@JsonApi(type = "question_user")
public class QuestionUserJsonApi extends BaseTinyUserJsonApi {

    private static final long serialVersionUID = 378050123028930858L;
}
