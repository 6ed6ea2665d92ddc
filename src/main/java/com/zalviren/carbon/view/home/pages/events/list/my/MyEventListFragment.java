/*
 * Answers the shared event list fragment's init hooks for the user's events. These are the
 * injected presenter, the inherited state layout, an EventListAdapter bound to the inherited click
 * listener, itself as the view, a vertical orientation and a null snap helper. The Builder only
 * names the class, so the base builder's options all apply unchanged.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * Tab page of the events home listing the user's own events top to bottom.
 */
public class MyEventListFragment extends EventListFragment<EventListAdapter, MyEventListView, MyEventListPresenter> implements MyEventListView {

    @Inject
    protected MyEventListPresenter presenter;

    public static class Builder extends EventListBuilder<Builder, MyEventListFragment> {

        @Override
        protected Class<MyEventListFragment> initClass() {
            return MyEventListFragment.class;
        }

    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Runs after the base setup and fills the presenter field that initPresenter hands back;
        // before this call that field is null.
        getEventsSubComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected MyEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected EventListAdapter initRecyclerAdapter() {
        // A fresh adapter per call, wired to the inherited itemClickListener.
        return new EventListAdapter(itemClickListener);
    }

    @Override
    protected MyEventListView initBaseView() {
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
