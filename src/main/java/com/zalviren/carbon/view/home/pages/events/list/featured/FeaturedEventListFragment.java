/*
 * Supplies the pieces the shared event list fragment asks for through its init hooks. These are
 * the injected presenter, the inherited state layout, an adapter wired to the inherited item click
 * listener, itself as the view, a vertical orientation and a null snap helper. The base drives the
 * loading; this class only answers those hooks, and the Builder only names the class to
 * instantiate.
 */
package com.zalviren.carbon.view.home.pages.events.list.featured;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * Tab page of the events home listing the featured events top to bottom.
 */
public class FeaturedEventListFragment extends EventListFragment<EventListAdapter, FeaturedEventListView, FeaturedEventListPresenter> implements FeaturedEventListView {

    @Inject
    protected FeaturedEventListPresenter presenter;

    public static class Builder extends EventListBuilder<Builder, FeaturedEventListFragment> {

        @Override
        protected Class<FeaturedEventListFragment> initClass() {
            return FeaturedEventListFragment.class;
        }

    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // The presenter field is set here, after the base's own setup; initPresenter returns null
        // if it is asked before this runs.
        getEventsSubComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected FeaturedEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected EventListAdapter initRecyclerAdapter() {
        // A new adapter on every call, bound to the inherited itemClickListener.
        return new EventListAdapter(itemClickListener);
    }

    @Override
    protected FeaturedEventListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected SnapHelper initSnapHelper() {
        return null;
    }

}
