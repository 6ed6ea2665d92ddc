/*
 * setupEvent draws a stored event at once when it is already inside. Otherwise loadEvent sends
 * load progress into the view's popup and, on success, makes the event the only inside one before
 * drawing it. The eventId field, set by setupEvent or refreshEventCompletely, is the event that
 * fetchWebItem reads, so one of those calls must come first. Every Rx result is observed on the
 * main thread and registered with addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Enters an event and keeps its landing up to date: the event is shown from Realm when it is
 * already stored and inside, otherwise it is loaded completely from the backend (with the loading
 * popup) and marked as the event the user is inside. Also fetches the single-item components
 * (web item, list item, live stream) the landing opens, sends the app review and exits the event.
 */
public class EventLandingPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventLandingView>
        implements EventLandingPresenter {

    private final EventInteractor eventInteractor;
    private final CarbonReviewManager carbonReviewManager;
    private final OpenUriProvider openUriProvider;
    private final CarbonTelemetryListener telemetry;
    /**
     * Last id passed to setupEvent or refreshEventCompletely. Only fetchWebItem reads it, because
     * the other methods take their own eventId parameter, which hides this field.
     */
    private long eventId;

    public EventLandingPresenterImpl(EventInteractor eventInteractor, CarbonReviewManager carbonReviewManager,
                                     OpenUriProvider openUriProvider, CarbonTelemetryListener telemetry) {
        this.eventInteractor = eventInteractor;
        this.carbonReviewManager = carbonReviewManager;
        this.openUriProvider = openUriProvider;
        this.telemetry = telemetry;
    }

    /**
     * A detached copy of the stored event, or null when it is not stored.
     */
    private static Event findStoredEvent(long eventId) {
        // try-with-resources closes the Realm instance, and the copy is taken inside the try while
        // the instance is still open.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Event> events = RealmInteractorImpl.getRealmResultsById(realm, Event.class, eventId);
            if (ListUtils.isNotEmpty(events)) {
                // When several rows share the id, the last match is copied.
                return RealmInteractorImpl.copyObjectProperties(realm, events.last());
            }
        }
        return null;
    }

    /**
     * Only one event is inside at a time: every other one is moved outside first.
     */
    private static void markInside(long eventId) {
        // Runs before this transaction opens, so the new event is flagged inside only after every
        // other event has been moved outside.
        EventHelper.makeEventsOutside();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Every row with this id is flagged, so duplicates sharing the id all end up inside.
            realm.executeTransaction(transactionRealm -> {
                RealmResults<Event> events = RealmInteractorImpl.getRealmResultsById(transactionRealm, Event.class, eventId);
                for (Event event : events) {
                    event.setInside(true);
                }
            });
        }
    }

    /**
     * alwaysEnableClose goes to the loading popup. setupEvent passes false on first entry, and
     * refreshEventCompletely passes true.
     */
    private void loadEvent(long eventId, boolean alwaysEnableClose) {
        // The view returns the setter that the interactor feeds with EventProgress while the event
        // loads.
        OnAsyncSetter<EventProgress> progressSetter = view.showEventLoading(alwaysEnableClose);
        addDisposable(eventInteractor.loadEventCompletely(eventId, progressSetter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Event>() {
                    @Override
                    public void onSuccess(Event event) {
                        // The event is marked inside before it is drawn, so the next setupEvent
                        // for this id finds it stored and inside and skips the backend load.
                        markInside(event.getId());
                        view.setupEvent(event);
                        view.onContentStateForLanding();
                        view.onContentState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "loadEvent: ", e);
                        // Unlike onSuccess, onContentStateForLanding is not called. The outer
                        // layout leaves its loading state and the inner layout shows the error.
                        view.onContentState();
                        view.onErrorStateInner();
                        view.showSnackbarError(R.string.please_try_again);
                    }
                }));
    }

    @Override
    public void setupEvent(long eventId) {
        this.eventId = eventId;
        Event event = findStoredEvent(eventId);
        // Example: a stored event whose isInside is false, such as one left by exitEvent, still
        // goes through loadEvent. A missing event goes through loadEvent too.
        if (event != null && event.isInside()) {
            view.setupEvent(event);
            view.onContentStateForLanding();
        } else {
            loadEvent(eventId, false);
        }
    }

    @Override
    public void refreshEventCompletely(long eventId) {
        this.eventId = eventId;
        // Reloads from the backend every time and ignores the stored copy.
        loadEvent(eventId, true);
    }

    @Override
    public void checkBadgeUpdate(long eventId, boolean showWarning) {
        // The progress setter overrides nothing and is not the view's popup setter, so this check
        // drives no loading popup.
        addDisposable(eventInteractor.checkHardRefresh(eventId, new OnAsyncSetter<EventProgress>() {
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean refreshed) {
                        // A hard refresh stored a newer copy of the event, so the header is redrawn.
                        if (Boolean.TRUE.equals(refreshed)) {
                            // findStoredEvent returns null when no row has this id, so
                            // setupPrimaryViews can receive null here.
                            view.setupPrimaryViews(findStoredEvent(eventId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "checkBadgeUpdate: ", e);
                        if (showWarning) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void sendReview(long eventId, boolean isPositive, String comment) {
        sendReview(eventId, isPositive, comment, false);
    }

    @Override
    public void sendReview(long eventId, boolean isPositive, String comment, boolean showThankYouViewState) {
        // The event id and submit time are written to the manager before the request, so they are
        // stored even when sending fails.
        carbonReviewManager.setEventId(eventId);
        carbonReviewManager.setSubmitTime(DateHelper.nowSeconds());
        addDisposable(eventInteractor.sendAppReview(isPositive, comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // setWillNotSent is the success counterpart of the setWillBeSent call in
                        // onError.
                        carbonReviewManager.setWillNotSent();
                        if (showThankYouViewState) {
                            view.showSnackbar(R.string.review_thank_you);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Kept to be sent again the next time the landing is shown.
                        carbonReviewManager.setWillBeSent(isPositive, comment);
                    }
                }));
    }

    @Override
    public void exitEvent(long eventId) {
        // Every event is moved outside, so a later setupEvent for any id finds isInside false and
        // reloads the event from the backend.
        EventHelper.makeEventsOutside();
        view.openEventsHomeFragment();
    }

    @Override
    public void fetchWebItem(long webItemId) {
        // Reads the eventId field, so setupEvent or refreshEventCompletely must have run first.
        // Before that the field is 0.
        addDisposable(eventInteractor.getWebItem(eventId, webItemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<WebItem>(view) {
                    @Override
                    public void onSuccess(WebItem webItem) {
                        super.onSuccess(webItem);
                        view.openWebItem(webItem);
                    }
                }));
    }

    @Override
    public void fetchListItem(long eventId, long listItemId) {
        addDisposable(eventInteractor.getItems(eventId, listItemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<List<Item>>(view) {
                    @Override
                    public void onSuccess(List<Item> items) {
                        super.onSuccess(items);
                        // Only the first item is opened. An empty list shows the retry snackbar
                        // instead of opening anything.
                        if (ListUtils.isNotEmpty(items)) {
                            view.openListItem(items.get(0));
                        } else {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void fetchLiveStream(long eventId, long liveStreamId) {
        // None of these fetch observers overrides onError, so failures are handled by the base
        // observer that was built with the view.
        addDisposable(eventInteractor.getLiveStream(eventId, liveStreamId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<LiveStream>(view) {
                    @Override
                    public void onSuccess(LiveStream liveStream) {
                        super.onSuccess(liveStream);
                        view.openLiveStreamDetail(liveStream);
                    }
                }));
    }
}
