/*
 * Dialog fragment base for screens without a presenter: initPresenter yields null and initBaseView
 * casts the fragment to its view type.
 */
package com.drarerex.frame.view.fragment.dialog;

/**
 * Dialog fragment without a presenter of its own; it is its own view.
 */
public abstract class SimpleDialogFragment<BaseViewType extends BaseDialogFragmentView, BasePresenterType extends BaseDialogFragmentPresenter<BaseViewType>>
        extends BaseDialogFragment<BaseViewType, BasePresenterType> {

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
