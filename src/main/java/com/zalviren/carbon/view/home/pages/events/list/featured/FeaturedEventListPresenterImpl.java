/*
 * Starts the featured events request as soon as a view attaches and feeds the ordered list to the
 * base's fill observer. The request is registered through addDisposable, so it shares the lifetime
 * of the disposables the base keeps for the attached view. Every attach starts a new request.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenterImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Loads the featured events from the backend, soonest first.
 */
public class FeaturedEventListPresenterImpl extends EventListPresenterImpl<FeaturedEventListView> implements FeaturedEventListPresenter {

    public FeaturedEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    private Single<ArrayList<Event>> fetchFeaturedEventListTask() {
        return eventInteractor.getFeaturedEvents()
                .flatMap(events -> EventHelper.orderEventList(new ArrayList<>(events)));
    }

    @Override
    public void attachView(FeaturedEventListView baseView, CompositeDisposable compositeDisposable) {
        super.attachView(baseView, compositeDisposable);

        addDisposable(fetchFeaturedEventListTask().subscribeWith(new FillEventListSingleObserver()));
    }

}
