/*
 * Static view helpers: a color brightness measure, a visibility toggle, and sizing a view so it
 * keeps a content aspect ratio inside its parent. matchParentRatio reads the parent's current
 * width and height through fitSize and writes the fitted size into the view's layout params. It
 * therefore needs the parent laid out first, because before layout those sizes are 0.
 */
package com.drarerex.frame.provider.utils

import android.graphics.Color
import android.util.Size
import android.view.View
import android.view.ViewGroup

import kotlin.math.roundToInt

class ViewUtils {
    companion object {

        /**
         * Perceived brightness of the color, from 0 to 255.
         */
        @Synchronized
        @JvmStatic
        fun luminance(inputColor: Int): Int {
            val red = Color.red(inputColor)
            val green = Color.green(inputColor)
            val blue = Color.blue(inputColor)

            // The weights 299, 587 and 114 per thousand are the Rec. 601 luma coefficients. Pure
            // red gives 255 × 299 / 1000 = 76.245, rounded to 76, and white gives 255.
            val pixelGray = ((red * 299f + green * 587f + blue * 114f) / 1000).roundToInt()

            return (pixelGray)
        }


        @Synchronized
        @JvmStatic
        fun setVisible(inputView: View?, isVisible: Boolean) {
            if (inputView == null) return
            // GONE rather than INVISIBLE, so a hidden view also stops taking layout space.
            val mode = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (inputView.visibility != mode) {
                inputView.visibility = mode
            }
        }

        fun matchParentRatio(view: View, width: Int, height: Int) {

            // If the parent is not a View, for example null or the window root, the call does
            // nothing.
            val parentView = (view.parent)

            (parentView as? View)?.let {
                val sizeResult = fitSize(it, width, height)

                val params: ViewGroup.LayoutParams = view.layoutParams
                params.width = sizeResult.width
                params.height = sizeResult.height
                view.layoutParams = params
            }

        }

        private fun fitSize(view: View, width: Int, height: Int): Size {
            // Get the size of the container
            var containerWidth = view.width
            var containerHeight = view.height

            // Height to width ratio of the content
            val ratio = height.toFloat() / width
            val containerHeightF = containerHeight.toFloat()
            // Example: a 1000 × 1000 container with 1920 × 1080 content gives ratio 0.5625 and
            // scaled height 562.5, so the height shrinks to 562 (toInt truncates). A 1000 × 300
            // container fails the test and gets width 300 / 0.5625 = 533.
            val scaledHeight = containerWidth * ratio

            // Shrink the side that exceeds the ratio so the content fits within the container
            if (containerHeightF > scaledHeight) {
                containerHeight = scaledHeight.toInt()
            } else {
                containerWidth = (containerHeightF / ratio).toInt()
            }

            return Size(containerWidth, containerHeight)
        }

    }
}
