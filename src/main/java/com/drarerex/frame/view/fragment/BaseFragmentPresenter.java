/*
 * Presenter contract bound to fragment views, adding nothing to the base.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.base.BasePresenter;

public interface BaseFragmentPresenter<BaseViewType extends BaseFragmentView> extends BasePresenter<BaseViewType> {
}
