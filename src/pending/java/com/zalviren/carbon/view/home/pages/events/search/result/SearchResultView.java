package com.zalviren.carbon.view.home.pages.events.search.result;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.pages.events.list.EventListView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * View for search results: event list behaviour plus join, code and navigation hooks used by
 * SearchResultPresenterImpl.
 */
public interface SearchResultView extends EventListView {

    /**
     * Only closes this screen; the presenter posts the event bus message that opens the next page.
     */
    void closeSearchScreen();

    /**
     * isCommunity comes from EventHelper.isEventCommunity, so the dialog can word community
     * invitations differently.
     */
    void showInviteOnlyDialog(long eventId, boolean isCommunity);

    void openEventDetail(Event event);

    /**
     * Read on every incoming query to choose "past" or "upcoming" as the search type.
     */
    boolean isPast();

    void showEventCodeDialog(Event event);

    /**
     * Takes the status code from OnPurposeException, not its error code, together with the server
     * message.
     */
    void showCodeError(String errorCode, String message);

    @Override
    void activityBackPress();

    @Override
    void addItemList(int position, ArrayList items);

    @Override
    void addItemList(int position, ArrayList items, boolean notify);

    @Override
    void addItemList(ArrayList items);

    @Override
    void addItemList(ArrayList items, boolean notify);

    @Override
    void addItemListToStart(ArrayList items);

    @Override
    void addItemListToStart(ArrayList items, boolean notify);

    @Override
    void fillItemList(ArrayList items);

    @Override
    void fillItemList(ArrayList items, boolean notify);

    @Override
    BaseActivity getBaseActivity();

    @Override
    int getItemCount();

    @Override
    BaseFragment getSelf();

    @Override
    int getViewState();

    @Override
    int initBackStackCountLimitOnBackPress();

    @Override
    boolean insertItem(int position, Object item);

    @Override
    boolean isActive();

    @Override
    boolean isInsider();

    @Override
    void notifyAdapter();

    @Override
    boolean onBackPressed();

    @Override
    void onContentState();

    @Override
    void onErrorState();

    @Override
    void onErrorState(String message);

    @Override
    void onLoadMoreState();

    @Override
    void onLoadState();

    @Override
    void onNoDataState();

    @Override
    void onNoDataState(String message);

    @Override
    void onResumeOnReturn();

    @Override
    void onRetry();

    @Override
    void runOnMainThread(Runnable runnable);

    @Override
    void setMenuVisibility(boolean visible);

    @Override
    void setMultiStateFrameLayoutState(int state);

    @Override
    void showErrorDialog(@StringRes int messageRes);

    @Override
    void showErrorDialog(@StringRes int messageRes, OnAsyncSetter<Integer> callback);

    @Override
    void showErrorDialog(String message);

    @Override
    void showErrorDialog(String message, OnAsyncSetter<Integer> callback);

    @Override
    void showInfoDialog(@StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes, OnAsyncSetter<Integer> callback);

    @Override
    void showInfoDialog(String message);

    @Override
    void showInfoDialog(String title, String message);

    @Override
    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> callback);

    @Override
    void showSnackbar(@StringRes int messageRes);

    @Override
    void showSnackbar(String message);

    @Override
    void showSnackbarError(@StringRes int messageRes);

    @Override
    void showSnackbarError(String message);

    /**
     * The presenter passes true for success messages, such as a sent access request, through this
     * error-named call.
     */
    @Override
    void showSnackbarError(String message, boolean isSuccess);

    @Override
    void showToast(@StringRes int messageRes);

    @Override
    void showToast(String message);

    @Override
    boolean updateItem(Object item);

    @Override
    boolean updateItem(Object item, boolean notify);
}
