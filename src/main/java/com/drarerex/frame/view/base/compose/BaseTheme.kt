/*
 * Wraps content in MaterialTheme with no arguments, so colours, typography and shapes are the
 * Material defaults.
 */
package com.drarerex.frame.view.base.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Frame-level Compose theme; app themes delegate to it so every composable screen shares the same
 * Material defaults.
 */
@Composable
fun BaseTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
