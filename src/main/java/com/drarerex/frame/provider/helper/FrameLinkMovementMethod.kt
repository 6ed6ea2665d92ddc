/*
 * Makes ClickableSpans in a TextView respond to taps: ACTION_DOWN on a span highlights it through
 * the selection, ACTION_UP on a span fires its onClick, and any other touch goes to Touch for
 * scrolling. A lazily built instance is kept in the companion and handed out by getSharedInstance,
 * so TextViews can share one object; the overridden methods keep no per-view state. initialize and
 * onTakeFocus move the selection to the end of the text instead of onto a link.
 */
package com.drarerex.frame.provider.helper

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class FrameLinkMovementMethod : LinkMovementMethod() {

    companion object {

        // ---------------------------------------------------------------------------------------------------
        // Case: Self
        // ---------------------------------------------------------------------------------------------------
        private var cachedInstance: FrameLinkMovementMethod? = null

        /**
         * Synchronized so two threads cannot each build an instance; the first call creates it and
         * later calls return the cached one.
         */
        @Synchronized
        private fun getOrCreateInstance(): FrameLinkMovementMethod? {
            val instance = cachedInstance
            if (instance == null) {
                cachedInstance = FrameLinkMovementMethod()
            }
            return cachedInstance
        }

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): FrameLinkMovementMethod {
            // The elvis fallback would hand out a new, unshared instance if none were cached.
            val instance = getOrCreateInstance()
            return instance?:FrameLinkMovementMethod()
        }
    }

    override fun initialize(widget: TextView, text: Spannable) {
        // Collapses the selection at the end of the text, so no link looks highlighted when the
        // text is first attached.
        Selection.setSelection(text, text.length)
    }

    override fun onTakeFocus(view: TextView, text: Spannable, dir: Int) {
        // Forward or downward focus moves the selection to the end only if the view has no layout
        // yet; any other direction always moves it there.
        if ((dir and (View.FOCUS_FORWARD or View.FOCUS_DOWN)) != 0) {
            if (view.layout == null) {
                Selection.setSelection(text, text.length)
            }
        } else {
            Selection.setSelection(text, text.length)
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN
        ) {
            // Turns view coordinates into text layout coordinates by subtracting the padding
            // around the text and adding the scroll offset, e.g. x 120 with 16 left padding and
            // scrollX 0 gives 104.
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            // Finds the line at that height, then the character offset nearest to x on that line.
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Only spans covering that exact offset are found; if several overlap, only the first
            // is used.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]))
                }
                // Consuming both DOWN and UP on a link keeps Touch from also acting on them.
                return true
            }
        }

        // Skips LinkMovementMethod's own handling, so moves and touches off a link only scroll.
        return Touch.onTouchEvent(widget, buffer, event)
    }

    /**
     * Reports that the selection may be placed anywhere in the text, not only at link bounds.
     */
    override fun canSelectArbitrarily(): Boolean {
        return true
    }
}
