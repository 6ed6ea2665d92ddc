/*
 * Each function only assigns visibility, so calling it twice changes nothing more.
 */
package com.drarerex.frame.extension

import android.view.View

/**
 * Visibility shorthands: hide keeps the view's space (INVISIBLE), hideGone frees it (GONE).
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.hideGone() {
    visibility = View.GONE
}
