/*
 * Looks up the poll list's RecyclerView and its state layout under the given root by id, in that
 * order, and assigns them to the fragment. Unbind nulls both, so the fragment holds no views after
 * teardown.
 */
package com.zalviren.carbon.view.event.polling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the poll list and its state layout.
 */
public class PollingListFragment_ViewBinding implements Unbinder {
    private PollingListFragment target;

    @UiThread
    public PollingListFragment_ViewBinding(PollingListFragment target, View source) {
        this.target = target;
        // Either lookup throws if its id is absent or the view has another type; a failure in the
        // first lookup leaves the second field unset.
        target.recyclerPollingList = Utils.findRequiredViewAsType(source, R.id.recyclerPollingList, "field 'recyclerPollingList'", RecyclerView.class);
        target.msflPollingList = Utils.findRequiredViewAsType(source, R.id.msflPollingList, "field 'msflPollingList'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PollingListFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails here instead of
        // running the clears twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerPollingList = null;
        target.msflPollingList = null;
    }
}
