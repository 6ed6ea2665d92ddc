package com.zalviren.carbon.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What the chat tests share: finding what a screen shows by its text.
 */
final class ChatSteps {

    private ChatSteps() {
    }

    /** The last shown TextView with the text: screens added later are drawn over earlier ones. */
    static TextView findText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        TextView found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView inChild = findText(((ViewGroup) view).getChildAt(i), text);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }
}
