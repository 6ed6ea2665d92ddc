/*
 * Adds to the shared session exchange a has-one link to the session's rating summary. The link is
 * resolved on each call against the document this resource was parsed in.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseSessionExchangeJsonApi;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "session_exchange_rate" resource: the session exchange answered to rating a session,
 * with the session's new rating summary as a relationship.
 */
@JsonApi(type = "session_exchange_rate")
public class SessionExchangeRateJsonApi extends BaseSessionExchangeJsonApi {

    private static final long serialVersionUID = 505091608146817010L;

    /**
     * Holds only the relationship reference; the rating resource itself has to be among the
     * document's included resources to be found.
     */
    @Json(name = "session_rate")
    @Nullable
    private HasOne<SessionRateJsonApi> sessionRate;

    @Nullable
    public SessionRateJsonApi getSessionRateJsonApi() {
        // Null when the relationship is absent or the document does not include it.
        return sessionRate != null ? sessionRate.get(getDocument()) : null;
    }
}
