/*
 * Tracks paging for a list presenter. Each result page goes through checkAndFillMore, which adds
 * to the running item count, advances the page counter and decides whether paging is finished. The
 * first page replaces the view's list and later pages are appended. attachView creates a container
 * for list requests inside the view's container and puts the view into its loading state, and
 * detachView clears and drops that container. refresh resets the counters so the next result
 * counts as a first page again.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseListFragmentPresenterImpl<BaseItemType, BaseViewType extends BaseListFragmentView<BaseItemType>> extends BaseFragmentPresenterImpl<BaseViewType> implements BaseListFragmentPresenter<BaseItemType, BaseViewType> {
    protected ArrayList<BaseItemType> list;
    /**
     * Exists only between attachView and detachView; work added outside that window is logged and
     * not tracked.
     */
    protected CompositeDisposable listOperationsDisposable;
    private int itemCount, pageCount;
    private boolean isMoreDataFinished;

    protected synchronized void addItemCount(int addCount) {
        itemCount += addCount;
    }

    protected synchronized void addItemList(ArrayList<BaseItemType> itemList) {
        view.addItemList(itemList);
    }

    protected void addListOperationsDisposable(Disposable disposable) {
        if (listOperationsDisposable != null) {
            listOperationsDisposable.add(disposable);
        } else {
            Logger.error(TAG, "addListOperationsDisposable: ", new NullPointerException("listOperationsDisposable is null"));
        }
    }

    protected synchronized void checkAndFillMore(ArrayList<BaseItemType> itemList) {
        Logger.debug(TAG, "checkAndFillMore() called with: list = [" + itemList + "]");
        int addItemSize = 0;
        if (itemList != null) {
            addItemSize = itemList.size();
        }
        addItemCount(addItemSize);
        // Must run after addItemCount and before the fill-or-append choice, since it reports the
        // page state as it was before this result.
        boolean isFirstPage = handlePageCount();
        // With 20 per page, a first result of 20 items fills the list and keeps paging open, and a
        // second of 7 items appends and, being under 20, ends paging. With the default of 0 per
        // page, only an empty result ends paging.
        if (addItemSize < 1 || (isContentPerPageCheckEnabled() && addItemSize < getContentsPerPage())) {
            setMoreDataFinished(true);
        }
        if (isFirstPage) {
            fillItemList(itemList);
        } else {
            addItemList(itemList);
        }
    }

    /**
     * Only the counters and the finished flag return to their start values; the view and running
     * requests are left as they are.
     */
    protected void clear() {
        setItemCount(0);
        setPageCount(0);
        setMoreDataFinished(false);
    }

    protected synchronized void clearListOperationsDisposable() {
        Logger.debug(TAG, "clearListOperationsDisposable() called");
        if (listOperationsDisposable != null) {
            listOperationsDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base call runs first, so the view and the outer container are already dropped when
        // the list container is cleared.
        super.detachView(retainInstance);
        if (listOperationsDisposable != null) {
            listOperationsDisposable.clear();
            listOperationsDisposable = null;
        }
    }

    protected synchronized void fillItemList(ArrayList<BaseItemType> itemList) {
        view.fillItemList(itemList);
    }

    protected synchronized int getItemCount() {
        return itemCount;
    }

    /**
     * Computed from pages received so far; after two pages of 20, the next request starts at 40.
     */
    protected int getOffset() {
        return getPageCount() * getContentsPerPage();
    }

    /**
     * 0 by default, which gives an offset of 0 and turns the short-page check into an empty-page
     * check.
     */
    protected int getContentsPerPage() {
        return 0;
    }

    protected boolean isContentPerPageCheckEnabled() {
        return true;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Reports whether this result is the first page, e.g. true when the counter goes from 0 to 1.
     */
    protected synchronized boolean handlePageCount() {
        boolean isFirstPage = (pageCount == 0);
        setPageCount(pageCount + 1);
        return isFirstPage;
    }

    public void initItemList() {
        view.onLoadState();
    }

    @Override
    public final boolean isMoreDataFinished() {
        return isMoreDataFinished;
    }

    @Override
    public void loadMore() {
        Logger.debug(TAG, "loadMore() called");
    }

    public void refresh() {
        clear();
    }

    protected synchronized void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    protected void setMoreDataFinished(boolean moreDataFinished) {
        isMoreDataFinished = moreDataFinished;
    }

    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Treats a failed load as an empty page: paging ends, a page is counted, and the view receives
     * null.
     */
    protected void updateViewOnError() {
        checkAndFillMore(null);
    }

    @Override
    public void attachView(BaseViewType baseView, CompositeDisposable compositeDisposable) {
        super.attachView(baseView, compositeDisposable);
        // Created after the base attach so compositeDisposable is already set when this container
        // is nested into it.
        listOperationsDisposable = new CompositeDisposable();
        addDisposable(listOperationsDisposable);
        // Shows the loading state once the view and containers are in place.
        initItemList();
    }

}
