/*
 * Binds a session card of the happening now list: its times, name, live stream link, track list
 * with its plus counter, join progress and add icon, all found inside the card's own view. The
 * constructor throws at the first id that is missing or has the wrong type. unbind nulls all nine
 * fields, so the holder keeps no views afterwards.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for HappeningNowSessionViewHolder: the views its fields bind, found by id.
 */
public class HappeningNowSessionViewHolder_ViewBinding implements Unbinder {
  private HappeningNowSessionViewHolder target;

  @UiThread
  public HappeningNowSessionViewHolder_ViewBinding(HappeningNowSessionViewHolder target, View source) {
    // target is kept only so that unbind can reach the fields.
    this.target = target;

    // Start and end time use the same ids as the meeting card. Each lookup searches only this
    // card's view, so the two layouts can share those ids.
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.textStartTime, "field 'textStartTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.textEndTime, "field 'textEndTime'", TextView.class);
    target.textJoinLiveStream = Utils.findRequiredViewAsType(source, R.id.textJoinLiveStream, "field 'textJoinLiveStream'", TextView.class);
    target.textSessionName = Utils.findRequiredViewAsType(source, R.id.textSessionName, "field 'textSessionName'", TextView.class);
    target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recyclerTrackList, "field 'recyclerTrackList'", RecyclerView.class);
    target.linearPlusTracks = Utils.findRequiredViewAsType(source, R.id.linearPlusTracks, "field 'linearPlusTracks'", LinearLayout.class);
    target.textPlusTracks = Utils.findRequiredViewAsType(source, R.id.textPlusTracks, "field 'textPlusTracks'", TextView.class);
    target.progressBarJoin = Utils.findRequiredViewAsType(source, R.id.progressBarJoin, "field 'progressBarJoin'", ProgressBar.class);
    target.imageSessionAdd = Utils.findRequiredViewAsType(source, R.id.imageSessionAdd, "field 'imageSessionAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappeningNowSessionViewHolder target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStartTime = null;
    target.textEndTime = null;
    target.textJoinLiveStream = null;
    target.textSessionName = null;
    target.recyclerTrackList = null;
    target.linearPlusTracks = null;
    target.textPlusTracks = null;
    target.progressBarJoin = null;
    target.imageSessionAdd = null;
  }
}
