/*
 * Presenter base for dialog fragments; it adds nothing to BasePresenterImpl beyond binding the
 * view type.
 */
package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseDialogFragmentPresenterImpl<BaseViewType extends BaseDialogFragmentView> extends BasePresenterImpl<BaseViewType> implements BaseDialogFragmentPresenter<BaseViewType> {
}
