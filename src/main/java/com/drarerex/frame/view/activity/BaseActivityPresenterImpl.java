/*
 * Base presenter for activity screens. Beyond what BasePresenterImpl gives, it can close the
 * hosting activity a short time later. It reaches that activity through the view's
 * getSelfActivity, on the main thread.
 */
package com.drarerex.frame.view.activity;

import android.os.Handler;
import android.os.Looper;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseActivityPresenterImpl<BaseViewType extends BaseActivityView> extends BasePresenterImpl<BaseViewType> implements BaseActivityPresenter<BaseViewType> {

    /**
     * Finishes the activity 500 ms later on the main looper. If the view is detached by then,
     * view is null and the call throws; the exception is logged and swallowed.
     */
    public void removeSelfDelayed() {
        // The Handler is created on the main looper, so the delayed close may be requested from
        // any thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                view.getSelfActivity().finishActivity();
            } catch (Exception e) {
                Logger.error(TAG, "removeSelfDelayed: ", e);
            }
        }, 500);
    }

}
