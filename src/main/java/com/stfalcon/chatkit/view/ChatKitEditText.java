/*
 * Edit text that passes every touch event to an optional listener before the normal AppCompat
 * handling. The listener only observes events and never changes whether one is consumed.
 */
package com.stfalcon.chatkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatKitEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Null until setUserTouchListener is called; passing null there turns notifications off again.
     */
    private UserTouchListener touchListener;

    public ChatKitEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChatKitEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.touchListener != null) {
            this.touchListener.onUserTouch(event);
        }

        // The listener is called first, and the return value always comes from the superclass.
        return super.onTouchEvent(event);
    }

    public void setUserTouchListener(UserTouchListener touchWatcher) {
        this.touchListener = touchWatcher;
    }


    /**
     * The callback returns void, so it cannot consume or cancel the event.
     */
    public interface UserTouchListener {
        void onUserTouch(MotionEvent event);
    }
}
