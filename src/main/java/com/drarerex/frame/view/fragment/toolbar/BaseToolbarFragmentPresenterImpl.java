/*
 * Presenter base for toolbar fragments; it adds nothing to BaseFragmentPresenterImpl except tying
 * it to toolbar fragment views.
 */
package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

public abstract class BaseToolbarFragmentPresenterImpl<BaseViewType extends BaseToolbarFragmentView> extends BaseFragmentPresenterImpl<BaseViewType> implements BaseToolbarFragmentPresenter<BaseViewType> {
}
