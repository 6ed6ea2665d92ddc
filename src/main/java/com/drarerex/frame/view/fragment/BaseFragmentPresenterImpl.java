/*
 * Adds to the base presenter a call that runs the host activity's back action half a second later.
 */
package com.drarerex.frame.view.fragment;

import android.os.Handler;
import android.util.Log;

import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseFragmentPresenterImpl<BaseViewType extends BaseFragmentView> extends BasePresenterImpl<BaseViewType> implements BaseFragmentPresenter<BaseViewType> {

    public void activityBackPressDelayed() {
        // The no-argument Handler uses the calling thread's looper, so this must be called from a
        // looper thread; a view dropped by detach in the meantime ends in a logged exception.
        new Handler().postDelayed(() -> {
            try {
                view.activityBackPress();
            } catch (Exception e) {
                Log.e(TAG, "removeSelfDelayed: ", e);
            }
        }, 500);
    }

}
