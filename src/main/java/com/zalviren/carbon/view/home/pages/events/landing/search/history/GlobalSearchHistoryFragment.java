/*
 * Shows the stored search history for one event as a swipe-to-dismiss list. The fragment supplies
 * the layout, the multi-state container, the recycler and the adapter to the base list fragment,
 * and creates the presenter that loads and deletes entries. A tap goes to the listener handed in
 * through Builder, while the adapter's dismiss listener passes the entry to the presenter for
 * deletion. Builder copies the event id and the tap listener onto the instance after the base
 * build, so both are in place before onViewCreated loads history for that id.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.adapter.SearchHistoryAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class GlobalSearchHistoryFragment extends BaseListFragment<SearchHistory, RecyclerView, SearchHistoryAdapter, GlobalSearchHistoryView
        , GlobalSearchHistoryPresenter>
        implements GlobalSearchHistoryView {
    @BindView(R.id.multiStateSearchHistory)
    protected MultiStateFrameLayout multiStateSearchHistory;
    @BindView(R.id.recyclerHistoryList)
    protected RecyclerView recyclerHistoryList;
    @BindView(R.id.frameSearchOuter)
    protected FrameLayout frameSearchOuter;

    /**
     * Tap listener from Builder, given to the adapter as its click listener.
     */
    private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemItemClickListener;
    /**
     * Event whose history is shown; set only in Builder.build and read in onViewCreated.
     */
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // The empty state is given icon value -1 and single-space text, so an empty history shows
        // no message.
        multiStateSearchHistory.setNoDataIcon(-1);
        multiStateSearchHistory.setNoDataText(" ");
        return multiStateSearchHistory;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerHistoryList;
    }

    @Override
    protected GlobalSearchHistoryPresenter initPresenter() {
        return new GlobalSearchHistoryPresenterImpl();
    }

    @Override
    protected SearchHistoryAdapter initRecyclerAdapter() {
        // The first argument handles taps; the second is the dismiss listener that the adapter
        // calls for swiped rows.
        return new SearchHistoryAdapter(itemItemClickListener, new BaseRecyclerAdapter.ItemClickListener<SearchHistory>() {
            @Override
            public void onItemClicked(SearchHistory item) {
                Logger.debug(TAG, "onItemClicked() item dismiss called with: item = [" + item + "]");
                // The row is not removed locally; the presenter deletes it in Realm and then
                // reloads the whole list.
                presenter.removeSearchHistoryItem(item);
            }

            @Override
            public void onItemClicked(int position) {
                ItemClickCallbacks.onItemClicked(this, position);
            }
        });
    }

    @Override
    protected GlobalSearchHistoryView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connects swipe gestures on recyclerHistoryList to listadapter through
        // ItemTouchHelperCallback; it runs after super.onViewCreated, which the base class runs
        // first.
        new ItemTouchHelper(new ItemTouchHelperCallback(listadapter, false, true))
                .attachToRecyclerView(recyclerHistoryList);
        // Loads history for the event id that Builder set; the presenter has to be attached by
        // this point.
        presenter.executeHistory(eventId);
    }

    /**
     * Creates the fragment and carries the event id and tap listener, which build() writes
     * straight onto the new instance's fields.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchHistoryFragment> {
        private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemItemClickListener;
        private long eventId;

        public Builder itemItemClickListener(BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemItemClickListener) {
            this.itemItemClickListener = itemItemClickListener;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<GlobalSearchHistoryFragment> initClass() {
            return GlobalSearchHistoryFragment.class;
        }

        @Override
        public GlobalSearchHistoryFragment build() {
            // The base builder creates the instance; the two fields are set afterwards as plain
            // fields.
            GlobalSearchHistoryFragment fragment = super.build();
            fragment.eventId = eventId;
            fragment.itemItemClickListener = itemItemClickListener;
            return fragment;
        }
    }
}
