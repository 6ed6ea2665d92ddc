package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Marker type that narrows the view to toolbar fragment views.
 */
public interface BaseToolbarFragmentPresenter<BaseViewType extends BaseToolbarFragmentView> extends BaseFragmentPresenter<BaseViewType> {
}
