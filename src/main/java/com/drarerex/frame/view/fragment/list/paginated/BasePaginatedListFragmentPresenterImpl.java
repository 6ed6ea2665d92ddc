/*
 * Drives a JSON:API paged list. executePaginatedList resets state and runs the subclass's initial
 * task. loadMore runs the next-page task until data is marked finished. Both tasks feed a
 * PageObserver on the main thread. handlePaginationData turns a page holder into items: it stores
 * the next link in dynamicUrl for the following load, flags the end when there is none, and sends
 * the total count to the fragment.
 */
package com.drarerex.frame.view.fragment.list.paginated;

import com.drarerex.frame.model.entity.jsonapi.LinkJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.MetaJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.PaginationHolderModel;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a list served in JSON:API pages. The next page is fetched from the "next" link of
 * the last page; a page without one ends paging.
 */
public abstract class BasePaginatedListFragmentPresenterImpl<BaseItemType, BaseViewType extends BaseListFragmentView<BaseItemType>>
        extends BaseListFragmentPresenterImpl<BaseItemType, BaseViewType> {

    /**
     * Null means no next page is known; it is read and written only through the synchronized
     * accessors.
     */
    private String dynamicUrl;

    /**
     * Fetches the first page; getDynamicUrl is empty then.
     */
    protected abstract Single<ArrayList<BaseItemType>> getInitialLoadTask();

    /**
     * Fetches the page getDynamicUrl points at.
     */
    protected abstract Single<ArrayList<BaseItemType>> getLoadMoreTask();

    /**
     * The url of the next page, or empty before the first page and after the last (callers read it
     * through Single.fromCallable, which refuses null).
     */
    protected synchronized String getDynamicUrl() {
        return dynamicUrl != null ? dynamicUrl : "";
    }

    protected synchronized void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    /**
     * Keeps the page's next link for the following load and hands on its items; a page without a
     * next link marks the data as finished. The total count the page's meta tells goes to the list
     * fragment, on the main thread.
     */
    protected Single<ArrayList<BaseItemType>> handlePaginationData(PaginationHolderModel<? extends List<BaseItemType>> paginationHolder) {
        final MetaJsonApiModel<?> meta = paginationHolder.getMetaJsonApi();
        // The total stays null when meta or its pagination block is missing, and then the
        // fragment's count is left as it was.
        final Long totalCount = meta != null && meta.getPagination() != null ? meta.getPagination().getTotalCount() : null;
        // view is copied to a local, so the type check and the posted task use the same reference
        // even if the view is detached in between.
        final BaseViewType listView = view;
        if (totalCount != null && listView instanceof BasePaginatedListFragment) {
            // Scheduled on the main thread so the fragment is touched there, whatever thread this
            // method runs on.
            AndroidSchedulers.mainThread().scheduleDirect(() -> ((BasePaginatedListFragment<?, ?, ?, ?, ?>) listView).setTotalItemCount(totalCount));
        }
        final LinkJsonApiModel link = paginationHolder.getLinkJsonApi();
        final String next = link != null ? link.getNext() : null;
        // Stored before the end check, so a missing link also clears the url, and getDynamicUrl
        // then returns empty.
        setDynamicUrl(next);
        // A non-empty link keeps paging open. A null or empty one sets the finished flag, which
        // makes loadMore return before requesting anything.
        if (next == null || next.isEmpty()) {
            setMoreDataFinished(true);
        }
        final List<BaseItemType> data = paginationHolder.getPaginatedData();
        // A null data list becomes an empty page rather than an error; otherwise the items are
        // copied into a new ArrayList to fit the return type.
        return Single.just(data != null ? new ArrayList<>(data) : new ArrayList<>());
    }

    @Override
    protected void clear() {
        // Base list state is cleared first, then the url, so a fresh start never follows a link
        // from the old run.
        super.clear();
        setDynamicUrl(null);
    }

    /**
     * Whether the first page has been requested: the page count is that flag, so after false the
     * next page counts as the first.
     */
    protected void setFirstRequestMade(boolean firstRequestMade) {
        // Example: true with a page count of 3 keeps 3, true with 0 sets 1, and false sets 0.
        setPageCount(firstRequestMade ? Math.max(getPageCount(), 1) : 0);
    }

    /**
     * Starts over from the first page.
     */
    public void executePaginatedList() {
        Logger.debug(TAG, "executePaginatedList() called");
        // State is reset and pending list operations are cleared before the load state shows and
        // the new task starts. That way a page from an earlier run is not added to the fresh list.
        clear();
        clearListOperationsDisposable();
        if (view != null) {
            view.onLoadState();
        }
        addListOperationsDisposable(getInitialLoadTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PageObserver()));
    }

    @Override
    public void loadMore() {
        // The base call always runs first. The request is skipped once paging has finished or when
        // no view is attached.
        super.loadMore();
        if (isMoreDataFinished() || view == null) {
            return;
        }
        view.onLoadMoreState();
        addListOperationsDisposable(getLoadMoreTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PageObserver()));
    }

    /**
     * Fills the first page and appends later ones; a failed page counts as an empty one.
     */
    private class PageObserver extends DisposableSingleObserver<ArrayList<BaseItemType>> {
        @Override
        public void onSuccess(ArrayList<BaseItemType> itemList) {
            // Pages that arrive after the view is detached are dropped.
            if (view != null) {
                checkAndFillMore(itemList);
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.error(TAG, "page load failed: ", e);
            // With no view attached the failure is only logged; otherwise the base presenter
            // updates the view for the error.
            if (view != null) {
                updateViewOnError();
            }
        }
    }
}
