/*
 * Holds the text, colour and click listener of one dialog action. The fields are package-visible,
 * so AlertDialogFragment reads and fills them directly. ActionItem.Builder wraps a new item for an
 * AlertDialogFragment.Builder. It appends the item only when addToBuilder or addToDialog is
 * called, and then returns that dialog builder for further chaining.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

/**
 * One action button of an {@link AlertDialogFragment}: its text, text colour and click listener.
 */
public class ActionItem {

    @StringRes
    final int textRes;
    /**
     * 0 leaves the text colour set by the action layout.
     */
    @ColorRes
    int textColorRes;
    View.OnClickListener onClickListener;

    /**
     * Package-private, so actions are created only through the builders here or by
     * AlertDialogFragment itself.
     */
    ActionItem(@StringRes int textRes) {
        this.textRes = textRes;
    }

    /**
     * Listener of a dialog's text field: the posted text, and each change while typing.
     */
    public interface OnEditTextInputPostListener {

        void OnEditTextInputPost(String input);

        default void OnEditTextInputChange(String input) {
            EditTextChangeDefaults.onEditTextInputChange(this, input);
        }
    }

    /**
     * Builds one action, then hands it back to the dialog builder it came from.
     */
    public static class Builder {
        private final AlertDialogFragment.Builder dialogBuilder;
        private final ActionItem actionItem;

        Builder(AlertDialogFragment.Builder dialogBuilder, @StringRes int textRes) {
            this.dialogBuilder = dialogBuilder;
            this.actionItem = new ActionItem(textRes);
        }

        public Builder setTextColor(@ColorRes int textColorRes) {
            actionItem.textColorRes = textColorRes;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            actionItem.onClickListener = onClickListener;
            return this;
        }

        public AlertDialogFragment.Builder addToBuilder() {
            return dialogBuilder.addActionItem(actionItem);
        }

        public AlertDialogFragment.Builder addToDialog() {
            return addToBuilder();
        }
    }
}
