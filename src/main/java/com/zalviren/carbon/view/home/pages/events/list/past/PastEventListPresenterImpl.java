/*
 * Loads past events from Realm and keeps the list current. attachView starts the first fetch. Each
 * fetch copies the query results into an ordered ArrayList, and the first fetch also attaches a
 * Realm change listener to those results. Every later change triggers a delayed refetch. The
 * listener is dropped on detach or when a RemoveChangeListenerEvent arrives, and the next fetch
 * then attaches a new one.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PastEventListPresenterImpl extends EventListPresenterImpl<PastEventListView> implements PastEventListPresenter {

    /**
     * The results that carry the change listener; null means no listener is registered.
     */
    private RealmResults<Event> realmPastEvents;

    public PastEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    private synchronized void addChangeListener(RealmResults<Event> eventList) {
        // Only the first results get a listener. Refetches caused by that listener pass new
        // results here and are ignored, so listeners do not pile up on each refresh.
        if (realmPastEvents == null) {
            realmPastEvents = eventList;
            realmPastEvents.addChangeListener(events -> executeListUpdate());
        }
    }

    private void executeFetchingPastEvents() {
        addDisposable(fetchPastEventListTask()
                .subscribeWith(new FillEventListSingleObserver()));
    }

    private synchronized void executeListUpdate() {
        // Clearing must come before the new timer is added; in the other order the fresh refresh
        // would be cleared too.
        clearListOperationsDisposable();

        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(fetchPastEventListTask())
                .subscribeWith(new FillEventListSingleObserver() {
                    // This empty override makes a refresh skip whatever the observer normally does
                    // when it starts.
                    @Override
                    protected void onStart() {
                    }
                }));
    }

    private Single<ArrayList<Event>> fetchPastEventListTask() {
        return eventInteractor.getPastEventList(realm).flatMap(events -> {
            addChangeListener(events);
            // The Realm objects are copied into a plain ArrayList before they are ordered.
            ArrayList<Event> list = RealmInteractorImpl.copyArrayListProperties(realm, events);
            return Single.just(list);
        }).flatMap(list -> EventHelper.orderEventList(list, true));
    }

    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmPastEvents);
        realmPastEvents = null;
    }

    @Override
    public void detachView(boolean finishing) {
        removeChangeListener();
        super.detachView(finishing);
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.trace(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        removeChangeListener();
    }

    @Override
    public void attachView(PastEventListView baseView, CompositeDisposable compositeDisposable) {
        super.attachView(baseView, compositeDisposable);

        executeFetchingPastEvents();
    }

}
