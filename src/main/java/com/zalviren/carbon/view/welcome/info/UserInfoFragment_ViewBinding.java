/*
 * Stands alone as an Unbinder with no base binding: the fragment's layout field is set when the
 * binding is built and set back to null by the one allowed unbind.
 */
package com.zalviren.carbon.view.welcome.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the multi-state layout that wraps the page.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;
        // Throws at once if this id is missing from the source or names a view of another type.
        target.multiStateFrameLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutUserInfo, "field 'multiStateFrameLayoutUserInfo'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // Clearing the target first means a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayoutUserInfo = null;
    }
}
