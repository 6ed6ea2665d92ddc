/*
 * Maps a JSON:API "question" resource with Moshi, renaming snake_case keys through @Json. Body,
 * status and update time are plain fields with setters. The asker is held only as a to-one
 * relation: getUserJsonApi resolves it against the parsed document, and getUser passes that
 * result, which may be null, to User.fromJsonApiTiny. The relation has no setter, so it comes only
 * from parsing.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "question")
public class QuestionJsonApi extends Resource {
    private static final long serialVersionUID = 4179603593843285374L;

    private String body;
    private String status;
    /**
     * A missing updated_at leaves this primitive at 0 rather than null.
     */
    @Json(name = "updated_at")
    private long updatedAt;
    @Json(name = "question_user")
    @Nullable
    private HasOne<QuestionUserJsonApi> user;

    public String getBody() {
        return body;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return User.fromJsonApiTiny(getUserJsonApi());
    }

    @Nullable
    public QuestionUserJsonApi getUserJsonApi() {
        // Returns null when the relation is absent; get(...) needs the document this resource was
        // parsed into.
        return user != null ? user.get(getDocument()) : null;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
