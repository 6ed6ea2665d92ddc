/*
 * Binds the global search toolbar presenter to a new GlobalSearchToolbarPresenterImpl on each
 * injection. All four interactors it needs are resolved from the parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenterImpl;

import dagger.Provides;

/**
 * Module for the global search presenter, which searches sessions, attendees, connections and
 * the other components of one event.
 */
@dagger.Module
public class GlobalSearchModule {

    /**
     * Dagger matches the four parameters by type, so their order is free. The constructor call
     * must keep the implementation's order: event, session, connection, attendee.
     */
    @Provides
    GlobalSearchToolbarPresenter provideGlobalSearchToolbarPresenter(EventInteractor eventInteractor,
                                                                     SessionInteractor sessionInteractor,
                                                                     ConnectionInteractor connectionInteractor,
                                                                     AttendeeInteractor attendeeInteractor) {
        return new GlobalSearchToolbarPresenterImpl(eventInteractor, sessionInteractor, connectionInteractor, attendeeInteractor);
    }
}
