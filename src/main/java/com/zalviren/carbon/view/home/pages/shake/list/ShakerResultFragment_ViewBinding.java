/*
 * Connects a ShakerResultFragment to its layout. The constructor finds the result RecyclerView and
 * the MultiStateFrameLayout by id and stores them in the fragment. unbind nulls both and works
 * only once.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the shake result list and its state layout.
 */
public class ShakerResultFragment_ViewBinding implements Unbinder {
    private ShakerResultFragment target;

    @UiThread
    public ShakerResultFragment_ViewBinding(ShakerResultFragment target, View source) {
        this.target = target;
        // Both lookups throw if the layout lacks either id or a view has another type; the quoted
        // field name appears in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShakerResultFragment target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.multiStateFrameLayout = null;
    }
}
