/*
 * Filled only by deserialization because it has no setters, so title and body stay null unless the
 * JSON carries them.
 */
package com.zalviren.carbon.model.entity;

/**
 * The message part of an API response's meta block, with a title and a body to show the user.
 */
public class RetMessage {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
