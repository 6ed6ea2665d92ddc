/*
 * Binds every presenter interface of the session detail screens to a new implementation. The
 * interactors and OpenUriProvider they need are not provided here, so they must come from the
 * agenda graph or its ancestors. No provider carries a scope, so Dagger runs the method again for
 * every injection.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Provides;

/**
 * Presenters of the session detail screen: its toolbar, the details and people tabs, and the
 * linked lists (items, properties, locations, video rooms) shown inside the details.
 */
@dagger.Module
public class AgendaDetailModule {

    /**
     * OpenUriProvider comes from a package outside the carbon interactors, but it is resolved from
     * the parent graph in the same way.
     */
    @Provides
    AgendaDetailToolbarPresenter provideAgendaDetailToolbarPresenter(EventInteractor eventInteractor,
                                                                     SessionInteractor sessionInteractor,
                                                                     OpenUriProvider openUriProvider) {
        return new AgendaDetailToolbarPresenterImpl(eventInteractor, sessionInteractor, openUriProvider);
    }

    /**
     * The details tab presenter needs only the event and session interactors.
     */
    @Provides
    SessionDetailPresenter provideSessionDetailPresenter(EventInteractor eventInteractor,
                                                         SessionInteractor sessionInteractor) {
        return new SessionDetailPresenterImpl(eventInteractor, sessionInteractor);
    }

    /**
     * Dagger fills these parameters by type, so their order here does not matter. The constructor
     * call below must still keep the order the implementation declares.
     */
    @Provides
    SessionParticipantsPresenter provideSessionParticipantsPresenter(EventInteractor eventInteractor,
                                                                     AttendeeInteractor attendeeInteractor,
                                                                     ConnectionInteractor connectionInteractor,
                                                                     SessionInteractor sessionInteractor) {
        return new SessionParticipantsPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor, sessionInteractor);
    }

    /**
     * The people tab shows the event's attendee list through the attendee list presenter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Provides
    BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> provideAttendeeListPresenter(EventInteractor eventInteractor,
                                                                                                    AttendeeInteractor attendeeInteractor,
                                                                                                    ConnectionInteractor connectionInteractor) {
        // The concrete presenter is cast to the raw BaseAttendeeListPresenter so it can be
        // returned as the parameterised type. The compiler cannot check the generic arguments of
        // this cast, which is why the unchecked and rawtypes warnings are suppressed.
        return (BaseAttendeeListPresenter) new AttendeeListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * The item, property, location and video room list presenters are bound identically in
     * CustomItemDetailModule. That lets the same list fragments be injected from either the
     * session detail graph or the custom item graph.
     */
    @Provides
    ItemListPresenter provideItemListPresenter(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    /**
     * The property list presenter is built from the event interactor alone.
     */
    @Provides
    PropertyListPresenter providePropertyListPresenter(EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }

    /**
     * The location list presenter is likewise built from only the event interactor.
     */
    @Provides
    LocationListPresenter provideLocationListPresenter(EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    /**
     * The linked video room list is the one presenter here that takes no event interactor, only
     * the video chat interactor.
     */
    @Provides
    LinkedVideoRoomListPresenter provideLinkedVideoRoomListPresenter(VideoChatInteractor videoChatInteractor) {
        return new LinkedVideoRoomListPresenterImpl(videoChatInteractor);
    }
}
