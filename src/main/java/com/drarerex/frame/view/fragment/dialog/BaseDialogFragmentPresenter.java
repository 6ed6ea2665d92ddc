package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * Marker type that narrows the view to dialog fragment views.
 */
public interface BaseDialogFragmentPresenter<BaseViewType extends BaseDialogFragmentView> extends BasePresenter<BaseViewType> {
}
