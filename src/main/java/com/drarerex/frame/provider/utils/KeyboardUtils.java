/*
 * Opens and closes the soft keyboard through the system InputMethodManager. hideKeyboard picks a
 * view of the activity and passes it to hideKeyboardFromView, which only needs that view's window
 * token; showKeyboard focuses the view first. Every entry point does nothing on a null context or
 * view, and also when the system service is unavailable.
 */
package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. A null activity or view is ignored.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the keyboard from the view that has the focus in the activity, or from its window
     * when nothing has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view still carries the window's token, so the keyboard can be closed even
            // when no view has the focus.
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        hideKeyboardFromView(activity, view);
    }

    public static void hideKeyboardFromView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        final InputMethodManager inputMethodManager = getInputMethodManager(context);
        if (inputMethodManager != null) {
            // Flags 0 hide the keyboard whether it was opened implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Gives the view the focus and opens the keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The input method opens for the focused view, so the focus is requested before the
        // keyboard is asked for.
        view.requestFocus();
        final InputMethodManager inputMethodManager = getInputMethodManager(context);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
