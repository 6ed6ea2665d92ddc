/*
 * Mutable Gson body; an unset accept flag stays false and so declines.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body accepting (true) or declining (false) a meeting.
 */
public class MeetingRespondRequest {
    private boolean accept;

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
