/*
 * Maps each events-home presenter interface to its implementation through a plain constructor
 * call. Dagger calls a provider whenever a field of that interface type is injected, so the home
 * toolbar, the events toolbar and the five event lists each receive their own implementation. The
 * event interactor, and the telemetry listener used only by the events toolbar, must be bound by
 * an ancestor graph. Whether the presenters share one interactor depends on how that ancestor
 * scopes it, since nothing here caches anything.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenterImpl;

import dagger.Provides;

/**
 * Presenters of the events home screens and their event lists; unscoped, so every injection gets
 * a new presenter.
 */
@dagger.Module
public class EventsModule {

    /**
     * Only the interface is bound, so a field typed with the Impl class would find no binding.
     */
    @Provides
    CommunityListPresenter provideCommunityListFragmentPresenter(EventInteractor eventInteractor) {
        return new CommunityListPresenterImpl(eventInteractor);
    }

    /**
     * Unlike the events toolbar presenter below, this one gets no telemetry listener.
     */
    @Provides
    EventsHomeToolbarPresenter provideEventsHomeToolbarPresenter(EventInteractor eventInteractor) {
        return new EventsHomeToolbarPresenterImpl(eventInteractor);
    }

    /**
     * Adding a constructor argument to the toolbar implementation means adding a parameter here as
     * well, and that type must be bound somewhere in the graph or compilation fails.
     */
    @Provides
    EventsToolbarPresenter provideEventsToolbarPresenter(EventInteractor eventInteractor,
                                                         CarbonTelemetryListener telemetryListener) {
        return new EventsToolbarPresenterImpl(eventInteractor, telemetryListener);
    }

    @Provides
    FeaturedEventListPresenter provideFeaturedListPresenter(EventInteractor eventInteractor) {
        return new FeaturedEventListPresenterImpl(eventInteractor);
    }

    @Provides
    MyEventListPresenter provideMyEventListPresenter(EventInteractor eventInteractor) {
        return new MyEventListPresenterImpl(eventInteractor);
    }

    @Provides
    PastEventListPresenter providePastEventListPresenter(EventInteractor eventInteractor) {
        return new PastEventListPresenterImpl(eventInteractor);
    }

    /**
     * Past and upcoming lists use separate interfaces, so each fragment type resolves its own
     * binding.
     */
    @Provides
    UpcomingEventListPresenter provideUpcomingEventListPresenter(EventInteractor eventInteractor) {
        return new UpcomingEventListPresenterImpl(eventInteractor);
    }
}
