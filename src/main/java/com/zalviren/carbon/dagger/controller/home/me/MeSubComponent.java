/*
 * Injects the Me fragment from MeModule and creates the account and settings child graphs, which
 * inherit this graph's bindings, including the Me toolbar presenter.
 */
package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.view.home.pages.me.MeFragment;

import dagger.Subcomponent;

/**
 * The Me page; parent of the account and settings screens.
 */
@Subcomponent(modules = MeModule.class)
public interface MeSubComponent {

    /**
     * Each call builds a new account graph from the given module instance.
     */
    AccountSubComponent createAccountSubComponent(AccountModule accountModule);

    SettingsSubComponent createSettingsSubComponent(SettingsModule settingsModule);

    void inject(MeFragment meFragment);
}
