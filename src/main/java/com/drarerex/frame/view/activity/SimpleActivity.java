/*
 * Activity base for screens that need no presenter: the presenter hook yields null and the
 * activity serves as its own view.
 */
package com.drarerex.frame.view.activity;

/**
 * Activity without a presenter of its own; it is its own view.
 */
public abstract class SimpleActivity<BaseViewType extends BaseActivityView, BasePresenterType extends BaseActivityPresenter<BaseViewType>>
        extends BaseActivity<BaseViewType, BasePresenterType> {

    @Override
    protected BasePresenterType initPresenter() {
        return null;
    }

    @Override
    protected BaseViewType initBaseView() {
        // Unchecked cast; it holds only when the subclass implements BaseViewType.
        return (BaseViewType) this;
    }
}
