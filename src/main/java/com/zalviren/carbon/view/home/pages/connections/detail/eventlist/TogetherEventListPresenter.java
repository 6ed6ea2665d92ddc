/*
 * Narrows EventListPresenter to the together-events view and redeclares its lifecycle, paging and
 * refresh methods. It adds one call for opening an event landing inside HomeActivity.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface TogetherEventListPresenter extends EventListPresenter<TogetherEventListView> {

    @Override
    void activityBackPressDelayed();

    @Override
    void attachView(TogetherEventListView view, CompositeDisposable compositeDisposable);

    @Override
    void detachView(boolean retainInstance);

    @Override
    int getPageCount();

    @Override
    void initItemList();

    @Override
    boolean isMoreDataFinished();

    @Override
    void loadMore();

    /**
     * TogetherEventListFragment calls this after it has recorded the event-leave in telemetry.
     */
    void openEventLandingInHomeActivity(Event event);

    @Override
    void refresh();
}
