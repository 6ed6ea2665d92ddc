/*
 * Declares what the event landing screen must offer its presenter: switching between content,
 * loading, no-data and error states; toasts, snackbars and dialogs; event setup; navigation to
 * detail screens; and access to the hosting fragment and activity. Several members restate
 * BaseToolbarFragmentView methods with @Override, while the rest are added here. Many messages
 * come in overloads that take either a string resource id or a literal String.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface EventLandingView extends BaseToolbarFragmentView {

    @Override
    void onContentState();

    /**
     * The Landing and Inner variants sit beside the inherited onContentState, onNoDataState and
     * onErrorState, giving the view separate entry points for each state.
     */
    void onContentStateForLanding();

    int getViewState();

    @Override
    void onResumeOnReturn();

    boolean isActive();

    void onContentStateInner();

    void onNoDataStateInner();

    void onErrorStateInner();

    @Override
    int initBackStackCountLimitOnBackPress();

    @Override
    void onLoadState();

    @Override
    void onLoadMoreState();

    @Override
    void onNoDataState();

    void onNoDataState(String noDataMessage);

    void onErrorState();

    void onErrorState(String errorMessage);

    @Override
    void onRetry();

    void showToast(@StringRes int resId);

    void showToast(String message);

    void showSnackbar(@StringRes int resId);

    void showSnackbar(String message);

    @Override
    void showSnackbarError(String errorMessage);

    void showSnackbarError(@StringRes int resId);

    void showErrorDialog(@StringRes int resId);

    void showErrorDialog(String message);

    /**
     * Dialog overloads either accept an OnAsyncSetter<Integer> action or omit it.
     */
    void showErrorDialog(@StringRes int resId, OnAsyncSetter<Integer> action);

    void showErrorDialog(String title, OnAsyncSetter<Integer> action);

    void showSnackbarError(String errorMessage, boolean dismissible);

    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> action);

    @Override
    void showInfoDialog(@StringRes int title, @StringRes int message, OnAsyncSetter<Integer> action);

    void showInfoDialog(@StringRes int title, @StringRes int message);

    void showInfoDialog(@StringRes int messageResId);

    void showInfoDialog(String title);

    void showInfoDialog(String title, String message);

    void setMultiStateFrameLayoutState(int state);

    @Override
    boolean isInsider();

    @Override
    void activityBackPress();

    @Override
    void setMenuVisibility(boolean visible);

    void setupEvent(Event event);

    void setupPrimaryViews(Event event);

    /**
     * Returns an OnAsyncSetter over EventProgress rather than accepting one, so the caller gets
     * back a handle it can feed progress values into.
     */
    OnAsyncSetter<EventProgress> showEventLoading(boolean isBackButton);

    EventLoadingPopupWindow getEventLoadingPopupWindow(boolean isCancellable);

    void goToHome();

    /**
     * getSelf and getBaseActivity expose the fragment and its activity as the framework's base
     * types.
     */
    BaseFragment getSelf();

    BaseActivity getBaseActivity();

    void openComponentDetail(int kind, long componentId);

    void openWebItem(WebItem webItem);

    void openListItem(Item item);

    void openLiveStreamDetail(LiveStream liveStream);

    /**
     * Returns a boolean, whereas activityBackPress returns nothing.
     */
    boolean onBackPressed();

    void openEventsHomeFragment();

    void runOnMainThread(Runnable action);
}
