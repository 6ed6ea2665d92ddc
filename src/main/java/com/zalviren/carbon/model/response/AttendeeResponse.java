/*
 * Adds the new attendee to BaseResponse; read the ret code first, as the attendee stays null when
 * the key is missing.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Attendee;

/**
 * The attendee created by joining an event, read from "attendee"; the ret code tells how the
 * join went.
 */
public class AttendeeResponse extends BaseResponse {
    private Attendee attendee;

    public Attendee getAttendee() {
        return attendee;
    }
}
