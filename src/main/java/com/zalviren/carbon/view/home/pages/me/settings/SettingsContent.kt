/*
 * Compose UI for the settings list. setSettingsContent installs content in the fragment's
 * ComposeView. SettingsContent draws five rows inside CarbonTheme, each calling one click method
 * of the SettingsFragment. SettingsRow gives every row the same full-width, tagged, clickable text
 * with a Divider below it, including the last row.
 */
package com.zalviren.carbon.view.home.pages.me.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalviren.carbon.R
import com.zalviren.carbon.view.base.compose.CarbonTheme

/**
 * Sets the settings list as the compose view's content.
 */
fun setSettingsContent(composeView: ComposeView, fragment: SettingsFragment) {
    composeView.setContent {
        // The fragment is passed to SettingsFragmentPostCreateViewContent, and its result is
        // invoked right away, inside setContent.
        SettingsFragmentPostCreateViewContent(fragment)()
    }
}

/**
 * One row per setting; each row hands the tap to the fragment.
 */
@Composable
fun SettingsFragment.SettingsContent() {
    CarbonTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The tags are stable ids that UI tests can use to find rows; changing one means
            // changing any test that looks it up.
            SettingsRow("settings_edit_profile", stringResource(R.string.settings_edit_profile)) { onEditProfileClick() }
            SettingsRow("settings_my_accounts", stringResource(R.string.settings_my_accounts)) { onMyAccountsClick() }
            SettingsRow("settings_rate", stringResource(R.string.settings_rate)) { onRateClick() }
            SettingsRow("settings_sign_out", stringResource(R.string.settings_sign_out)) { onSignOutClick() }
            SettingsRow("settings_delete_account", stringResource(R.string.settings_delete_account)) { onDeleteAccountClick() }
        }
    }
}

@Composable
private fun SettingsRow(tag: String, text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag)
            .clickable(onClick = onClick)
            .padding(16.dp)
    )
    Divider()
}
