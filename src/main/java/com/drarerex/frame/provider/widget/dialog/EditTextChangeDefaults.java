/*
 * Static no-op bodies for the input-change callback of ActionItem.OnEditTextInputPostListener:
 * onEditTextInputChange ignores both the listener and the text, and dispatchInputChange and
 * onInputChange only forward to it, so every form does nothing.
 */
package com.drarerex.frame.provider.widget.dialog;

/**
 * Default body of {@link ActionItem.OnEditTextInputPostListener#OnEditTextInputChange(String)}:
 * a listener that only cares about the posted text ignores the changes. The names are the forms
 * the listeners call it by.
 */
public final class EditTextChangeDefaults {

    private EditTextChangeDefaults() {
    }

    public static void onEditTextInputChange(ActionItem.OnEditTextInputPostListener listener, String input) {
    }

    public static void dispatchInputChange(ActionItem.OnEditTextInputPostListener listener, String input) {
        onEditTextInputChange(listener, input);
    }

    public static void onInputChange(ActionItem.OnEditTextInputPostListener listener, String input) {
        onEditTextInputChange(listener, input);
    }
}
