package com.zalviren.carbon.model.event;

/**
 * Posted when the chat time offset changed, so chat screens redraw their times.
 */
public class UpdateChatUIEvent {
}
