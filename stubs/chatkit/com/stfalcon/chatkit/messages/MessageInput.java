// Stand-in replacing ChatKit's MessageInput (com.github.stfalcon:chatkit 0.4.x, not served here): a text field with a
// send button and an attachment button, reporting submit, typing and attachment requests.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.stfalcon.chatkit.R;

public class MessageInput extends RelativeLayout
        implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    protected EditText messageInput;
    protected ImageButton messageSendButton;
    protected ImageButton attachmentButton;

    private CharSequence input = "";
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;
    private TypingListener typingListener;
    private boolean isTyping;
    private boolean lastFocus;
    private int delayTypingStatusMillis;
    /**
     * ChatKit posts the typing timer through the view itself, so it waits for attachment; this
     * main-looper handler runs it even while the view is detached.
     */
    private final Handler typingHandler = new Handler(Looper.getMainLooper());

    private final Runnable typingTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (isTyping) {
                isTyping = false;
                if (typingListener != null) typingListener.onStopTyping();
            }
        }
    };

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout inflated into this view. It must hold an EditText {@code R.id.messageInput} and
     * the ImageButtons {@code R.id.messageSendButton} and {@code R.id.attachmentButton}. Called
     * from the constructor, before a subclass's fields are set.
     */
    @LayoutRes
    public int getLayout() {
        return R.layout.view_message_input;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public ImageButton getButton() {
        return messageSendButton;
    }

    /**
     * The send button submits the text (and clears it when the listener accepts it); the
     * attachment button asks the attachments listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.messageSendButton) {
            if (onSubmit()) {
                messageInput.setText("");
            }
            typingHandler.removeCallbacks(typingTimerRunnable);
            typingHandler.post(typingTimerRunnable);
        } else if (id == R.id.attachmentButton) {
            if (attachmentsListener != null) attachmentsListener.onAddAttachments();
        }
    }

    /**
     * Enables the send button while there is text, and reports typing until the text stops
     * changing for the delay of {@code delayTypingStatus}.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        input = s;
        messageSendButton.setEnabled(s.length() > 0);
        if (s.length() > 0) {
            if (!isTyping) {
                isTyping = true;
                if (typingListener != null) typingListener.onStartTyping();
            }
            typingHandler.removeCallbacks(typingTimerRunnable);
            typingHandler.postDelayed(typingTimerRunnable, delayTypingStatusMillis);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (lastFocus && !hasFocus && typingListener != null) {
            typingListener.onStopTyping();
        }
        lastFocus = hasFocus;
    }

    private boolean onSubmit() {
        return inputListener != null && inputListener.onSubmit(input);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, getLayout(), this);
        messageInput = findViewById(R.id.messageInput);
        messageSendButton = findViewById(R.id.messageSendButton);
        attachmentButton = findViewById(R.id.attachmentButton);

        // Only these attributes are applied here; ChatKit's MessageInput also applies the style's
        // colors, icons, backgrounds, sizes and paddings.
        MessageInputStyle style = MessageInputStyle.parse(context, attrs);
        delayTypingStatusMillis = style.getDelayTypingStatus();
        attachmentButton.setVisibility(style.showAttachmentButton() ? VISIBLE : GONE);
        messageInput.setMaxLines(style.getInputMaxLines());
        if (style.getInputHint() != null) messageInput.setHint(style.getInputHint());

        messageSendButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        messageInput.addTextChangedListener(this);
        messageInput.setText(style.getInputText() != null ? style.getInputText() : "");
        messageInput.setOnFocusChangeListener(this);
    }

    /**
     * Called with the text when the user presses send; return true when the text was accepted, and
     * the input clears it.
     */
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }
}
