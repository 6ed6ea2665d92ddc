/*
 * An EditText that rechecks its text after every edit with a validator set through setValidation,
 * and passes the outcome to InputLayoutErrorChecker on a given TextInputLayout. setValidation only
 * stores state, and the text watcher added in the constructor reads it on each edit. Until a
 * validator is set with at least one icon other than -1, the watcher only logs.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class FrameTextInputEditText extends TextInputEditText {
    /**
     * -1 marks "no icon"; validation runs only while at least one of the two icon fields differs
     * from -1.
     */
    @DrawableRes
    private int errorIconRes = -1;
    @DrawableRes
    private int validIconRes = -1;

    /**
     * Given the current text, with empty text passed as "", and returns whether it is valid; null
     * turns validation off.
     */
    private OnAsyncGetter<Boolean, String> validator;
    private TextInputLayout inputLayout;
    /**
     * When null or empty, the checker runs on every edit instead of only when the valid state
     * flips.
     */
    private String errorMessage;

    /**
     * The watcher reads these fields on each edit, so new settings apply from the next change; the
     * text already shown is not rechecked here.
     */
    public void setValidation(OnAsyncGetter<Boolean, String> validator,
                              @DrawableRes int errorIconRes,
                              @DrawableRes int validIconRes,
                              TextInputLayout inputLayout,
                              String errorMessage)
    {
        this.validator = validator;
        this.errorIconRes = errorIconRes;
        this.validIconRes = validIconRes;
        this.inputLayout = inputLayout;
        this.errorMessage = errorMessage;
    }

    public void setValidationWithIcon(OnAsyncGetter<Boolean, String> validator,
                              @DrawableRes int errorIconRes,
                              TextInputLayout inputLayout)
    {
        // Passes -1 as the valid icon and an empty message: the checker shows the given icon on
        // valid text and adds no error text.
        setValidation(validator, errorIconRes, -1, inputLayout, "");
    }

    public FrameTextInputEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.editTextStyle);
    }


    public FrameTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Registered in the constructor, so every instance validates from creation once
        // setValidation has supplied a validator and an icon.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // if custom validation has been set
                Logger.debug("FrameTextInputEditText", "afterTextChanged() called with: s = [" + s + "]");
                if (FrameTextInputEditText.this.validator != null && (FrameTextInputEditText.this.errorIconRes != -1 || FrameTextInputEditText.this.validIconRes != -1)) {
                    // Normalised so the validator never receives the Editable itself, and receives
                    // "" for empty input.
                    final String text = TextUtilsFrame.isNotEmpty(s) ? s.toString() : "";
                    // get if text passes or not
                    final boolean valid = FrameTextInputEditText.this.validator.onGet(text);
                    // Without a layout, the validator still runs but its result is dropped.
                    if (FrameTextInputEditText.this.inputLayout != null) {
                        // With an error message, the checker runs if it becomes invalid while no
                        // error is shown, or becomes valid while an error is shown. Without one, no
                        // error text is added, but it runs on every edit to show or clear the icon.
                        if (!TextUtilsFrame.isStringNotEmpty(FrameTextInputEditText.this.errorMessage)
                                || (!valid && !FrameTextInputEditText.this.inputLayout.isErrorEnabled()) || (valid && FrameTextInputEditText.this.inputLayout.isErrorEnabled())) {
                            // The result is wrapped in a getter that returns it whatever the
                            // input, so the validator runs once per edit. Example: with a message
                            // set and no error shown, an invalid edit runs the checker; once the
                            // layout reports an error as enabled, further invalid edits skip it
                            // until the text becomes valid.
                            InputLayoutErrorChecker.validate(FrameTextInputEditText.this.inputLayout, FrameTextInputEditText.this.errorMessage, FrameTextInputEditText.this.errorIconRes, FrameTextInputEditText.this.validIconRes, new OnAsyncGetter<Boolean, String>() {
                                @Override public Boolean onGet(String vInside) {
                                    return valid;
                                }

                                @Override
                                public Boolean onGet() {
                                    // The no-argument form is not used by this wrapper and falls
                                    // back to null.
                                    return (Boolean) AsyncGetterFallback.nullResult(this);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
