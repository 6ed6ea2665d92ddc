// Stand-in replacing ChatKit's MessageInputStyle (com.github.stfalcon:chatkit 0.4.x, not served here): the MessageInput
// attributes read from a layout.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.stfalcon.chatkit.R;

/**
 * Attributes of {@code R.styleable.MessageInput}: showAttachmentButton, inputHint, inputText,
 * inputMaxLines, delayTypingStatus, inputMaxLength.
 */
public class MessageInputStyle {

    private static final int DEFAULT_MAX_LINES = 5;
    private static final int DEFAULT_DELAY_TYPING_STATUS = 1500;

    /**
     * Only these six attributes are read in this stub; ChatKit's MessageInputStyle also reads the
     * input's colors, text size, background and paddings, and the icons and backgrounds of its
     * send and attachment buttons.
     */
    private boolean showAttachmentButton;
    private String inputHint;
    private String inputText;
    private int inputMaxLines;
    private int delayTypingStatus;
    private int inputMaxLength;

    /**
     * Reads the attributes; {@code attrs} may be null, which gives the defaults.
     */
    public static MessageInputStyle parse(Context context, AttributeSet attrs) {
        MessageInputStyle style = new MessageInputStyle();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageInput);
        try {
            style.showAttachmentButton = array.getBoolean(R.styleable.MessageInput_showAttachmentButton, false);
            style.inputHint = array.getString(R.styleable.MessageInput_inputHint);
            style.inputText = array.getString(R.styleable.MessageInput_inputText);
            style.inputMaxLines = array.getInt(R.styleable.MessageInput_inputMaxLines, DEFAULT_MAX_LINES);
            style.delayTypingStatus = array.getInt(R.styleable.MessageInput_delayTypingStatus, DEFAULT_DELAY_TYPING_STATUS);
            style.inputMaxLength = array.getInt(R.styleable.MessageInput_inputMaxLength, -1);
        } finally {
            array.recycle();
        }
        return style;
    }

    public boolean showAttachmentButton() {
        return showAttachmentButton;
    }

    public String getInputHint() {
        return inputHint;
    }

    public String getInputText() {
        return inputText;
    }

    public int getInputMaxLines() {
        return inputMaxLines;
    }

    /**
     * Milliseconds without typing after which the typing listener hears onStopTyping.
     */
    public int getDelayTypingStatus() {
        return delayTypingStatus;
    }

    /**
     * The most characters the input takes, -1 when not limited.
     */
    public int getInputMaxLength() {
        return inputMaxLength;
    }
}
