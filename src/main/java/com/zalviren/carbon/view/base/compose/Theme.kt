/*
 * Wraps Carbon composable content in the shared BaseTheme and adds nothing of its own.
 */
package com.zalviren.carbon.view.base.compose

import androidx.compose.runtime.Composable
import com.drarerex.frame.view.base.compose.BaseTheme

@Composable
fun CarbonTheme(content: @Composable () -> Unit) {
    BaseTheme(content)
}
