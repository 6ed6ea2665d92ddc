package com.zalviren.carbon.model.event;

/**
 * Posted when the user was banned from a video room, so the room lists keep the notice.
 */
public class VideoRoomBanNotificationEvent {
}
