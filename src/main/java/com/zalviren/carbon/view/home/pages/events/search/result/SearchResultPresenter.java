package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter for the event search result list
 */
public interface SearchResultPresenter extends EventListPresenter<SearchResultView> {
    /**
     * Check whether the event code dialog should be shown
     *
     * @param event to check
     */
    void checkEventCodeDialog(Event event);

    /**
     * Check the event join status
     *
     * @param event to check
     */
    void checkEventJoin(Event event);

    /**
     * Contact the planner of the selected event
     *
     * @param eventId ID of the event
     * @param email   to be contacted at
     */
    void contactPlanner(long eventId, String email);

    /**
     * Join now the selected event
     *
     * @param event to join
     */
    void joinEvent(Event event);

    /**
     * Join now the selected event with a passcode
     *
     * @param event to join
     * @param input of the event passcode
     */
    void joinEvent(Event event, String input);

    /**
     * Open the user's own profile in edit mode
     */
    void openMeInEditMode();

    @Override
    void attachView(SearchResultView baseView, CompositeDisposable compositeDisposable);

    @Override
    void detachView(boolean retainInstance);

    @Override
    void initItemList();

    @Override
    boolean isMoreDataFinished();

    @Override
    void activityBackPressDelayed();

    @Override
    int getPageCount();

    @Override
    void loadMore();

    @Override
    void refresh();
}
