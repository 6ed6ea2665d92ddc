/*
 * Gives the JSON:API type "midi_event" its own class. It reuses the shared midi event fields and
 * adds nothing but its serial id.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseMidiEventJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "midi_event" resource: an event as event lists show it.
 */
@JsonApi(type = "midi_event")
public class MidiEventJsonApi extends BaseMidiEventJsonApi {

    private static final long serialVersionUID = 39521347442464135L;
}
