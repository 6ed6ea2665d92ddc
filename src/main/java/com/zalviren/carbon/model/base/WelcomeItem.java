/*
 * Feed card whose header depends on the event name passed in.
 */
package com.zalviren.carbon.model.base;

/**
 * The what's up card shown when the feed has nothing else: a welcome to the event.
 */
public class WelcomeItem implements WhatsUpItem {
    private final String eventName;

    public WelcomeItem(String eventName) {
        this.eventName = eventName;
    }

    public String getWelcomeHeader() {
        // A null or empty name gives "Welcome!", and "Summit" gives "Welcome to Summit!".
        return eventName == null || eventName.isEmpty() ? "Welcome!" : "Welcome to " + eventName + "!";
    }

    public String getWelcomeMessage() {
        return "Nothing new yet. Sessions, people and announcements will show up here as the event goes on.";
    }

    @Override
    public int getWhatsUpType() {
        // 0 is none of 1 to 5, so WhatsUpItem's numbering makes this a welcome card.
        return 0;
    }
}
