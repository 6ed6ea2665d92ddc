/*
 * Fills BannersFragment's state layout and banner list fields from the fragment's root view, and
 * nulls both on unbind so the fragment holds no views afterwards. Each lookup throws when its id
 * is missing or the view has another type.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for BannersFragment: the views its fields bind, found by id.
 */
public class BannersFragment_ViewBinding implements Unbinder {
  private BannersFragment target;

  @UiThread
  public BannersFragment_ViewBinding(BannersFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayoutBanner = Utils.findRequiredViewAsType(source, R.id.multi_state_banner, "field 'multiStateFrameLayoutBanner'", MultiStateFrameLayout.class);
    target.recyclerBannerList = Utils.findRequiredViewAsType(source, R.id.recycler_banner_list, "field 'recyclerBannerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannersFragment target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutBanner = null;
    target.recyclerBannerList = null;
  }
}
