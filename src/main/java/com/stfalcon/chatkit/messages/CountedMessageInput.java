/*
 * Message input that adds a character counter. It inflates its own layout, reads a maximum length
 * from the style attributes, caps the text field with a length filter, and shows "typed/max" while
 * the user types. Setup runs in the constructor after the parent has built the view. When attrs is
 * null or the maximum is -1, no filter is added, and because maxLength is then not positive the
 * counter is never updated.
 */
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.R;

public class CountedMessageInput extends MessageInput {
    private TextView counterView;

    /**
     * Stays 0 when attrs is null and is -1 when no limit is set; the counter is updated only while
     * this value is positive.
     */
    private int maxLength;

    public CountedMessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountedMessageInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupCounter(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.view_counted_message_input;
    }

    private void setupCounter(Context context, AttributeSet attrs) {
        // Looked up before the early returns, so the field is filled whenever the layout contains
        // that id.
        counterView = findViewById(R.id.messageInputCounter);

        if (attrs == null) {
            return;
        }

        MessageInputStyle style = MessageInputStyle.parse(context, attrs);
        maxLength = style.getInputMaxLength();

        // -1 means no maximum length is configured
        if (maxLength == -1) {
            return;
        }
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        this.messageInput.setFilters(filters);

        // A length of 0 hides the counter until the first character is typed.
        updateCounter(0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // findViewById gives null when the layout has no such id, and that case is skipped here.
        if (counterView != null && maxLength > 0) {
            updateCounter(s.length());
        }
    }

    /**
     * With maxLength 140 and 12 characters typed, this shows "12/140" and is visible; at 0
     * characters it is gone.
     */
    private void updateCounter(int length) {
        counterView.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
        String counter = length + "/" + maxLength;
        counterView.setText(counter);
    }
}
