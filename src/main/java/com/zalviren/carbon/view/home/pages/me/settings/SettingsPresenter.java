/*
 * Settings actions the fragment forwards: the delete check, logout, the app review, and activity
 * results. signInGoogleWithData receives only the Intent of the sign-in request.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface SettingsPresenter extends BaseToolbarFragmentPresenter<SettingsView> {

    void checkDelete();

    void logout();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void sendAppReview(boolean positiveResponse, String content);

    void signInGoogleWithData(Intent data);
}
