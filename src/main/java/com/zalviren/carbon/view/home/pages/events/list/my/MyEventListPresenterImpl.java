/*
 * Reads the user's joined events from the local store as soon as a view attaches, orders them and
 * hands them to the base's fill observer. Only the last stored RealmMyEvents holder counts. Having
 * no holder at all still yields a list, so the view gets an empty list instead of an error.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Lists the events the user has joined, as stored locally, soonest first.
 */
public class MyEventListPresenterImpl extends EventListPresenterImpl<MyEventListView> implements MyEventListPresenter {

    public MyEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    private Single<ArrayList<Event>> fetchMyEventListTask() {
        return eventInteractor.getMyEvents(realm).flatMap(results -> {
            // The last stored holder is the current list of the user's events.
            RealmMyEvents myEvents = results.isEmpty() ? null : results.last();
            ArrayList<Event> list = myEvents == null
                    ? new ArrayList<>()
                    : RealmInteractorImpl.copyArrayListProperties(realm, myEvents.getEvents());
            return EventHelper.orderEventList(list);
        });
    }

    @Override
    public void attachView(MyEventListView baseView, CompositeDisposable compositeDisposable) {
        super.attachView(baseView, compositeDisposable);

        addDisposable(fetchMyEventListTask().subscribeWith(new FillEventListSingleObserver()));
    }

}
