/*
 * Immutable Gson body whose one field maps to the key note.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body setting the note on an item or a connection.
 */
public class BaseNoteRequest {
    private final String note;

    public BaseNoteRequest(String note) {
        this.note = note;
    }
}
