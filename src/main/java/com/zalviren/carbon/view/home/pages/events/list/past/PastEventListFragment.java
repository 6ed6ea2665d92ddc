/*
 * Shows past events in a two-column vertical grid, built on the shared EventListFragment. In
 * initDagger, Dagger injects the presenter through the events subcomponent, and initPresenter
 * returns that same field, so injection must happen before the base class asks for the presenter.
 * The fragment also acts as its own PastEventListView. Both the error and no-data states end in
 * removeSelf().
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.adapter.PastEventListAdapter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class PastEventListFragment extends EventListFragment<PastEventListAdapter, PastEventListView, PastEventListPresenter> implements PastEventListView {

    /**
     * Number of grid columns passed to GridLayoutManager.
     */
    private static final int SPAN_COUNT = 2;

    @Inject
    protected PastEventListPresenter presenter;

    /**
     * Tells the shared EventListBuilder that it is building a PastEventListFragment.
     */
    public static class Builder extends EventListBuilder<Builder, PastEventListFragment> {

        @Override
        protected Class<PastEventListFragment> initClass() {
            return PastEventListFragment.class;
        }

    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Fills the injected presenter field; until this runs, initPresenter would return null.
        getEventsSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_past_event_list;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Two columns and vertical orientation, with reversal taken from the base class's
        // isListReverse().
        return new GridLayoutManager(getBaseActivity(), SPAN_COUNT, initLayoutManagerOrientation(), isListReverse());
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onErrorState() {
        // Error and no-data states are handled the same way here.
        removeSelf();
    }

    @Override
    public void onNoDataState() {
        removeSelf();
    }

    @Override
    protected PastEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PastEventListAdapter initRecyclerAdapter() {
        return new PastEventListAdapter(itemClickListener);
    }

    @Override
    protected PastEventListView initBaseView() {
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

    @Override
    public boolean isScrolled() {
        return false;
    }

}
