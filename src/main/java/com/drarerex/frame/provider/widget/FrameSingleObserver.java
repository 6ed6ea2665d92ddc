/*
 * Base RxJava SingleObserver with an onSuccess that does nothing and an onError that logs through
 * Logger. Because it is a DisposableSingleObserver, it can be disposed to stop receiving results.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

/**
 * Default single observer that ignores the result and only logs errors, so subclasses override
 * what they need.
 */
public class FrameSingleObserver<T> extends DisposableSingleObserver<T> {
    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // logged under the subclass name, e.g. an anonymous observer of a presenter
        Logger.error(getClass().getSimpleName(), "onError: ", e);
    }
}
