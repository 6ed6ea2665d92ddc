/*
 * Child of the Me graph that injects the settings fragment from SettingsModule and inherited
 * bindings.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;

import dagger.Subcomponent;

@Subcomponent(modules = SettingsModule.class)
public interface SettingsSubComponent {

    void inject(SettingsFragment settingsFragment);
}
