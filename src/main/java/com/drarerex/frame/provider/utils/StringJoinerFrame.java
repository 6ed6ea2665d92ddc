/*
 * Joins character sequences with a delimiter between them and an optional prefix and suffix around
 * the whole. The buffer is created with the prefix on the first add, each later add writes the
 * delimiter first, and toString adds the suffix only to the returned text. With delimiter ",",
 * prefix "[" and suffix "]", adding "a" and "b" yields "[a,b]", and adding nothing yields "[]".
 */
package com.drarerex.frame.provider.utils;

import java.util.Objects;

public final class StringJoinerFrame {
    private final String prefix;
    private final String delimiter;
    private final String suffix;
    /**
     * Stays null until the first add, which is how toString tells an empty joiner from one holding
     * an empty element.
     */
    private StringBuilder buffer;
    private String emptyValue;

    public StringJoinerFrame(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public StringJoinerFrame(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        Objects.requireNonNull(prefix, "The prefix must not be null");
        Objects.requireNonNull(delimiter, "The delimiter must not be null");
        Objects.requireNonNull(suffix, "The suffix must not be null");
        // make defensive copies of arguments
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        // Returned whenever nothing has been added.
        this.emptyValue = this.prefix + this.suffix;
    }

    private StringBuilder prepareBuilder() {
        if (buffer != null) {
            buffer.append(delimiter);
        } else {
            buffer = new StringBuilder().append(prefix);
        }
        return buffer;
    }

    public StringJoinerFrame add(CharSequence newElement) {
        // StringBuilder appends a null element as the text "null".
        prepareBuilder().append(newElement);
        return this;
    }

    @Override
    public String toString() {
        if (buffer == null) {
            return emptyValue;
        } else {
            if (suffix.equals("")) {
                return buffer.toString();
            } else {
                int initialLength = buffer.length();
                String result = buffer.append(suffix).toString();
                // reset value of buffer
                buffer.setLength(initialLength);
                return result;
            }
        }
    }
}
