/*
 * Adapts the dialog's edit-text callbacks to a pending RxJava Single. A posted text goes to the
 * static SettingsFragment.handleEditTextInputPost together with the fragment and the Single's
 * emitter. Live text changes go to the shared default handling in EditTextChangeDefaults.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import com.drarerex.frame.provider.widget.dialog.ActionItem;

import io.reactivex.rxjava3.core.SingleEmitter;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

public final class SettingsEditTextListener implements ActionItem.OnEditTextInputPostListener {

	public final SingleEmitter<String> emitter;
	public final SettingsFragment settingsFragment;

	public SettingsEditTextListener(SettingsFragment fragment, SingleEmitter<String> singleEmitter) {
		this.settingsFragment = fragment;
		this.emitter = singleEmitter;
	}

	@Override
	public final void OnEditTextInputPost(String str) {
		SettingsFragment.handleEditTextInputPost(this.settingsFragment, this.emitter, str);
	}

	@Override
	public void OnEditTextInputChange(String str) {
		EditTextChangeDefaults.onEditTextInputChange(this, str);
	}
}
