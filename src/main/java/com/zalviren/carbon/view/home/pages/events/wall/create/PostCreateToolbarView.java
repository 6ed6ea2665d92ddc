/*
 * Declares what the presenter may call on the post-create fragment: state switches, dialogs,
 * snackbars, toasts, navigation and setPhotoUrl. Members marked @Override restate methods from
 * BaseToolbarFragmentView. PostCreateToolbarFragment is the implementation shown.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import androidx.annotation.StringRes;

import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface PostCreateToolbarView extends BaseToolbarFragmentView {

    @Override
    void activityBackPress();

    /**
     * The presenter uses this activity to start the image picker and show the permission dialog.
     */
    BaseActivity getBaseActivity();

    BaseFragment getSelf();

    int getViewState();

    @Override
    int initBackStackCountLimitOnBackPress();

    boolean isActive();

    @Override
    boolean isInsider();

    boolean onBackPressed();

    @Override
    void onContentState();

    void onErrorState();

    void onErrorState(String message);

    @Override
    void onLoadMoreState();

    @Override
    void onLoadState();

    /**
     * Called by the presenter after a post is created, to leave the screen.
     */
    void onNavigationClick();

    @Override
    void onNoDataState();

    void onNoDataState(String message);

    @Override
    void onResumeOnReturn();

    @Override
    void onRetry();

    void runOnMainThread(Runnable runnable);

    @Override
    void setMenuVisibility(boolean menuVisible);

    void setMultiStateFrameLayoutState(int state);

    /**
     * Receives the uploaded image URL; an empty string clears the photo.
     */
    void setPhotoUrl(String photoUrl);

    void showErrorDialog(@StringRes int messageRes);

    void showErrorDialog(@StringRes int messageRes, OnAsyncSetter<Integer> setter);

    void showErrorDialog(String message);

    void showErrorDialog(String message, OnAsyncSetter<Integer> setter);

    void showInfoDialog(@StringRes int messageRes);

    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes);

    @Override
    void showInfoDialog(@StringRes int titleRes, @StringRes int messageRes, OnAsyncSetter<Integer> setter);

    void showInfoDialog(String message);

    void showInfoDialog(String title, String message);

    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> setter);

    void showSnackbar(@StringRes int messageRes);

    void showSnackbar(String message);

    /**
     * Used for an empty post and for a picked image without a usable path.
     */
    void showSnackbarError(@StringRes int messageRes);

    @Override
    void showSnackbarError(String message);

    void showSnackbarError(String message, boolean longDuration);

    void showToast(@StringRes int messageRes);

    void showToast(String message);

}
