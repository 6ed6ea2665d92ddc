/*
 * Read-only Q&A settings. It names the target they apply to by id and type and holds three on/off
 * switches, all mapped by Moshi from snake_case keys.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * JSON:API "question_and_answer" resource: the Q&A settings of a session, live stream or
 * component.
 */
@JsonApi(type = "question_and_answer")
public class QuestionAndAnswerJsonApi extends Resource {

    private static final long serialVersionUID = 873330423560873630L;

    /**
     * Boxed, so a missing target id reads as null rather than 0.
     */
    @Json(name = "target_id")
    @Nullable
    private Long targetId;

    @Json(name = "target_type")
    private String targetType;

    /**
     * Primitive flags: a missing key leaves false, so an unsent switch reads as off.
     */
    @Json(name = "is_enabled")
    private boolean isEnabled;

    @Json(name = "is_moderation_enabled")
    private boolean isModerationEnabled;

    @Json(name = "is_anonymous_enabled")
    private boolean isAnonymousEnabled;

    @Nullable
    public Long getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isModerationEnabled() {
        return isModerationEnabled;
    }

    public boolean isAnonymousEnabled() {
        return isAnonymousEnabled;
    }
}
