/*
 * Screen callbacks for the player: read its view state, switch to the content or load-more state,
 * and show string-resource errors.
 */
package com.zalviren.carbon.view.amazon;

import androidx.annotation.StringRes;

/**
 * The screen an Amazon IVS player plays into: it shows the player's loading and content states
 * and its errors.
 */
public interface AmazonPlayerView {

    int getViewState();

    void onPlayerContentState();

    void onPlayerLoadMoreState();

    void showSnackbarError(@StringRes int message);
}
