/*
 * Kotlin extension that moves a Guideline's percent position inside a ConstraintLayout, either at
 * once or through a ValueAnimator.
 */
package com.zalviren.carbon.extension

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/**
 * Moves the guideline from its current percent to the given one (0..1) over duration ms; a
 * duration of 0 sets it at once.
 */
fun Guideline.animatePercentage(percent: Float, duration: Long, interpolator: Interpolator) {
    // Throws ClassCastException unless the guideline sits in a ConstraintLayout.
    val params = layoutParams as ConstraintLayout.LayoutParams
    if (duration <= 0L) {
        setGuidelinePercent(percent)
        return
    }
    // guidePercent stays -1 when the guideline is placed by begin or end instead, so the animation
    // then starts from 0.
    val start = if (params.guidePercent >= 0f) params.guidePercent else 0f
    ValueAnimator.ofFloat(start, percent).apply {
        this.duration = duration
        this.interpolator = interpolator
        addUpdateListener { setGuidelinePercent(it.animatedValue as Float) }
        start()
    }
}
