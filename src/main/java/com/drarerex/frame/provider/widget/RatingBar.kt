/*
 * Draws a read-only star rating in Compose. RatingBar rounds the rating to the step, then draws
 * each star as a grey shape with a gold copy clipped to its filled fraction. starPath supplies the
 * star's outline.
 */
package com.drarerex.frame.provider.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Read-only row of maxRating stars, filled up to rating rounded to the nearest stepSize (0.25
 * fills a quarter of a star).
 */
@Composable
fun RatingBar(
    rating: Float,
    maxRating: Int,
    stepSize: Float
) {
    // Snaps the rating to the nearest step. For example, 3.6 with step 0.5 gives round(7.2) = 7,
    // so 3.5. A step of 0 or less keeps the raw rating.
    val shownRating = if (stepSize > 0f) (rating / stepSize).roundToInt() * stepSize else rating
    Row {
        for (index in 0 until maxRating) {
            // The filled share of this star: for a rating of 3.5, stars 0 to 2 get 1, star 3 gets
            // 0.5 and star 4 gets 0.
            val fill = (shownRating - index).coerceIn(0f, 1f)
            Canvas(modifier = Modifier.size(16.dp)) {
                val star = starPath(size.width / 2f, size.height / 2f, size.minDimension / 2f)
                drawPath(star, Color(0xFFBDBDBD))
                clipRect(right = size.width * fill) {
                    drawPath(star, Color(0xFFFFB300))
                }
            }
        }
    }
}

/**
 * A five-pointed star centred on (cx, cy) with the given outer radius, first point up.
 */
private fun starPath(cx: Float, cy: Float, outerRadius: Float): Path {
    val innerRadius = outerRadius * 0.4f
    val path = Path()
    for (i in 0 until 10) {
        val radius = if (i % 2 == 0) outerRadius else innerRadius
        // Ten vertices 36° apart alternate between the outer and inner radius. Starting at -90°
        // puts the first point straight up, because y grows downward.
        val angle = Math.toRadians(-90.0 + i * 36.0)
        val point = Offset(cx + (radius * cos(angle)).toFloat(), cy + (radius * sin(angle)).toFloat())
        if (i == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
    }
    path.close()
    return path
}
