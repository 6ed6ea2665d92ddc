/*
 * Child graph that injects the user dialog fragment from UserDialogModule and its parent's
 * bindings.
 */
package com.zalviren.carbon.dagger.controller.home.user;

import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;

import dagger.Subcomponent;

/**
 * The user dialog.
 */
@Subcomponent(modules = UserDialogModule.class)
public interface UserDialogSubComponent {

    void inject(UserDialogFragment fragment);
}
