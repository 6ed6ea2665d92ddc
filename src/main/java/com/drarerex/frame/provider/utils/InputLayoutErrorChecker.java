/*
 * Runs a caller-supplied check on the text of a TextInputLayout and shows the outcome on the
 * layout. A pass clears the error and can set a custom end icon; a fail shows the error message
 * and can set an error icon. The caller gets the same boolean back.
 */
package com.drarerex.frame.provider.utils;

import android.widget.EditText;

import androidx.annotation.DrawableRes;

import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Validates the text of a TextInputLayout and shows the result on it.
 */
public final class InputLayoutErrorChecker {

    /** Icon value meaning "no icon". */
    private static final int NO_ICON = -1;

    private InputLayoutErrorChecker() {
    }

    /**
     * Runs the validator on the layout's text. Valid text clears the error and shows the valid
     * icon as end icon; invalid text shows the error message with the error icon. Either icon may
     * be -1 for none.
     *
     * @return whether the text is valid
     */
    public static boolean validate(TextInputLayout inputLayout, String errorMessage,
                                   @DrawableRes int validIconRes, @DrawableRes int errorIconRes,
                                   OnAsyncGetter<Boolean, String> validator) {
        final EditText editText = inputLayout.getEditText();
        // A layout without an EditText, or without text, is checked as the empty string.
        final String text = editText != null && editText.getText() != null ? editText.getText().toString() : "";
        // Only an actual Boolean.TRUE counts as valid, so a null result from the validator is
        // treated as invalid.
        final boolean valid = Boolean.TRUE.equals(validator.onGet(text));

        if (valid) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
            if (validIconRes != NO_ICON) {
                inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                inputLayout.setEndIconDrawable(validIconRes);
            }
        } else {
            if (validIconRes != NO_ICON) {
                // Removes the valid icon that an earlier passing check may have set, so a failing
                // field doesn't show it next to the error.
                inputLayout.setEndIconDrawable(null);
            }
            if (errorIconRes != NO_ICON) {
                inputLayout.setErrorIconDrawable(errorIconRes);
            }
            inputLayout.setError(errorMessage);
        }
        return valid;
    }
}
