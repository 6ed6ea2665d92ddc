/*
 * Update event typed on a whole ArrayList of attendees, so the complete participant list travels
 * in one message instead of one event per attendee.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.AttendeeItem;

import java.util.ArrayList;

/**
 * Carries the current participants of a video room.
 */
public class UpdateVideoRoomParticipantListEvent extends BaseUpdateEvent<ArrayList<AttendeeItem>> {

    public UpdateVideoRoomParticipantListEvent(@Nullable ArrayList<AttendeeItem> object) {
        super(object);
    }
}
