/*
 * Injects a UserDialogModule instance by calling its provideUserDialogPresenter method with an
 * EventInteractor taken from a provider. injectMembers is the single entry point; it resolves the
 * provider and forwards to the static helper.
 */
package com.zalviren.carbon.dagger.controller.home.user;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDialogModule_MembersInjector implements MembersInjector<UserDialogModule> {
    private final Provider<EventInteractor> eventInteractorProvider;

    public UserDialogModule_MembersInjector(Provider<EventInteractor> eventInteractorProvider) {
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static MembersInjector<UserDialogModule> create(
            Provider<EventInteractor> eventInteractorProvider) {
        return new UserDialogModule_MembersInjector(eventInteractorProvider);
    }

    public static UserDialogPresenter injectProvideUserDialogPresenter(UserDialogModule instance,
            EventInteractor eventInteractor) {
        // Returns the presenter the module builds from the given interactor. Unlike the provide
        // factories, this path applies no null check.
        return instance.provideUserDialogPresenter(eventInteractor);
    }

    @Override
    public void injectMembers(UserDialogModule instance) {
        // The presenter returned by the helper is not stored anywhere by this method.
        injectProvideUserDialogPresenter(instance, eventInteractorProvider.get());
    }
}
