/*
 * Hands out AnnouncementListPresenter objects through the javax.inject Provider interface by
 * delegating to AnnouncementListModule. Each get() call resolves an EventInteractor from the
 * stored provider, then passes it to the static provideAnnouncementListPresenter, which calls the
 * module and rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementListModule_ProvideAnnouncementListPresenterFactory implements Provider<AnnouncementListPresenter> {
    /**
     * Stored without a null check, so a null module only fails with a NullPointerException on the
     * first get().
     */
    private final AnnouncementListModule module;
    private final Provider<EventInteractor> eventInteractorProvider;

    public AnnouncementListModule_ProvideAnnouncementListPresenterFactory(AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
    }

    public static AnnouncementListModule_ProvideAnnouncementListPresenterFactory create(AnnouncementListModule module, Provider<EventInteractor> eventInteractorProvider) {
        return new AnnouncementListModule_ProvideAnnouncementListPresenterFactory(module, eventInteractorProvider);
    }

    public static AnnouncementListPresenter provideAnnouncementListPresenter(AnnouncementListModule module, EventInteractor eventInteractor) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(module.provideAnnouncementListPresenter(eventInteractor));
    }

    @Override
    public AnnouncementListPresenter get() {
        // Nothing is cached here: every call asks the provider again and re-runs the module
        // method.
        return provideAnnouncementListPresenter(this.module, this.eventInteractorProvider.get());
    }
}
