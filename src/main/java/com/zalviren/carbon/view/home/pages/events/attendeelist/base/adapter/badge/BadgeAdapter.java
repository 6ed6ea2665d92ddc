/*
 * Binds a list of badges to small views that show either the badge name on a rounded text
 * background or a fixed-size blank circle, tinted with the badge's color. New lists are sorted by
 * id before being handed to the base adapter, so badges keep a stable order whatever order they
 * arrive in. Each row is inflated from the badge item layout and held by a BadgeViewHolder, and
 * dismiss gestures are passed to the shared dismiss helper.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.Collections;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class BadgeAdapter extends BaseRecyclerAdapter<Badge, BadgeViewHolder> {
  /**
   * When false, only colored circles are drawn and any badge name is ignored.
   */
  private final boolean isNameVisible;
  /**
   * Text size in pixels, or -1 to keep the size set by the layout.
   */
  private final int textSize;
  /**
   * Width and height used for every circle badge, read once in pixels from the big margin
   * dimension.
   */
  private final int circleSize;

  /**
   * Default setup: names hidden and text size left to the layout.
   */
  public BadgeAdapter() {
    this(false, -1);
  }

  @Override
  public void swapItems(ArrayList<Badge> newItemList) {
    // Sorts the passed list in place, by id ascending; a null or empty list is passed on unsorted.
    if (ListUtils.isNotEmpty(newItemList)) {
      //sort badges
      Collections.sort(newItemList, (o1, o2) -> Long.compare(o1.getId(), o2.getId()));
    }
    super.swapItems(newItemList);
  }

  public BadgeAdapter(boolean isNameVisible, int textSize) {
    super();
    this.isNameVisible = isNameVisible;
    this.textSize = textSize;

    circleSize = ResourceHelper.getDimensionPixelSize(R.dimen.margin_big);
  }

  @Override
  protected BadgeViewHolder initViewHolder(ViewGroup parent, int viewType) {
    return new BadgeViewHolder(inflateHolderView(parent, R.layout.item_badge));
  }

  @Override
  public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
    Logger.verbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

    // Three cases: names shown with a non-empty name give a text pill sized to its content; names
    // shown with an empty name give a blank circle on the tag background; names hidden only resize
    // to a circle and keep whatever background and text the view already has.
    Badge badge = itemList.get(position);
    ViewGroup.LayoutParams layoutParams = holder.textBadge.getLayoutParams();

    if (isNameVisible) {
      String name = badge.getName();
      if (TextUtilsFrame.isStringNotEmpty(name)) {
        holder.textBadge.setText(name);
        if (textSize != -1)
          holder.textBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        holder.textBadge.setBackgroundResource(R.drawable.bg_rounded_badge_text);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        holder.textBadge.setText("");
        holder.textBadge.setBackgroundResource(R.drawable.bg_rounded_tag);
        layoutParams.width = layoutParams.height = circleSize;
      }
    } else {
      layoutParams.width = layoutParams.height = circleSize;
    }

    // Setting the params back is what applies the new width and height.
    holder.textBadge.setLayoutParams(layoutParams);

    // The cast needs the background set above, or the layout's own background, to be a
    // GradientDrawable; the badge color is then applied to that shape.
    GradientDrawable bgShape = (GradientDrawable) holder.textBadge.getBackground();
    EventHelper.makeGradientDrawableColored(bgShape, badge.getColor());
  }

  @Override
  public boolean onItemDismiss(int fromPosition, int toPosition) {
    return ItemDismissHelper.onItemDismiss(this, fromPosition, toPosition);
  }
}
