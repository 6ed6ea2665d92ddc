/*
 * Toolbar fragment base for screens without a presenter: initPresenter yields null and the
 * fragment serves as its own view.
 */
package com.drarerex.frame.view.fragment.toolbar;

import androidx.annotation.NonNull;

/**
 * Toolbar fragment without a presenter of its own; it is its own view.
 */
public abstract class SimpleToolbarFragment<BaseViewType extends BaseToolbarFragmentView, BasePresenterType extends BaseToolbarFragmentPresenter<BaseViewType>>
        extends BaseToolbarFragment<BaseViewType, BasePresenterType> {

    @Override
    protected BasePresenterType initPresenter() {
        return null;
    }

    @NonNull
    @Override
    protected BaseViewType initBaseView() {
        // Unchecked cast; it holds only when the subclass implements BaseViewType.
        return (BaseViewType) this;
    }
}
