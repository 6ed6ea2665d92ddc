/*
 * Contract for presenters that bind to a view and a disposable container, then release them.
 */
package com.drarerex.frame.view.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface BasePresenter<BaseViewType extends BaseView> {

    void attachView(BaseViewType view, CompositeDisposable compositeDisposable);

    void detachView(boolean retainInstance);

}
