/*
 * Runs the event search results screen. A SearchQueryEvent from the event bus stores the query and
 * a past or upcoming type, clears the list and requests a page from the server. loadMore requests
 * more pages, 20 events each, with the stored query and type. If the first request fails because
 * the device is offline, it falls back to locally stored Realm events whose name contains the
 * query. Join, event code and detail actions call the event interactor; on success they close the
 * search screen and post an event-bus message so the home screen opens the event landing, and each
 * subscription is added to the inherited disposables.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.SearchQueryEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SearchResultPresenterImpl extends EventListPresenterImpl<SearchResultView> implements SearchResultPresenter {
    /**
     * Returned by getContentsPerPage, so the inherited paging logic treats a page as 20 events.
     */
    public static final int EVENT_SIZE_PER_PAGE = 20;

    /**
     * Set only by search and reused by loadMore; both stay null until the first search message
     * arrives.
     */
    private String query;
    private String searchType;

    public SearchResultPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    public void attachView(SearchResultView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // The content state is shown as soon as the view attaches, before any results arrive.
        view.onContentState();
    }

    @Override
    protected int getContentsPerPage() {
        return EVENT_SIZE_PER_PAGE;
    }

    @Override
    public void checkEventJoin(Event inputEvent) {
        // Tries to join with an empty event code. Success closes the search and opens the event
        // landing.
        Disposable disposable = eventInteractor.joinEvent(inputEvent, "")
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, false, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        closeSearchScreen(inputEvent.getId());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // An OnPurposeException whose code is "2418" shows the server message as
                        // is. Any other code opens the invite-only dialog, told whether the event
                        // is a community event.
                        if (throwable instanceof OnPurposeException) {
                            OnPurposeException apiServerException = (OnPurposeException) throwable;
                            String errorCode = apiServerException.getErrorCode();
                            if ("2418".equals(errorCode)) {
                                view.showSnackbarError(apiServerException.getMessage());
                            } else {
                                boolean eventCommunity = EventHelper.isEventCommunity(inputEvent);
                                view.showInviteOnlyDialog(inputEvent.getId(), eventCommunity);
                            }
                        } else {
                            // Errors that are not OnPurposeException get only the generic retry
                            // message here; there is no offline check as in handleCodeCheckError.
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                });

        addDisposable(disposable);
    }

    @Override
    public void checkEventCodeDialog(Event event) {
        // On completion of the server pre-check the code entry dialog opens for this event;
        // failures go through handleCodeCheckError.
        Disposable disposable = eventInteractor.preCheckEventCodeDialog(event.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showEventCodeDialog(event);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        handleCodeCheckError(throwable);
                    }
                });

        addDisposable(disposable);
    }

    @Override
    public void joinEvent(Event event) {
        // Same join as the coded form with an empty code, so its errors also reach
        // handleCodeCheckError rather than the invite-only handling in checkEventJoin.
        joinEvent(event, "");
    }

    @Override
    public void joinEvent(Event inputEvent, String eventCode) {
        Disposable disposable = eventInteractor.joinEvent(inputEvent, eventCode)
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        closeSearchScreen(inputEvent.getId());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        handleCodeCheckError(throwable);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Maps a failure from the code pre-check or a join. An OnPurposeException passes its detail as
     * the status code and its message to showCodeError. Any other error shows the no-connection
     * snackbar if OfflineErrorManager calls it offline, otherwise the retry snackbar.
     */
    private void handleCodeCheckError(Throwable throwable) {
        if (throwable instanceof OnPurposeException) {
            OnPurposeException e = (OnPurposeException) throwable;
            String statusCode = e.getDetail();
            String message = e.getMessage();
            view.showCodeError(statusCode, message);
        } else {
            if (OfflineErrorManager.isOfflineError(throwable)) {
                view.showSnackbarError(R.string.error_no_connection);
            } else {
                view.showSnackbarError(R.string.please_try_again);
            }
        }
    }

    /**
     * Event bus inbound message
     */
    @Subscribe
    protected synchronized void handleSearchQueryEvent(SearchQueryEvent searchQueryEvent) {
        Logger.log(TAG, "handleSearchQueryEvent() called with: searchQueryEvent = [" + searchQueryEvent + "]");
        // The search type is read from the view at the moment the message arrives: "past" if
        // isPast is true, otherwise "upcoming".
        search(searchQueryEvent.getQuery(), view.isPast() ? "past" : "upcoming");
    }

    @Override
    public void executeEventDetailOpening(Event event) {
        // Loads the user's events from Realm and lets EventHelper decide whether the tapped event
        // is among them. A true result jumps to the event landing; false opens the detail page for
        // joining. Any failure shows the retry message.
        Disposable disposable = eventInteractor.getMyEvents(realm)
                .flatMap(eventRealms -> EventHelper.checkEventIsAttended(event, eventRealms))
                .subscribeWith(new WorkerDisposableSingleObserver<Boolean>(view, true) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        super.onSuccess(aBoolean);
                        if (aBoolean) {
                            closeSearchScreen(event.getId());
                        } else {
                            view.openEventDetail(event);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showSnackbarError(ResourceHelper.getString(R.string.please_try_again));
                    }
                });

        addDisposable(disposable);
    }

    /**
     * The view closes first, then the event id is posted so the home activity opens that event's
     * landing.
     */
    private void closeSearchScreen(long eventId) {
        view.closeSearchScreen();
        eventBusManager.post(new OpenEventLandingInHomeActivityEvent(eventId));
    }

    @Override
    public void openMeInEditMode() {
        view.closeSearchScreen();
        eventBusManager.post(new OpenMePageWithEditEvent());
    }

    @Override
    public void contactPlanner(long eventId, String message) {
        Disposable contactPlannerDisposable = eventInteractor.contactPlanner(eventId, message)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Shown through the error snackbar with the success flag set to true.
                        view.showSnackbarError(ResourceHelper.getString(R.string.request_access_successful_message), true);
                    }
                });

        addDisposable(contactPlannerDisposable);
    }

    // Loads the next page of search results
    @Override
    public void loadMore() {
        // searchTask reads getOffset only after the inherited loadMore has run, and reuses the
        // query and type stored by the last search. Unlike search, this path has no offline
        // fallback.
        super.loadMore();

        Disposable disposable = searchTask(query, searchType)
                .subscribeWith(new SearchWorkerDisposable());

        addDisposable(disposable);
    }

    /**
     * Searches events for the given query and search type. On an offline error,
     * falls back to the events stored locally whose name contains the query.
     *
     * @param query      Search query entered in the search text field
     * @param searchType "past" or "upcoming", sent to the server and used to order offline results
     */
    private void search(String query, String searchType) {
        this.query = query;
        this.searchType = searchType;

        // The list is cleared before searchTask reads getOffset for the new query.
        clear();

        Disposable disposable = searchTask(query, searchType)
                .onErrorResumeNext(throwable -> {
                    if (OfflineErrorManager.isOfflineError(throwable)) {
                        // The Realm instance is closed when this block ends, so only the list
                        // built by copyArrayListProperties is passed on to the Single.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // Matches stored events whose name field contains the query text.
                            RealmResults<Event> results = realm.where(Event.class).contains("name", query).findAll();

                            if (ListUtils.isNotEmpty(results)) {
                                ArrayList<Event> events = RealmInteractorImpl.copyArrayListProperties(realm, results);
                                if (ListUtils.isNotEmpty(events)) {
                                    // For "past", the time-filtered list is ordered by
                                    // orderEventList with true. Any other type is ordered by
                                    // orderEventAndCommunityList with false.
                                    boolean pastEvent = searchType.equals("past");
                                    return EventHelper.getEventListDependsTime(pastEvent, events).flatMap(resultList -> {
                                        if (pastEvent) {
                                            return EventHelper.orderEventList(resultList, true);
                                        } else {
                                            return EventHelper.orderEventAndCommunityList(resultList, false);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    return Single.error(throwable);
                })
                .subscribeWith(new SearchWorkerDisposable());

        addDisposable(disposable);
    }

    /**
     * Requests the page at the current offset for the query and type, and wraps the returned
     * collection in a new ArrayList.
     */
    private synchronized Single<ArrayList<Event>> searchTask(String query, String searchType) {
        return eventInteractor.search(query, searchType, getOffset())
                .map(ArrayList::new);
    }

    /**
     * Fills the list with search results, or shows the empty state when the first page fails.
     */
    private class SearchWorkerDisposable extends WorkerDisposableSingleObserver<ArrayList<Event>> {

        SearchWorkerDisposable() {
            super(view, true);
        }

        @Override
        public void onSuccess(ArrayList<Event> events) {
            super.onSuccess(events);
            // Hands the page to the inherited checkAndFillMore.
            checkAndFillMore(events);
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // An offset of zero means the first page failed, so the no-data state replaces the
            // list. A failure on a later page keeps the shown results and only shows the error
            // message in a snackbar.
            if (getOffset() != 0) {
                view.showSnackbarError(throwable.getMessage());
            } else {
                view.onNoDataState();
            }
        }
    }
}
