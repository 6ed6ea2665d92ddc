/*
 * Completable observer that does nothing on completion and logs any error under the runtime
 * class's simple name, so a subclass's logs show its own name; subclasses override onComplete to
 * act on success.
 */
package com.drarerex.frame.provider.widget;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

public class FrameCompletableObserver extends DisposableCompletableObserver {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "onError: ", e);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
