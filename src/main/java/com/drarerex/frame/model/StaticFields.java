/*
 * Holds only constants; the private constructor keeps anyone from creating an instance.
 */
package com.drarerex.frame.model;

/**
 * Constants shared by the frame and the app.
 */
public final class StaticFields {

    /** Separates the parts of a composed key, such as a chat prefix and a component id. */
    public static final String DELIMITER = "_";

    private StaticFields() {
    }
}
