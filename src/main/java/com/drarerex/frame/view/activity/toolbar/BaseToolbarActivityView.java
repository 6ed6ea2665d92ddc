package com.drarerex.frame.view.activity.toolbar;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * Activity view whose screen carries a toolbar.
 */
public interface BaseToolbarActivityView extends BaseActivityView {
}
