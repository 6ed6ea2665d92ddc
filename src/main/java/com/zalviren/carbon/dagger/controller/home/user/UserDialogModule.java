/*
 * Provides the user dialog presenter from the event interactor, which an ancestor graph must bind.
 */
package com.zalviren.carbon.dagger.controller.home.user;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenter;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenterImpl;

import dagger.Provides;

/**
 * Module for the presenter of the user dialog opened from attendee rows.
 */
@dagger.Module
public class UserDialogModule {

    /**
     * Unscoped, so injecting again after reopening the dialog yields a new presenter.
     */
    @Provides
    UserDialogPresenter provideUserDialogPresenter(EventInteractor eventInteractor) {
        return new UserDialogPresenterImpl(eventInteractor);
    }
}
