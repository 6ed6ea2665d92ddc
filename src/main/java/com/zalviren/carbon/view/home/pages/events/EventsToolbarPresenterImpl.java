/*
 * Turns the two info dialog actions into single network requests whose results go straight to the
 * view. Each request is subscribed with an observer built around the inherited view and is
 * registered through addDisposable with the base presenter. The demo event is looked up by an
 * access code read from string resources, and the refer page URL gets the returned identifier
 * added as a query parameter. Both actions always end by calling the view, whether with a result,
 * an error message or the bare refer URL.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the info dialog actions of the events home page against the event interactor.
 */
public class EventsToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventsToolbarView>
        implements EventsToolbarPresenter {

    /**
     * Query key under which the refer identifier is added to the refer page URL.
     */
    private static final String KEY_REFER_IDENTIFIER = "ref";

    /**
     * Serves both the demo event search and the refer identifier request.
     */
    private final EventInteractor eventInteractor;
    private final CarbonTelemetryListener telemetryListener;

    public EventsToolbarPresenterImpl(EventInteractor eventInteractor, CarbonTelemetryListener telemetryListener) {
        this.eventInteractor = eventInteractor;
        this.telemetryListener = telemetryListener;
    }

    @Override
    public void joinDemoEvent() {
        // The access code comes from string resources, so it changes with the app's resources and
        // needs no code change.
        addDisposable(eventInteractor.searchWithAccessCode(ResourceHelper.getString(R.string.events_demo_access_code))
                .subscribeWith(new WorkerDisposableSingleObserver<Event>(view, true, false) {
                    @Override
                    public void onSuccess(Event event) {
                        // The base observer handling runs before the view is told to open the
                        // event.
                        super.onSuccess(event);

                        view.openEventOverview(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // An offline failure shows the no-connection message; any other failure
                        // shows the generic retry message.
                        view.showSnackbarError(OfflineErrorManager.isOfflineError(e) ? R.string.error_no_connection : R.string.please_try_again);
                    }
                }));
    }

    @Override
    public void executeReferUrl() {
        // Unlike the demo action, a failure here still opens a page, so the user is never left
        // without the refer page.
        addDisposable(eventInteractor.getReferIdentifier()
                .subscribeWith(new WorkerDisposableSingleObserver<String>(view, true, false) {
                    @Override
                    public void onSuccess(String identifier) {
                        super.onSuccess(identifier);

                        // A LinkedHashMap keeps insertion order, so the query parameters are
                        // appended in the order they are put; here there is only one.
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put(KEY_REFER_IDENTIFIER, identifier);
                        // The identifier goes under the "ref" key on the refer URL from
                        // EventHelper.
                        view.openReferPage(OpenUriProvider.appendQueryParams(EventHelper.getReferUrl(), params));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Without an identifier the refer page still opens, with the user's details only.
                        view.openReferPage(EventHelper.getReferUrl());
                    }
                }));
    }
}
