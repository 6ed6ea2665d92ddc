/*
 * Builds a group chat presenter from the event, attendee and connection interactors, a Firestore
 * interactor and a telemetry listener. All of these are resolved by type from the parent graph. No
 * scope is set, so each injection gets a new presenter.
 */
package com.zalviren.carbon.dagger.controller.home.events.groupchat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.groupchat.GroupChatPresenter;
import com.zalviren.carbon.view.event.groupchat.GroupChatPresenterImpl;

import dagger.Provides;

/**
 * Presenter binding for an event's group chat; a new presenter on every call.
 */
@dagger.Module
public class GroupChatModule {

    /**
     * Dagger binds by return type only, so the method name has no effect on which field receives
     * this presenter.
     */
    @Provides
    GroupChatPresenter provideGroupChatToolbarPresenter(EventInteractor eventInteractor,
                                                        AttendeeInteractor attendeeInteractor,
                                                        ConnectionInteractor connectionInteractor,
                                                        FirestoreInteractor firestoreInteractor,
                                                        CarbonTelemetryListener telemetry) {
        // The argument order must match the GroupChatPresenterImpl constructor, with the Firestore
        // interactor and telemetry listener passed last.
        return new GroupChatPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor,
                firestoreInteractor, telemetry);
    }
}
