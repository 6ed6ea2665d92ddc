package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * The shared events come with the screen; a tap opens the event's landing page in the home
 * screen.
 */
public class TogetherEventListPresenterImpl extends EventListPresenterImpl<TogetherEventListView>
        implements TogetherEventListPresenter {

    public TogetherEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    public void activityBackPressDelayed() {
        view.activityBackPress();
    }

    @Override
    public void openEventLandingInHomeActivity(Event event) {
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(event.getId()));
    }
}
