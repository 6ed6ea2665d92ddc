/*
 * An item decoration draws the given drawable as a divider under each attached child. It spans the
 * parent's width inside its horizontal padding and is drawn over the items, with its height taken
 * from the drawable's intrinsic height.
 */
package com.zalviren.carbon.provider.widget

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class SessionConflictItemDecoration(private val drawable: Drawable) :
    RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Needs an adapter to be set, or this throws. With 4 items the loop visits indices 0 to 2.
        // An index with no attached child is skipped by the null check.
        val childCount = parent.adapter!!.itemCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + drawable.intrinsicHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
        }
    }
}
