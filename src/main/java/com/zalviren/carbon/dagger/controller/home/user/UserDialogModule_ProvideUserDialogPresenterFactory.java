/*
 * Supplies a UserDialogPresenter by fetching an EventInteractor from its provider and passing it
 * to UserDialogModule.provideUserDialogPresenter. The static provide method can also be called
 * directly with an interactor the caller already holds. Both paths reject a null result.
 */
package com.zalviren.carbon.dagger.controller.home.user;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDialogModule_ProvideUserDialogPresenterFactory implements Provider {
    private final UserDialogModule module;

    private final Provider<EventInteractor> eventInteractorProvider;

    public UserDialogModule_ProvideUserDialogPresenterFactory(UserDialogModule module,
            Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static UserDialogModule_ProvideUserDialogPresenterFactory create(UserDialogModule module,
            Provider<EventInteractor> eventInteractorProvider) {
        return new UserDialogModule_ProvideUserDialogPresenterFactory(module, eventInteractorProvider);
    }

    public static UserDialogPresenter provideUserDialogPresenter(UserDialogModule instance,
            EventInteractor eventInteractor) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException at this
        // point.
        return Preconditions.checkNotNullFromProvides(instance.provideUserDialogPresenter(eventInteractor));
    }

    @Override
    public UserDialogPresenter get() {
        // Resolves the event interactor anew on every call; the factory itself keeps no presenter.
        return provideUserDialogPresenter(module, eventInteractorProvider.get());
    }
}
