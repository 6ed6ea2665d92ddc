/*
 * List fragment base for paged data. By default it installs BaseListFragment's simple endless
 * scroll listener, so reaching the end triggers the next load. It also keeps the total item count,
 * which the paginated presenter posts here on the main thread each time a page's meta carries one.
 */
package com.drarerex.frame.view.fragment.list.paginated;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * List fetched page by page: scrolling to the end asks the presenter for the next page, and the
 * total count the server reports is kept for headers and counters.
 */
public abstract class BasePaginatedListFragment<BaseItemType, ListRecycler extends RecyclerView, ListAdapter extends BaseRecyclerAdapter<BaseItemType, ?>, BaseListViewType extends BaseListFragmentView<BaseItemType>, BaseListPresenterType extends BaseListFragmentPresenter<BaseItemType, BaseListViewType>>
        extends BaseListFragment<BaseItemType, ListRecycler, ListAdapter, BaseListViewType, BaseListPresenterType> {

    /**
     * Zero until a page reports a total, and changed only through setTotalItemCount.
     */
    private long totalItemCount;

    /**
     * Pages load on scroll by default; a subclass returns null to load them its own way.
     */
    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        return getSimpleEndlessScrollListener();
    }

    /**
     * Synchronized so a read on any thread sees the latest value; a long holds totals beyond int
     * range.
     */
    public synchronized long getTotalItemCount() {
        return totalItemCount;
    }

    public synchronized void setTotalItemCount(long totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
