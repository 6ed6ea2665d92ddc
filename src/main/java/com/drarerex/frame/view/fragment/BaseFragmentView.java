/*
 * View contract for fragments, adding access to the host activity and its back action.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.base.BaseView;

public interface BaseFragmentView extends BaseView, BaseFragmentCallback {
    void activityBackPress();

    BaseActivity getBaseActivity();
}
