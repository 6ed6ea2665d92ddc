/*
 * Loads current and upcoming events from Realm and keeps the list in sync. attachView starts the
 * first fetch. Each fetch copies the query results into an ArrayList and orders it with
 * EventHelper.orderEventList; the first fetch also attaches a Realm change listener to those
 * results. Each change then schedules a refetch after EventHelper.LIST_DELAY ms on the main
 * thread. Detaching, or a RemoveChangeListenerEvent, removes the listener so that the next fetch
 * attaches a fresh one.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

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

public class UpcomingEventListPresenterImpl extends EventListPresenterImpl<UpcomingEventListView> implements UpcomingEventListPresenter {

    /**
     * The results that carry the change listener, or null when none is attached.
     */
    private RealmResults<Event> realmUpcomingEventList;

    public UpcomingEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    private synchronized void addChangeListener(RealmResults<Event> eventList) {
        // Refetches triggered by the listener pass in new results; this check keeps them from
        // adding a second listener.
        if (realmUpcomingEventList == null) {
            realmUpcomingEventList = eventList;
            realmUpcomingEventList.addChangeListener(events -> executeListUpdate());
        }
    }

    private void executeFetchingUpcomingEvents() {
        addDisposable(fetchUpcomingEventListTask()
                .subscribeWith(new FillEventListSingleObserver()));
    }

    private synchronized void executeListUpdate() {
        // This must come before the new timer is added, or the fresh refresh would be cleared as
        // well.
        clearListOperationsDisposable();

        addListOperationsDisposable(Completable.timer(EventHelper.LIST_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(fetchUpcomingEventListTask())
                .subscribeWith(new FillEventListSingleObserver() {
                    // Refreshes skip the observer's usual start step.
                    @Override
                    protected void onStart() {
                    }
                }));
    }

    private Single<ArrayList<Event>> fetchUpcomingEventListTask() {
        return eventInteractor.getCurrentAndUpcomingEventList(realm).flatMap(events -> {
            addChangeListener(events);
            ArrayList<Event> list = RealmInteractorImpl.copyArrayListProperties(realm, events);
            return Single.just(list);
        }).flatMap(EventHelper::orderEventList);
    }

    private synchronized void removeChangeListener() {
        RealmInteractorImpl.removeAllChangeListeners(realmUpcomingEventList);
        realmUpcomingEventList = null;
    }

    @Override
    public void detachView(boolean finishing) {
        // The listener is removed before the base detach, so no later Realm change can queue a
        // refresh once the view is detached.
        removeChangeListener();
        super.detachView(finishing);
    }

    @Subscribe
    protected synchronized void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.trace(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        removeChangeListener();
    }

    @Override
    public void attachView(UpcomingEventListView baseView, CompositeDisposable compositeDisposable) {
        super.attachView(baseView, compositeDisposable);

        executeFetchingUpcomingEvents();
    }

}
