/*
 * Finds the landing fragment's views by id in the inflated layout and stores them in the
 * fragment's fields, then clears those fields on unbind. The constructor has to run after the
 * layout is inflated, and unbind may run only once. The fragment's view fields hold views only
 * between these two calls.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * ButterKnife binding for EventLandingFragment: the views its fields bind, found by id.
 */
public class EventLandingFragment_ViewBinding implements Unbinder {
  private EventLandingFragment target;

  @UiThread
  public EventLandingFragment_ViewBinding(EventLandingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so every id used here
    // must exist in the fragment's layout.
    target.frameBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner, "field 'frameBanner'", FrameLayout.class);
    target.frameWhatsUp = Utils.findRequiredViewAsType(source, R.id.frame_whats_up, "field 'frameWhatsUp'", FrameLayout.class);
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
    target.imageSmall = Utils.findRequiredViewAsType(source, R.id.imageSmall, "field 'imageSmall'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayoutInner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    // Bound with findRequiredView and no type argument, so any view type under this id is
    // accepted.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.viewPopupAnchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventLandingFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of nulling fields
    // on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree, and any
    // later use fails with a null reference.
    target.frameBanner = null;
    target.frameWhatsUp = null;
    target.imageHeader = null;
    target.imageSmall = null;
    target.textTitle = null;
    target.textDate = null;
    target.multiStateFrameLayout = null;
    target.multiStateFrameLayoutInner = null;
    target.viewPopupAnchor = null;
  }
}
