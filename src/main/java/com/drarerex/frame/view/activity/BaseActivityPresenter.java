package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * Marker type that narrows the view to activity views.
 */
public interface BaseActivityPresenter<BaseViewType extends BaseActivityView> extends BasePresenter<BaseViewType> {
}
