/*
 * Shows events in a horizontal RecyclerView and passes item clicks to its presenter, leaving the
 * concrete adapter, view and presenter types to subclasses. When the list is set up, a snap helper
 * is attached and a scroll listener records that the user has scrolled. The presenter and callers
 * can then query that flag or ask for a smooth scroll to a position. The events dependency
 * sub-component is either given through the builder or created on first request from the home
 * activity's controller component.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public abstract class EventListFragment<EventListAdapterT extends BaseEventListAdapter<?>,
        EventListViewT extends EventListView,
        EventListPresenterT extends EventListPresenter<EventListViewT>> extends BaseListFragment<Event,
        RecyclerView, EventListAdapterT, EventListViewT,
        EventListPresenterT> implements EventListView {

    @BindView(R.id.recyclerEventList)
    protected RecyclerView recyclerEventList;

    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * Clicks close the soft keyboard before the presenter opens the event detail.
     */
    protected BaseRecyclerAdapter.ItemClickListener<Event> itemClickListener =
            new BaseRecyclerAdapter.ItemClickListener<Event>() {
                @Override
                public void onItemClicked(Event item) {
                    KeyboardUtils.hideKeyboard(getBaseActivity());

                    presenter.executeEventDetailOpening(item);
                }
            };

    /**
     * Stays null until set by the builder or first read through getEventsSubComponent.
     */
    protected EventsSubComponent eventsSubComponent;
    /**
     * Set by any scroll state change and never cleared in this class, so it means "has scrolled at
     * least once".
     */
    private boolean isScrolled;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_list_line;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    /**
     * Lazily creates the sub-component, so a builder that never set one still gets a working
     * component on first access. Repeated calls return the same instance.
     */
    protected final EventsSubComponent getEventsSubComponent() {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(
                    new EventsModule());
        }
        return eventsSubComponent;
    }

    protected void setEventsSubComponent(EventsSubComponent eventsSubComponent) {
        this.eventsSubComponent = eventsSubComponent;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        SnapHelper snapHelper = initSnapHelper();

        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(recyclerEventList);
        }

        recyclerEventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                isScrolled = true;
            }
        });

        return recyclerEventList;
    }

    @Override
    public void goToSelectedPosition(int position) {
        if (listadapter.getItemCount() > position) {
            recyclerEventList.smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean isScrolled() {
        return isScrolled;
    }

    /**
     * The default snaps the item nearest the centre into place after a fling.
     */
    protected SnapHelper initSnapHelper() {
        return new LinearSnapHelper();
    }


    /***********/
    /* Builder */
    /**********/
    public static abstract class EventListBuilder<BuilderT extends EventListBuilder,
            EventListFragmentT extends EventListFragment> extends BaseFragment.CoreBuilder<BuilderT,
            EventListFragmentT> {
        /**
         * Passed to the fragment as is, so leaving it unset means the fragment builds its own
         * sub-component later.
         */
        private EventsSubComponent eventsSubComponent;

        /**
         * The unchecked cast lets subclass builders chain calls and keep their own type.
         */
        public BuilderT eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;

            return (BuilderT) this;
        }

        @Override
        public EventListFragmentT build() {
            EventListFragmentT fragment = super.build();
            fragment.setEventsSubComponent(eventsSubComponent);

            return fragment;
        }
    }
}
