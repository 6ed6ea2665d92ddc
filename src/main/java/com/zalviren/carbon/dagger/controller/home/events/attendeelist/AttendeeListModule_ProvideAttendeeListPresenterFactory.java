/*
 * Hands out AttendeeListPresenter objects for Dagger injection by delegating to
 * AttendeeListModule. The three interactor providers are kept as fields and resolved only inside
 * get(), then passed to the static provideAttendeeListPresenter, which calls the module and turns
 * a null return into a NullPointerException. Code that already holds the three interactors can
 * call that static method directly and skip the providers.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttendeeListModule_ProvideAttendeeListPresenterFactory implements Provider<AttendeeListPresenter> {
    private final AttendeeListModule module;
    /**
     * Providers rather than instances are stored, so each interactor is looked up at get() time
     * and not at construction.
     */
    private final Provider<EventInteractor> eventInteractorProvider;
    private final Provider<AttendeeInteractor> attendeeInteractorProvider;
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public AttendeeListModule_ProvideAttendeeListPresenterFactory(AttendeeListModule module, Provider<EventInteractor> eventInteractorProvider, Provider<AttendeeInteractor> attendeeInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.attendeeInteractorProvider = attendeeInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    /**
     * Static equivalent of the constructor; like the constructor, it checks none of its arguments
     * for null.
     */
    public static AttendeeListModule_ProvideAttendeeListPresenterFactory create(AttendeeListModule module, Provider<EventInteractor> eventInteractorProvider, Provider<AttendeeInteractor> attendeeInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new AttendeeListModule_ProvideAttendeeListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider);
    }

    public static AttendeeListPresenter provideAttendeeListPresenter(AttendeeListModule module, EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        // The module's return value is checked for null before it leaves this method.
        return Preconditions.checkNotNullFromProvides(module.provideAttendeeListPresenter(eventInteractor, attendeeInteractor, connectionInteractor));
    }

    @Override
    public AttendeeListPresenter get() {
        // Java evaluates arguments left to right: the event interactor is resolved first, then the
        // attendee one, then the connection one. If one provider throws, the later providers are
        // never called and no presenter is built.
        return provideAttendeeListPresenter(this.module, this.eventInteractorProvider.get(), this.attendeeInteractorProvider.get(), this.connectionInteractorProvider.get());
    }
}
