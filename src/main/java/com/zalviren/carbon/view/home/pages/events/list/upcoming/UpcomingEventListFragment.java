/*
 * Shows current and upcoming events with the plain EventListAdapter, on top of EventListFragment,
 * which supplies everything not overridden here. In initDagger, Dagger injects the presenter
 * through the events subcomponent, and initPresenter returns that field, so injection must come
 * before the presenter is used. Both the error and no-data states end in removeSelf().
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class UpcomingEventListFragment extends EventListFragment<EventListAdapter, UpcomingEventListView, UpcomingEventListPresenter> implements UpcomingEventListView {

    @Inject
    protected UpcomingEventListPresenter presenter;

    /**
     * Tells the shared EventListBuilder which fragment class it builds.
     */
    public static class Builder extends EventListBuilder<Builder, UpcomingEventListFragment> {

        @Override
        protected Class<UpcomingEventListFragment> initClass() {
            return UpcomingEventListFragment.class;
        }

    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Until this runs, the presenter field, and so initPresenter's result, is null.
        getEventsSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_upcoming_event_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onErrorState() {
        // The error and no-data states are handled the same way.
        removeSelf();
    }

    @Override
    public void onNoDataState() {
        removeSelf();
    }

    @Override
    protected UpcomingEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected EventListAdapter initRecyclerAdapter() {
        return new EventListAdapter(itemClickListener);
    }

    @Override
    protected UpcomingEventListView initBaseView() {
        return this;
    }

}
