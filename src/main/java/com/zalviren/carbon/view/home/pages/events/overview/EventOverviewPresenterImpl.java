/*
 * Drives the event overview screen through two calls. executeOverview shows the event header first
 * and then its description text, using the event as given or fetching it by id. joinEvent joins
 * the event, reloads it with all its content and then opens its landing. Every chain is registered
 * with addDisposable and ends in a WorkerDisposableSingleObserver bound to the view, which
 * receives the final result on the Android main thread.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

/**
 * Loads an event and its overview text from the backend, and joins the event on request.
 */
public class EventOverviewPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventOverviewView>
        implements EventOverviewPresenter {

    private final EventInteractor eventInteractor;

    public EventOverviewPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeOverview(long eventId, Event event) {
        // A passed event is used as it is, with no request, so eventId is read only when event is
        // null.
        Single<Event> eventSingle = event != null ? Single.just(event) : eventInteractor.getEventDetail(eventId);
        // The first observeOn puts setupEvent on the main thread, so the header is filled before
        // the description request starts; if loading the event fails, neither setup call runs. The
        // description arrives on whatever thread getEventOverview emits on, so the second
        // observeOn moves onSuccess back to the main thread.
        addDisposable(eventSingle
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(loaded -> view.setupEvent(loaded))
                .flatMap(loaded -> eventInteractor.getEventOverview(loaded))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Description>(view, true) {
                    @Override
                    public void onSuccess(Description description) {
                        super.onSuccess(description);
                        view.setupDescription(description);
                    }
                }));
    }

    @Override
    public void joinEvent(Event event, String code) {
        // a refused code comes back with the backend's message, shown by the observer
        addDisposable(eventInteractor.joinEvent(event, code)
                .flatMap(user -> eventInteractor.loadEventCompletely(event.getId(), true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Event>(view, true) {
                    @Override
                    public void onSuccess(Event event) {
                        super.onSuccess(event);
                        // This runs only when both the join and the full load have succeeded, and
                        // it uses the id of the freshly loaded event; the join's own result is not
                        // used.
                        view.openEventLanding(event.getId());
                    }
                }));
    }
}
