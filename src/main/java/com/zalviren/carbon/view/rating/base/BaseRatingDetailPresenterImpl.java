/*
 * Empty abstract base that joins the toolbar fragment presenter with the rating presenter contract
 * for concrete rating presenters.
 */
package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

public abstract class BaseRatingDetailPresenterImpl<BaseViewType extends BaseRatingDetailView> extends BaseToolbarFragmentPresenterImpl<BaseViewType> implements BaseRatingDetailPresenter<BaseViewType> {
}
