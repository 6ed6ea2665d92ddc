/*
 * Builds SessionListPresenter objects from CustomItemDetailModule with an EventInteractor and a
 * SessionInteractor. Both are held as providers and resolved only when get() runs, then given to
 * the static provideSessionListPresenter. That method calls the module and turns a null return
 * into a NullPointerException. Callers that already have both interactors can use the static
 * method directly.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideSessionListPresenterFactory implements Provider<SessionListPresenter> {
    private final CustomItemDetailModule module;
    private final Provider<EventInteractor> eventInteractorProvider;
    /**
     * Resolved after the event interactor provider in get(), following Java's left-to-right
     * argument order.
     */
    private final Provider<SessionInteractor> sessionInteractorProvider;

    public CustomItemDetailModule_ProvideSessionListPresenterFactory(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<SessionInteractor> sessionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.sessionInteractorProvider = sessionInteractorProvider;
    }

    public static CustomItemDetailModule_ProvideSessionListPresenterFactory create(CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider, Provider<SessionInteractor> sessionInteractorProvider) {
        return new CustomItemDetailModule_ProvideSessionListPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider);
    }

    public static SessionListPresenter provideSessionListPresenter(CustomItemDetailModule module, EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        // Rejects a null presenter from the module before returning it.
        return Preconditions.checkNotNullFromProvides(module.provideSessionListPresenter(eventInteractor, sessionInteractor));
    }

    @Override
    public SessionListPresenter get() {
        // If the event provider throws, the session provider is never called and no presenter is
        // built. Each call repeats both lookups and the module call.
        return provideSessionListPresenter(this.module, this.eventInteractorProvider.get(), this.sessionInteractorProvider.get());
    }
}
