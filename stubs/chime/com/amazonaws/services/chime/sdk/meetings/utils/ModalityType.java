// Stand-in for the Amazon Chime SDK's ModalityType (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.utils;

/**
 * A modality an attendee id can carry after '#': "content" marks a screen share.
 */
public enum ModalityType {
    Content("content");

    private final String value;

    ModalityType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
