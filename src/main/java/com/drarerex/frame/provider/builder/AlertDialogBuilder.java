/*
 * Setters only store values in fields. show reads them all, builds the AppCompat dialog, shows it,
 * colors the buttons and then replaces the positive button's click handling with onPositiveClick,
 * which checks the input before closing. Each text has a String field and a resource field,
 * resolved by textOf with the String first and resource 0 meaning unset. With an edit text,
 * setUpEditText configures the inflated field before the dialog is created. Each call to show
 * builds a new dialog from the current fields, so one builder can show several.
 */
package com.drarerex.frame.provider.builder;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.dialog.ActionItem;

/**
 * Builds and shows an {@link AlertDialog}: title, message, up to three buttons and an optional
 * edit text. Callers use several names for the same setting; each setter returns the builder.
 * <p>
 * A button shows when its text or its listener is set; without a text it reads "OK" (positive)
 * or "Cancel" (negative, neutral). Every button closes the dialog after its listener ran, except
 * that a required edit text left empty shows its error and keeps the dialog open.
 */
public class AlertDialogBuilder {

    /**
     * title(int) clears this field, so whichever title call ran last decides: a resource then a
     * String shows the String, and a String then a resource shows the resource.
     */
    private String title;
    @StringRes private int titleRes;
    /**
     * Resolved like the title: message(int) clears the String, so the later call wins.
     */
    private String message;
    @StringRes private int messageRes;
    /**
     * Governs the back key. Touches outside close the dialog only when this and
     * canceledOnTouchOutside are both true.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * 0 means unset. A button whose text is 0 still shows, with a default text, when its listener
     * is set; the positive one also shows when an edit text listener is set.
     */
    @StringRes private int positiveTextRes;
    @StringRes private int negativeTextRes;
    @StringRes private int neutralTextRes;
    /**
     * 0 keeps the button's themed text color.
     */
    @ColorRes private int positiveColorRes;
    @ColorRes private int negativeColorRes;
    @ColorRes private int neutralColorRes;
    /**
     * The negative and neutral listeners go to AlertDialog.Builder as they are, so the dialog
     * closes itself after they run; the positive one is called from onPositiveClick.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;

    /**
     * Without it the edit text settings below have no effect and the positive click checks no
     * input.
     */
    private boolean hasEditText;
    private boolean editTextSingleLine;
    /**
     * An empty input is refused when this is true or when editTextError is set; text of only
     * spaces counts as empty.
     */
    private boolean inputRequired;
    private boolean showKeyboard;
    private String editTextHint;
    private String editTextValue;
    private String editTextError;
    /**
     * -1 keeps plain text input.
     */
    private int inputType = -1;
    /**
     * Setting it also makes the positive button appear.
     */
    private ActionItem.OnEditTextInputPostListener editTextListener;

    // <editor-fold defaultState="collapsed" desc="title and message">
    public AlertDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 0 leaves the dialog without a title.
     */
    public AlertDialogBuilder title(@StringRes int titleRes) {
        // Clearing the String lets a resource set later replace a String set earlier.
        this.title = null;
        this.titleRes = titleRes;
        return this;
    }

    public AlertDialogBuilder titleRes(@StringRes int titleRes) { return title(titleRes); }

    public AlertDialogBuilder setTitle(String title) { return title(title); }

    public AlertDialogBuilder setTitle(@StringRes int titleRes) { return title(titleRes); }

    public AlertDialogBuilder setTitleRes(@StringRes int titleRes) { return title(titleRes); }

    public AlertDialogBuilder setTitleById(@StringRes int titleRes) { return title(titleRes); }

    public AlertDialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder message(@StringRes int messageRes) {
        this.message = null;
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialogBuilder messageRes(@StringRes int messageRes) { return message(messageRes); }

    public AlertDialogBuilder setMessage(String message) { return message(message); }

    public AlertDialogBuilder setMessage(@StringRes int messageRes) { return message(messageRes); }

    public AlertDialogBuilder setMessageRes(@StringRes int messageRes) { return message(messageRes); }

    public AlertDialogBuilder setMessageById(@StringRes int messageRes) { return message(messageRes); }

    public AlertDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) { return cancelable(cancelable); }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="positive button">
    public AlertDialogBuilder positiveText(@StringRes int textRes) {
        // 0 clears the text, and then the button shows only if a listener asks for it.
        this.positiveTextRes = textRes;
        return this;
    }

    public AlertDialogBuilder positiveButtonText(@StringRes int textRes) { return positiveText(textRes); }

    public AlertDialogBuilder setPositiveButtonText(@StringRes int textRes) { return positiveText(textRes); }

    public AlertDialogBuilder setPositiveButton(@StringRes int textRes) { return positiveText(textRes); }

    public AlertDialogBuilder setPositiveText(@StringRes int textRes) { return positiveText(textRes); }

    public AlertDialogBuilder setPositiveButtonTextById(@StringRes int textRes) { return positiveText(textRes); }

    public AlertDialogBuilder positiveColor(@ColorRes int colorRes) {
        this.positiveColorRes = colorRes;
        return this;
    }

    public AlertDialogBuilder positiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButtonListener(DialogInterface.OnClickListener listener) { return positiveListener(listener); }

    public AlertDialogBuilder setPositiveClickListener(DialogInterface.OnClickListener listener) { return positiveListener(listener); }

    public AlertDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) { return positiveListener(listener); }

    public AlertDialogBuilder setOnPositiveClickListener(DialogInterface.OnClickListener listener) { return positiveListener(listener); }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="negative button">
    public AlertDialogBuilder negativeText(@StringRes int textRes) {
        this.negativeTextRes = textRes;
        return this;
    }

    public AlertDialogBuilder setNegativeButtonText(@StringRes int textRes) { return negativeText(textRes); }

    public AlertDialogBuilder setNegativeButton(@StringRes int textRes) { return negativeText(textRes); }

    public AlertDialogBuilder setNegativeText(@StringRes int textRes) { return negativeText(textRes); }

    public AlertDialogBuilder negativeColor(@ColorRes int colorRes) {
        this.negativeColorRes = colorRes;
        return this;
    }

    public AlertDialogBuilder negativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder negativeClickListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }

    /**
     * Sets the negative listener, as setOnClickListener below does; neither touches the positive
     * button.
     */
    public AlertDialogBuilder clickListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }

    public AlertDialogBuilder setNegativeClickListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }

    public AlertDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }

    public AlertDialogBuilder setOnNegativeClickListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }

    public AlertDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) { return negativeListener(listener); }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="neutral button">
    public AlertDialogBuilder neutralText(@StringRes int textRes) {
        this.neutralTextRes = textRes;
        return this;
    }

    public AlertDialogBuilder setNeutralText(@StringRes int textRes) { return neutralText(textRes); }

    public AlertDialogBuilder setNeutralButtonTextById(@StringRes int textRes) { return neutralText(textRes); }

    public AlertDialogBuilder neutralColor(@ColorRes int colorRes) {
        this.neutralColorRes = colorRes;
        return this;
    }

    public AlertDialogBuilder neutralListener(DialogInterface.OnClickListener listener) {
        this.neutralListener = listener;
        return this;
    }

    public AlertDialogBuilder setNeutralListener(DialogInterface.OnClickListener listener) { return neutralListener(listener); }

    public AlertDialogBuilder setOnNeutralClickListener(DialogInterface.OnClickListener listener) { return neutralListener(listener); }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="edit text">
    public AlertDialogBuilder hasEditText(boolean hasEditText) {
        this.hasEditText = hasEditText;
        return this;
    }

    public AlertDialogBuilder showEditText(boolean hasEditText) { return hasEditText(hasEditText); }

    public AlertDialogBuilder editTextEnabled(boolean hasEditText) { return hasEditText(hasEditText); }

    public AlertDialogBuilder setEditTextEnabled(boolean hasEditText) { return hasEditText(hasEditText); }

    public AlertDialogBuilder setEditable(boolean hasEditText) { return hasEditText(hasEditText); }

    public AlertDialogBuilder setInputEnabled(boolean hasEditText) { return hasEditText(hasEditText); }

    public AlertDialogBuilder editTextHint(String hint) {
        this.editTextHint = hint;
        return this;
    }

    public AlertDialogBuilder setEditTextHint(String hint) { return editTextHint(hint); }

    public AlertDialogBuilder setHint(String hint) { return editTextHint(hint); }

    public AlertDialogBuilder setInputHint(String hint) { return editTextHint(hint); }

    /**
     * The text the edit text starts with.
     */
    public AlertDialogBuilder editTextValue(String value) {
        this.editTextValue = value;
        return this;
    }

    public AlertDialogBuilder setEditTextValue(String value) { return editTextValue(value); }

    public AlertDialogBuilder setText(String value) { return editTextValue(value); }

    public AlertDialogBuilder setInputText(String value) { return editTextValue(value); }

    /**
     * Shown on the edit text when it is posted empty; giving it makes the input required.
     */
    public AlertDialogBuilder editTextError(String error) {
        this.editTextError = error;
        return this;
    }

    public AlertDialogBuilder editTextSingleLine(boolean singleLine) {
        this.editTextSingleLine = singleLine;
        return this;
    }

    /**
     * An {@link InputType} value, e.g. {@link InputType#TYPE_TEXT_VARIATION_EMAIL_ADDRESS}; -1
     * keeps plain text.
     */
    public AlertDialogBuilder inputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AlertDialogBuilder setInputType(int inputType) { return inputType(inputType); }

    /**
     * A required input posted empty shows the error and keeps the dialog open.
     */
    public AlertDialogBuilder setInputRequired(boolean inputRequired) {
        this.inputRequired = inputRequired;
        return this;
    }

    /**
     * Has effect only when the dialog has an edit text.
     */
    public AlertDialogBuilder setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    /**
     * Gets each change of the text and, on the positive button, the posted text.
     */
    public AlertDialogBuilder editTextListener(ActionItem.OnEditTextInputPostListener listener) {
        this.editTextListener = listener;
        return this;
    }

    public AlertDialogBuilder editTextInputPostListener(ActionItem.OnEditTextInputPostListener listener) { return editTextListener(listener); }

    public AlertDialogBuilder onEditTextInputPost(ActionItem.OnEditTextInputPostListener listener) { return editTextListener(listener); }

    public AlertDialogBuilder setEditTextInputListener(ActionItem.OnEditTextInputPostListener listener) { return editTextListener(listener); }

    public AlertDialogBuilder setOnEditTextInputPostListener(ActionItem.OnEditTextInputPostListener listener) { return editTextListener(listener); }

    public AlertDialogBuilder setOnInputPostListener(ActionItem.OnEditTextInputPostListener listener) { return editTextListener(listener); }
    // </editor-fold>

    public AlertDialog show(AppCompatActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable);
        // Null when neither a String nor a resource was given, and then no title is set.
        String titleText = textOf(title, titleRes);
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        String messageText = textOf(message, messageRes);
        if (messageText != null) {
            builder.setMessage(messageText);
        }

        EditText editText = null;
        if (hasEditText) {
            // Inflated without a parent; the dialog becomes its parent through setView.
            View view = activity.getLayoutInflater().inflate(R.layout.frame_dialog_edit_text, null);
            // The field is looked up by id in the inflated layout and configured before the view
            // is handed to the builder.
            editText = view.findViewById(R.id.editTextDialogInput);
            setUpEditText(editText);
            builder.setView(view);
        }

        // The positive click is wired after show, so a required empty input can keep it open.
        if (positiveTextRes != 0 || positiveListener != null || editTextListener != null) {
            // android.R.string.ok is the default text; the null listener is replaced once the
            // dialog is shown.
            builder.setPositiveButton(positiveTextRes != 0 ? positiveTextRes : android.R.string.ok, null);
        }
        if (negativeTextRes != 0 || negativeListener != null) {
            builder.setNegativeButton(negativeTextRes != 0 ? negativeTextRes : android.R.string.cancel, negativeListener);
        }
        if (neutralTextRes != 0 || neutralListener != null) {
            builder.setNeutralButton(neutralTextRes != 0 ? neutralTextRes : android.R.string.cancel, neutralListener);
        }

        final AlertDialog dialog = builder.create();
        // Example: cancelable true with setCanceledOnTouchOutside(false) gives false, and
        // cancelable false gives false whatever the other field says.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (editText != null && showKeyboard && dialog.getWindow() != null) {
            // Asks for the keyboard to show whenever the dialog window takes focus; the window is
            // checked for null first.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();

        // AlertDialog creates its buttons when shown, so the coloring and the listener replacement
        // must come after show; before it getButton gives null.
        colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColorRes);
        colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColorRes);
        colorButton(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), neutralColorRes);

        final EditText input = editText;
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Null when no positive button was added, and then there is nothing to wire.
        if (positiveButton != null) {
            positiveButton.setOnClickListener(v -> onPositiveClick(dialog, input));
        }
        // The returned dialog is already showing.
        return dialog;
    }

    /**
     * Order: check the input, post it to the edit text listener, run the positive listener, then
     * dismiss. Without an edit text only the last two steps run.
     */
    private void onPositiveClick(AlertDialog dialog, EditText input) {
        if (input != null) {
            String text = input.getText().toString();
            // The check trims, so "  " counts as empty, but the listener later receives the
            // untrimmed text.
            if ((inputRequired || editTextError != null) && text.trim().isEmpty()) {
                input.setError(editTextError != null
                        ? editTextError
                        : ResourceHelper.getString(R.string.frame_dialog_input_required));
                // Returning here keeps the dialog open and runs neither listener.
                return;
            }
            if (editTextListener != null) {
                editTextListener.OnEditTextInputPost(text);
            }
        }
        if (positiveListener != null) {
            // The listener gets the dialog and BUTTON_POSITIVE, as it would from AlertDialog's own
            // handling.
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissed here because the replaced click listener skips AlertDialog's own dismissal
        // after a button click.
        dialog.dismiss();
    }

    private void setUpEditText(EditText editText) {
        // inputType(TYPE_TEXT_VARIATION_EMAIL_ADDRESS) has no class bits, so it gains
        // TYPE_CLASS_TEXT and, unless single line, TYPE_TEXT_FLAG_MULTI_LINE.
        // inputType(TYPE_CLASS_NUMBER) keeps its class and gets no multi-line flag, which only the
        // text class receives.
        int type = inputType == -1 ? InputType.TYPE_CLASS_TEXT : inputType;
        // A bare variation such as TYPE_TEXT_VARIATION_EMAIL_ADDRESS needs its text class.
        if ((type & InputType.TYPE_MASK_CLASS) == 0) {
            type |= InputType.TYPE_CLASS_TEXT;
        }
        if (!editTextSingleLine && (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        editText.setInputType(type);
        editText.setSingleLine(editTextSingleLine);
        if (editTextHint != null) {
            editText.setHint(editTextHint);
        }
        if (editTextValue != null) {
            editText.setText(editTextValue);
            // Puts the cursor after the starting text.
            editText.setSelection(editText.getText().length());
        }
        // Added after setText, so the starting value sends no change callback; from then on every
        // edit sends the whole text.
        if (editTextListener != null) {
            final ActionItem.OnEditTextInputPostListener listener = editTextListener;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Called after every edit with the full current text.
                    listener.OnEditTextInputChange(s.toString());
                }
            });
        }
        // Focus goes to the field, so typing lands there as soon as the dialog opens.
        editText.requestFocus();
    }

    private static void colorButton(Button button, @ColorRes int colorRes) {
        // A null button, meaning one that was never added, or color 0 is left alone.
        if (button != null && colorRes != 0) {
            button.setTextColor(ResourceHelper.getColor(colorRes));
        }
    }

    /**
     * Example: "Hi" with any resource gives "Hi"; null with a resource id gives its string; null
     * with 0 gives null.
     */
    private static String textOf(String text, @StringRes int textRes) {
        if (text != null) {
            return text;
        }
        return textRes != 0 ? ResourceHelper.getString(textRes) : null;
    }
}
