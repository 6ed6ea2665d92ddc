/*
 * Finds the live stream screen's views by id in the given root, checks each against its expected
 * type, and stores them in the fragment's fields; unbind later nulls them all. Every lookup here
 * is required, so a layout that lacks one of these ids, or has a view of another type under it,
 * fails at construction instead of leaving a null field. The target reference is dropped before
 * the fields are cleared, which makes a second unbind throw.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for LiveStreamDetailToolbarFragment: the stream button with its picture and title, the tool buttons and the state layout.
 */
public class LiveStreamDetailToolbarFragment_ViewBinding implements Unbinder {
  private LiveStreamDetailToolbarFragment target;

  @UiThread
  public LiveStreamDetailToolbarFragment_ViewBinding(LiveStreamDetailToolbarFragment target, View source) {
    this.target = target;

    target.textButtonChat = Utils.findRequiredViewAsType(source, R.id.textButtonChat, "field 'textButtonChat'", TextView.class);
    target.textButtonQA = Utils.findRequiredViewAsType(source, R.id.textButtonQA, "field 'textButtonQA'", TextView.class);
    target.textButtonPolling = Utils.findRequiredViewAsType(source, R.id.textButtonPolling, "field 'textButtonPolling'", TextView.class);
    target.textButtonCustomTab = Utils.findRequiredViewAsType(source, R.id.textButtonCustomTab, "field 'textButtonCustomTab'", TextView.class);
    // The stream button is kept as a plain View, so any view type under this id is accepted.
    target.viewButtonLiveStream = Utils.findRequiredView(source, R.id.viewButtonLiveStream, "field 'viewButtonLiveStream'");
    target.imageLiveStream = Utils.findRequiredViewAsType(source, R.id.imageLiveStream, "field 'imageLiveStream'", ImageView.class);
    target.titleLiveStream = Utils.findRequiredViewAsType(source, R.id.titleLiveStream, "field 'titleLiveStream'", TextView.class);
    target.msflLiveStreamDetail = Utils.findRequiredViewAsType(source, R.id.msflLiveStreamDetail, "field 'msflLiveStreamDetail'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamDetailToolbarFragment target = this.target;
    // Guards against unbinding twice; @CallSuper requires any override to reach this check too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textButtonChat = null;
    target.textButtonQA = null;
    target.textButtonPolling = null;
    target.textButtonCustomTab = null;
    target.viewButtonLiveStream = null;
    target.imageLiveStream = null;
    target.titleLiveStream = null;
    target.msflLiveStreamDetail = null;
  }
}
