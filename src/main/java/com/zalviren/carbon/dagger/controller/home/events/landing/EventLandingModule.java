/*
 * Declares how five event landing presenters are built for dependency injection. Each @Provides
 * method receives its collaborators as parameters, which the injector resolves from other
 * bindings, and returns a new implementation object. None of these methods carries a scope
 * annotation, and each one calls new, so every request produces a separate presenter. The
 * companion factory classes wrap one instance of this module and call these methods.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Provides;

/**
 * The module keeps no fields, so one instance can back every factory that wraps it.
 */
@dagger.Module
public class EventLandingModule {

    @Provides
    BannerPresenter provideBannerPresenter() {
        // BannerPresenterImpl has no constructor arguments, so this binding depends on nothing
        // beyond the module itself.
        return new BannerPresenterImpl();
    }

    @Provides
    ComponentsPresenter provideComponentsPresenter(EventInteractor eventInteractor) {
        // Only the EventInteractor is needed here, so the matching factory holds one provider
        // besides the module.
        return new ComponentsPresenterImpl(eventInteractor);
    }

    @Provides
    EventLandingPresenter provideEventHomePresenter(EventInteractor eventInteractor,
                                                    CarbonReviewManager carbonReviewManager,
                                                    OpenUriProvider openUriProvider,
                                                    CarbonTelemetryListener telemetry) {
        // The injector matches bindings by return type, not by method name. Every request for
        // EventLandingPresenter is therefore served by this method.
        return new EventLandingPresenterImpl(eventInteractor, carbonReviewManager, openUriProvider, telemetry);
    }

    @Provides
    LiveStreamDetailToolbarPresenter provideLiveStreamDetailToolbarPresenter(OpenUriProvider openUriProvider,
                                                                             CarbonTelemetryListener telemetry) {
        // This presenter takes the URI opener and telemetry but no network interactor.
        return new LiveStreamDetailToolbarPresenterImpl(openUriProvider, telemetry);
    }

    @Provides
    WhatsUpPresenter provideWhatsUpPresenter(EventInteractor eventInteractor,
                                             ConnectionInteractor connectionInteractor,
                                             AttendeeInteractor attendeeInteractor) {
        // The three interactors are passed in the order the method declares. The factory resolves
        // them in that same order.
        return new WhatsUpPresenterImpl(eventInteractor, connectionInteractor, attendeeInteractor);
    }
}
