/*
 * Applies the attendee-list presenter's behavior to Connection rows and the member list view. It
 * adds no logic of its own.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenterImpl;

/**
 * The members come with the list, so nothing is loaded; the rows' actions are the attendee list's.
 */
public class MemberListPresenterImpl extends BaseAttendeeListPresenterImpl<Connection, MemberListView>
        implements MemberListPresenter {

    public MemberListPresenterImpl(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor,
                                   ConnectionInteractor connectionInteractor) {
        // The event, attendee and connection interactors are the base presenter's dependencies.
        // None of them is used in this class.
        super(eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
