/*
 * Binds the attendee list presenter to a new AttendeeListPresenterImpl built from the event,
 * attendee and connection interactors. It takes those interactors from the parent graph, and
 * because the binding has no scope, each injection gets its own presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenterImpl;

import dagger.Provides;

/**
 * Module for the attendee list presenter of an event component.
 */
@dagger.Module
public class AttendeeListModule {

    /**
     * AgendaDetailModule binds the same implementation under the raw BaseAttendeeListPresenter
     * type. Here it is exposed as AttendeeListPresenter, so the two bindings never collide.
     */
    @Provides
    AttendeeListPresenter provideAttendeeListPresenter(EventInteractor eventInteractor,
                                                       AttendeeInteractor attendeeInteractor,
                                                       ConnectionInteractor connectionInteractor) {
        return new AttendeeListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
