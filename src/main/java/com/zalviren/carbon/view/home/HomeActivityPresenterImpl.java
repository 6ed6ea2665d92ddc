/*
 * Receives navigation requests that other screens post on a Guava EventBus and forwards each one
 * to the attached home view. It also holds the shared interactors and managers passed to its
 * constructor. Once this object is registered with the bus, Guava calls each @Subscribe method for
 * every posted event of that method's parameter type.
 */
package com.zalviren.carbon.view.home;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

/**
 * Holds the home graph's shared interactors and managers (HomeControllerModule passes them in);
 * the home pages do the loading themselves.
 */
public class HomeActivityPresenterImpl extends BaseActivityPresenterImpl<HomeActivityView> implements HomeActivityPresenter {

    private final EventInteractor eventInteractor;
    private final UserInteractor userInteractor;
    private final FirestoreInteractor firestoreInteractor;
    private final CarbonReviewManager reviewManager;
    private final SessionManager sessionManager;
    private final CarbonTelemetryListener telemetry;

    /**
     * The constructor only stores the six references. All six are final, so they can't change
     * while events arrive.
     */
    public HomeActivityPresenterImpl(EventInteractor eventInteractor, UserInteractor userInteractor,
                                     FirestoreInteractor firestoreInteractor, CarbonReviewManager reviewManager,
                                     SessionManager sessionManager, CarbonTelemetryListener telemetry) {
        this.eventInteractor = eventInteractor;
        this.userInteractor = userInteractor;
        this.firestoreInteractor = firestoreInteractor;
        this.reviewManager = reviewManager;
        this.sessionManager = sessionManager;
        this.telemetry = telemetry;
    }

    /**
     * An event chosen in the events home, a search or a connection's shared events opens here.
     */
    @Subscribe
    public void handleOpenEventLanding(OpenEventLandingInHomeActivityEvent openEventLandingEvent) {
        // An event posted while no view is attached is dropped, not queued, so the landing does
        // not open later when a view attaches.
        if (view != null) {
            view.openEventLanding(openEventLandingEvent.getEventId());
        }
    }

    /**
     * A screen that needs the user's accounts (shake results, a search, a group chat) opens the
     * Me page for editing here, whether or not the page was opened before.
     */
    @Subscribe
    public void handleOpenMePageWithEdit(OpenMePageWithEditEvent openMePageWithEditEvent) {
        // As with the landing event, nothing happens without an attached view, and the request is
        // not kept for a later attach.
        if (view != null) {
            view.openMePageWithEdit();
        }
    }
}
