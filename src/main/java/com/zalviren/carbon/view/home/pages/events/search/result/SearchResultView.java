/*
 * Contract the search results screen fulfils for its presenter. It declares navigation and dialogs
 * that only search uses: closing the screen, the invite-only dialog, the event code dialog, code
 * errors and opening event details. It also offers the past or upcoming query and the list, state,
 * dialog, snackbar and toast methods, several of which redeclare EventListView members.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

public interface SearchResultView extends EventListView {

    /**
     * The presenter calls this just before posting an event-bus message that opens the event
     * landing or the Me page in edit mode.
     */
    void closeSearchScreen();

    /**
     * Called when a join without a code fails with an OnPurposeException whose code is not "2418".
     * isCommunity comes from EventHelper.isEventCommunity.
     */
    void showInviteOnlyDialog(long eventId, boolean isCommunity);

    void openEventDetail(Event event);

    /**
     * Read when a search query arrives: true searches "past" events, false searches "upcoming"
     * ones.
     */
    boolean isPast();

    void showEventCodeDialog(Event event);

    /**
     * Receives an OnPurposeException's detail as errorCode, together with its message, from both
     * the code pre-check and the join.
     */
    void showCodeError(String errorCode, String message);

    @Override
    void activityBackPress();

    void addItemList(int position, ArrayList<Event> items);

    void addItemList(int position, ArrayList<Event> items, boolean notify);

    @Override
    void addItemList(ArrayList<Event> items);

    void addItemList(ArrayList<Event> items, boolean notify);

    void addItemListToStart(ArrayList<Event> items);

    void addItemListToStart(ArrayList<Event> items, boolean notify);

    @Override
    void fillItemList(ArrayList<Event> items);

    void fillItemList(ArrayList<Event> items, boolean notify);

    BaseActivity getBaseActivity();

    int getItemCount();

    BaseFragment getSelf();

    int getViewState();

    @Override
    int initBackStackCountLimitOnBackPress();

    boolean insertItem(int position, Event item);

    boolean isActive();

    @Override
    boolean isInsider();

    void notifyAdapter();

    boolean onBackPressed();

    /**
     * Called by the presenter as soon as the view attaches.
     */
    @Override
    void onContentState();

    void onErrorState();

    void onErrorState(String message);

    @Override
    void onLoadMoreState();

    @Override
    void onLoadState();

    /**
     * Shown by the presenter when the first page of a search fails.
     */
    @Override
    void onNoDataState();

    void onNoDataState(String message);

    @Override
    void onResumeOnReturn();

    @Override
    void onRetry();

    void runOnMainThread(Runnable runnable);

    void setMenuVisibility(boolean visible);

    @Override
    void setMultiStateFrameLayoutState(int state);

    void showErrorDialog(@StringRes int messageRes);

    void showErrorDialog(@StringRes int messageRes, OnAsyncSetter<Integer> callback);

    void showErrorDialog(String message);

    void showErrorDialog(String message, OnAsyncSetter<Integer> callback);

    void showInfoDialog(@StringRes int messageRes);

    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes, OnAsyncSetter<Integer> callback);

    void showInfoDialog(String message);

    void showInfoDialog(String title, String message);

    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> callback);

    void showSnackbar(@StringRes int messageRes);

    void showSnackbar(String message);

    void showSnackbarError(@StringRes int messageRes);

    @Override
    void showSnackbarError(String message);

    /**
     * The presenter passes true after a request to contact a planner succeeds, so a success
     * message goes through this error method.
     */
    void showSnackbarError(String message, boolean isSuccess);

    void showToast(@StringRes int messageRes);

    void showToast(String message);

    boolean updateItem(Event item);

    boolean updateItem(Event item, boolean notify);
}
