/*
 * Registers the BaseAttendeeJsonApi fields under the JSON:API type "attendee" and adds nothing but
 * its serialVersionUID.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import com.zalviren.carbon.model.entity.jsonapi.base.BaseAttendeeJsonApi;

import moe.banana.jsonapi2.JsonApi;

/**
 * JSON:API "attendee" resource: an event attendee with its user and visible badges.
 */
@JsonApi(type = "attendee")
public class AttendeeJsonApi extends BaseAttendeeJsonApi {

    private static final long serialVersionUID = 896215938922120756L;
}
