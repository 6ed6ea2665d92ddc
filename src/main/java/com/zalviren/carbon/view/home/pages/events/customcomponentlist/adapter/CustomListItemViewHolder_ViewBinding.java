/*
 * Binds a custom list row's extra views onto its view holder and releases them again. The
 * constructor calls the common row binding first, so the shared fields are already set before
 * these four are looked up. unbind runs in reverse: it clears its own fields, then hands over to
 * the parent, which checks its own target separately.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder_ViewBinding;

/**
 * ButterKnife binding for CustomListItemViewHolder: the base binding binds the icon, name and
 * chevron first.
 */
public class CustomListItemViewHolder_ViewBinding extends CommonItemViewHolder_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a second unbind fails
   * fast.
   */
  private CustomListItemViewHolder target;

  @UiThread
  public CustomListItemViewHolder_ViewBinding(CustomListItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another type; the quoted field
    // name only appears in that error message.
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recycler_track_list, "field 'recyclerTrackList'", RecyclerView.class);
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.image_favorite, "field 'imageFavorite'", ImageView.class);
    target.imageNote = Utils.findRequiredViewAsType(source, R.id.image_note, "field 'imageNote'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInfo = null;
    target.recyclerTrackList = null;
    target.imageFavorite = null;
    target.imageNote = null;

    super.unbind();
  }
}
