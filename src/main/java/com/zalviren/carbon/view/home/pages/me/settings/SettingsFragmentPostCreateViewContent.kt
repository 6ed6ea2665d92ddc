/*
 * Wraps the settings fragment so that its composable content can be called like a function.
 */
package com.zalviren.carbon.view.home.pages.me.settings

import androidx.compose.runtime.Composable

internal class SettingsFragmentPostCreateViewContent(private val fragment: SettingsFragment) {

  @Composable
  operator fun invoke() {
    fragment.SettingsContent()
  }

}
