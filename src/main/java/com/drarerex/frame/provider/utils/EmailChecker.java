/*
 * Checks whether a text looks like an e-mail address. A blank check runs first, then the trimmed
 * text is matched whole against Android's EMAIL_ADDRESS pattern.
 */
package com.drarerex.frame.provider.utils;

import android.util.Patterns;

/**
 * Checks the shape of an e-mail address.
 */
public final class EmailChecker {

    private EmailChecker() {
    }

    /**
     * True for a non-empty text that matches Android's e-mail address pattern; surrounding
     * whitespace is ignored.
     */
    public static boolean isValid(CharSequence email) {
        return TextUtilsFrame.isNotBlank(email)
                && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }
}
