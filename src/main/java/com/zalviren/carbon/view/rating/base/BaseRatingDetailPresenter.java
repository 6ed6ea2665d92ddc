package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Marker type that narrows the view to rating screens.
 */
public interface BaseRatingDetailPresenter<BaseViewType extends BaseRatingDetailView> extends BaseToolbarFragmentPresenter<BaseViewType> {
}
