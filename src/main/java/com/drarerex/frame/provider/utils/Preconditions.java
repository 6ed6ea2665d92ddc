/*
 * Null checks that return the reference when it is present and throw NullPointerException
 * otherwise. The exception message can be absent, converted from any object, or built from a
 * template. The formatted variant uses format, which substitutes %s placeholders in order and
 * appends surplus arguments in brackets. The private constructor keeps the class from being
 * instantiated.
 */
package com.drarerex.frame.provider.utils;

import android.text.TextUtils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T pReference) {
        // With the empty message, checkNotNullWithMessage throws a NullPointerException that has
        // no message.
        return checkNotNullWithMessage(pReference, "");
    }

    public static <T> T checkNotNullWithMessage(T pReference, Object pErrorMessage) {
        if (pReference == null) {
            // String.valueOf turns a null message into the text "null", which is not empty and so
            // becomes the exception message.
            String errorString = String.valueOf(pErrorMessage);
            throw !TextUtils.isEmpty(errorString) ? new NullPointerException(errorString) : new NullPointerException();
        } else {
            return pReference;
        }
    }

    public static <T> T checkNotNullFormatted(T pReference, String pErrorFormat, Object... pErrorArgs) {
        if (pReference == null) {
            throw new NullPointerException(format(pErrorFormat, pErrorArgs));
        } else {
            return pReference;
        }
    }

    @SafeVarargs
    public static <T> void checkAllNotNull(Object pReference, T... pValues) {
        if (pValues == null || pValues.length == 0) {
            throw new NullPointerException(String.valueOf(pReference));
        }
        for (T value : pValues) {
            if (value == null) {
                throw new NullPointerException(String.valueOf(pReference));
            }
        }
    }

    /**
     * Only %s is recognized, and each one consumes one argument: format("a %s b %s", 1) gives "a 1
     * b %s", and format("x %s", 1, 2, 3) gives "x 1 [2, 3]".
     */
    static String format(String pTemplate, Object... pArgs) {
        // A null template becomes "null", so the rest of the method never dereferences null.
        pTemplate = String.valueOf(pTemplate);
        // The capacity reserves 16 characters per argument as an estimate; StringBuilder grows if
        // that is exceeded.
        StringBuilder builder = new StringBuilder(pTemplate.length() + 16 * pArgs.length);
        int templateStart = 0;
        int i = 0;

        int placeholderStart;
        while (i < pArgs.length) {
            placeholderStart = pTemplate.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(pTemplate.substring(templateStart, placeholderStart));
            builder.append(pArgs[i++]);
            templateStart = placeholderStart + 2;
        }

        builder.append(pTemplate.substring(templateStart));
        if (i < pArgs.length) {
            builder.append(" [");
            builder.append(pArgs[i++]);

            while (i < pArgs.length) {
                builder.append(", ");
                builder.append(pArgs[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
