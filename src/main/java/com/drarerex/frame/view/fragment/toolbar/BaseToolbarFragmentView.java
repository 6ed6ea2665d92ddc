/*
 * Declares what a toolbar fragment's presenter may call on it. That covers view-state changes and
 * dialogs, snackbars and toasts given as text or string resources. It also covers the host
 * activity, the fragment itself, work on the main thread, and the navigation handler.
 * BaseToolbarFragment implements it.
 */
package com.drarerex.frame.view.fragment.toolbar;

import androidx.annotation.StringRes;

import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What a presenter may ask of a toolbar screen: states, messages, the host activity and closing it
 * through the navigation icon.
 */
public interface BaseToolbarFragmentView extends BaseFragmentView {
    boolean isActive();

    void onNoDataState(String message);

    void onErrorState();

    void onErrorState(String message);

    /**
     * View states are plain ints; their meaning is set by the implementing fragment.
     */
    int getViewState();

    void setMultiStateFrameLayoutState(int viewState);

    void showInfoDialog(String title, String message);

    void showInfoDialog(String title, String message, OnAsyncSetter<Integer> onAsyncSetter);

    void showInfoDialog(String message);

    void showInfoDialog(@StringRes int messageId);

    void showInfoDialog(@StringRes int titleId, @StringRes int messageId);

    void showErrorDialog(String message);

    void showErrorDialog(String message, OnAsyncSetter<Integer> onAsyncSetter);

    void showErrorDialog(@StringRes int messageId);

    void showErrorDialog(@StringRes int messageId, OnAsyncSetter<Integer> onAsyncSetter);

    void showSnackbar(String message);

    void showSnackbar(@StringRes int messageId);

    void showSnackbarError(@StringRes int messageId);

    void showSnackbarError(String message, boolean reportAction);

    void showToast(String message);

    void showToast(@StringRes int messageId);

    BaseActivity getBaseActivity();

    void setMenuVisibility(boolean menuVisible);

    BaseFragment getSelf();

    void runOnMainThread(Runnable runnable);

    /**
     * BaseToolbarFragment calls this from its toolbar only when a navigation icon was set.
     */
    void onNavigationClick();
}
