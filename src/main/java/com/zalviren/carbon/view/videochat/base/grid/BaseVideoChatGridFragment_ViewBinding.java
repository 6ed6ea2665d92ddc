/*
 * Each constructor call stores the target and fills three of its fields from the view; unbind
 * nulls the same three and refuses a second run.
 */
package com.zalviren.carbon.view.videochat.base.grid;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.provider.widget.FrameCirclePageIndicator;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;

/**
 * ButterKnife binding for BaseVideoChatGridFragment: the state layout, the tiles list and its page indicator.
 */
public class BaseVideoChatGridFragment_ViewBinding implements Unbinder {
  private BaseVideoChatGridFragment target;

  @UiThread
  public BaseVideoChatGridFragment_ViewBinding(BaseVideoChatGridFragment target, View source) {
    this.target = target;

    target.msflVideoNest = Utils.findRequiredViewAsType(source, R.id.msflVideoNest, "field 'msflVideoNest'", MultiStateFrameLayout.class);
    // Lookups use the layout ids; a missing id or the wrong view type throws at once, naming the
    // quoted field.
    target.tilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.tilesRecyclerView, "field 'tilesRecyclerView'", RecyclerView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", FrameCirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoChatGridFragment target = this.target;
    // The target is dropped before clearing, so calling unbind twice throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment must not use these fields after unbind; they stay null until another binding
    // sets them.
    target.msflVideoNest = null;
    target.tilesRecyclerView = null;
    target.circlePageIndicator = null;
  }
}
