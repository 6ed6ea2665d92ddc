/*
 * Base of the event resource chain, mapping a name, picture URL, gathering type and event location
 * relation from JSON:API. BaseMidiEventJsonApi and then BaseEventJsonApi build on it, each adding
 * fields and relations. Moshi fills the plain fields through their @Json key names, while the
 * location relation is resolved lazily from the document the resource belongs to.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.jsonapi.EventLocationJsonApi;
import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.Resource;

public class BaseMiniEventJsonApi extends Resource
        implements BaseMiniEventJsonApiModel {
    private static final long serialVersionUID = 5776687160707612937L;

    @Json(name = "gathering_type")
    private String gatheringType;

    private String name;

    @Json(name = "picture_url")
    private String pictureUrl;

    @Nullable
    @Json(name = "event_location")
    private HasOne<EventLocationJsonApi> eventLocationRelation;

    @Nullable
    @Override
    public EventLocation getEventLocation() {
        return EventLocation.fromJsonApi(getEventLocationJsonApi());
    }

    @Nullable
    public EventLocationJsonApi getEventLocationJsonApi() {
        // Null when the event_location relation was missing. Otherwise it is the related resource,
        // looked up through getDocument().
        return eventLocationRelation != null ? eventLocationRelation.get(getDocument()) : null;
    }

    @Override
    public String getGatheringType() {
        return gatheringType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public void setGatheringType(String gatheringType) {
        this.gatheringType = gatheringType;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
