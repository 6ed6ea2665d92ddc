/*
 * Holds the icon, name and optional end chevron views of a list row, bound by resource id. The
 * chevron may be absent from a layout, leaving the field null. The swipe target view is located by
 * SwipeViewHelper.
 */
package com.zalviren.carbon.view.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class CommonItemViewHolder extends BaseRecyclerViewHolder {

  @Nullable
  @BindView(R.id.image_chevron_end)
  public ImageView imageChevronEnd;

  @BindView(R.id.image_icon)
  public ImageView imageIcon;

  @BindView(R.id.text_name)
  public TextView textName;

  public CommonItemViewHolder(View view) {
    super(view);
  }

  @Override
  public View getSwipeView() {
    return SwipeViewHelper.findSwipeView(this);
  }
}
