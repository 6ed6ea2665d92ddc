/*
 * Builds the presenters for the connection list and the incoming requests from the interactors the
 * home graph supplies; both are unscoped, so each injection makes a new one.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenterImpl;

import dagger.Provides;

/**
 * Module for the connection list and the incoming request list.
 */
@dagger.Module
public class ConnectionsModule {

    /**
     * Dagger resolves each parameter by type from the enclosing components, so adding a parameter
     * needs a binding for it in the graph above, such as one exposed by HomeControllerComponent.
     */
    @Provides
    ConnectionsPresenter provideConnectionsPresenter(ConnectionInteractor connectionInteractor,
                                                     EventInteractor eventInteractor,
                                                     MeetingInteractor meetingInteractor) {
        return new ConnectionsPresenterImpl(connectionInteractor, eventInteractor, meetingInteractor);
    }

    @Provides
    RequestListPresenter provideRequestListPresenter(ConnectionInteractor connectionInteractor,
                                                     EventInteractor eventInteractor) {
        return new RequestListPresenterImpl(connectionInteractor, eventInteractor);
    }
}
