/*
 * What the settings presenter can ask of its screen: starting an Intent-based Google sign-in for a
 * result, and leaving for the splash screen.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import io.reactivex.rxjava3.core.Single;

public interface SettingsView extends BaseToolbarFragmentView {

    /**
     * Asks the user for the password, emitting it once the dialog is posted.
     */
    Single<String> getPasswordFromUser();

    void signInGooglePlus(Intent signInIntent);

    void goToSplash();
}
