/*
 * Holder of a recording's url and duration, filled through the no-argument constructor and
 * setters; a missing url reads null and a missing duration reads 0.
 */
package com.zalviren.carbon.model.chatkit.entity;

/**
 * A voice recording attached to a chat message: where it is stored and how long it lasts.
 */
public class Voice {
    private String url;
    private int duration;

    public Voice() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
