package com.drarerex.frame.view.activity.toolbar;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Marker type that narrows the view to toolbar activity views.
 */
public interface BaseToolbarActivityPresenter<BaseViewType extends BaseToolbarActivityView> extends BaseActivityPresenter<BaseViewType> {
}
