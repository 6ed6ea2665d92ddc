/*
 * Frame layout that lets a registered callback see each touch event before the normal dispatch to
 * its children, and optionally consume it.
 */
package com.drarerex.frame.view.helper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TouchConsumerLayout : FrameLayout {

    private var touchConsumeCallback: TouchConsumeCallback? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
            super(context, attrs, defStyleAttr, defStyleRes)

    @Synchronized
    fun setTouchConsumeCallback(touchConsumeCallback: TouchConsumeCallback) {
        this.touchConsumeCallback = touchConsumeCallback
    }

    interface TouchConsumeCallback {
        fun dispatchTouchEvent(ev: MotionEvent): Boolean
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (touchConsumeCallback == null) {
            super.dispatchTouchEvent(ev)
        } else {
            // If the callback returns true, || skips super, so the children never receive the
            // event. If it returns false, the event goes through normal dispatch. Once set, the
            // callback cannot be cleared, because the setter takes only non-null values.
            touchConsumeCallback!!.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
        }
    }
}
