/*
 * Screen operations a presenter can call on its view: switching between loading, content,
 * load-more and no-data states, showing errors and info dialogs, and retrying.
 */
package com.drarerex.frame.view.base;

import androidx.annotation.StringRes;

import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public interface BaseView extends MultiStateFrameLayout.RetryListener {
    void onLoadState();
    void onContentState();
    void onLoadMoreState();
    void onNoDataState();
    void showSnackbarError(String text);
    void showInfoDialog(@StringRes int titleResId, @StringRes int messageResId, OnAsyncSetter<Integer> onResultSetter);
}
