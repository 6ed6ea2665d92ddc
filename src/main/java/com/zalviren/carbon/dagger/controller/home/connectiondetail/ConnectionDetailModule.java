/*
 * Supplies the presenters of a connection's detail screens, each built from the interactors it
 * uses, which reach this module from the components above its sub-component. No method is scoped,
 * so every injection creates a new presenter and two fragments never share one.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenterImpl;

import dagger.Provides;

/**
 * Module for a connection's detail: the header, the accounts, the events shared and the meetings.
 */
@dagger.Module
public class ConnectionDetailModule {

    /**
     * The header presenter takes both connection and event data, passed in that constructor order.
     */
    @Provides
    ConnectionDetailPresenter provideConnectionDetailPresenter(ConnectionInteractor connectionInteractor,
                                                               EventInteractor eventInteractor) {
        return new ConnectionDetailPresenterImpl(connectionInteractor, eventInteractor);
    }

    /**
     * The method name says connection account list while the bound type is
     * UserAccountListPresenter; Dagger matches by return type, so renaming the method changes
     * nothing.
     */
    @Provides
    UserAccountListPresenter provideConnectionAccountListPresenter(AccountInteractor accountInteractor) {
        return new UserAccountListPresenterImpl(accountInteractor);
    }

    @Provides
    TogetherEventListPresenter provideTogetherEventListPresenter(EventInteractor eventInteractor) {
        return new TogetherEventListPresenterImpl(eventInteractor);
    }

    @Provides
    MeetingDetailPresenter provideMeetingDetailPresenter(MeetingInteractor meetingInteractor) {
        return new MeetingDetailPresenterImpl(meetingInteractor);
    }

    /**
     * MeetingListPresenterImpl receives nothing from this module, so any data it shows has to
     * reach it from its fragment.
     */
    @Provides
    MeetingListPresenter provideMeetingListPresenter() {
        return new MeetingListPresenterImpl();
    }
}
