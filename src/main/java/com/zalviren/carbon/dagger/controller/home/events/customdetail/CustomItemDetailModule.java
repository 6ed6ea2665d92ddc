/*
 * Provides the presenters for a custom item's detail screen: the detail itself, plus the item,
 * video room, location, property and session lists it links to. Each presenter is built from
 * interactors that the parent graph must provide. The event interactor feeds every presenter
 * except the video room list. The item, video room, location and property bindings match those in
 * AgendaDetailModule, so the same list fragments work under either graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Module for a custom item's detail and the lists it links to. Unscoped, so every injection
 * builds a new presenter.
 */
@Module
public class CustomItemDetailModule {
    /**
     * The detail presenter needs the item interactor on top of the event interactor.
     */
    @Provides
    CustomDetailPresenter provideCustomDetailPresenter(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        return new CustomDetailPresenterImpl(eventInteractor, itemInteractor);
    }

    @Provides
    ItemListPresenter provideItemListPresenter(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    /**
     * Like the session detail copy, this presenter takes only the video chat interactor.
     */
    @Provides
    LinkedVideoRoomListPresenter provideLinkedVideoRoomListPresenter(VideoChatInteractor videoChatInteractor) {
        return new LinkedVideoRoomListPresenterImpl(videoChatInteractor);
    }

    @Provides
    LocationListPresenter provideLocationListPresenter(EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    @Provides
    PropertyListPresenter providePropertyListPresenter(EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }

    /**
     * Of the two detail modules, only this one binds the session list presenter. It is the single
     * binding here that needs the session interactor.
     */
    @Provides
    SessionListPresenter provideSessionListPresenter(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        return new SessionListPresenterImpl(eventInteractor, sessionInteractor);
    }
}
