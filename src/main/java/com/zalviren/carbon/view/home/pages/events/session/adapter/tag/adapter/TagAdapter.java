/*
 * Binds Track items to small rounded text chips, each showing the track's full name or its short
 * tag and tinted with the track's color. Constructors fix text size, padding and full-name mode;
 * setTypeFace can change the style later and applies on the next bind. A track with nothing to
 * show is drawn as a fixed-size colored dot instead of a chip.
 */
package com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.ViewUtils;

import java.util.ArrayList;

public class TagAdapter extends BaseRecyclerAdapter<Track, TagViewHolder> {

    private final boolean isFull;
    private int typeFace = -1;
    /**
     * Width and height, in pixels, of the dot drawn when a track has no text to show.
     */
    private final int circleSize = ResourceHelper.getDimensionPixelSize(R.dimen.margin_big);
    private final int textSize, horizontalPadding, verticalPadding;

    /**
     * Chains down to the four-argument constructor as (-1, false, -1, margin_tiny), so text size,
     * padding and mode all keep their defaults.
     */
    public TagAdapter() {
        this(-1);
    }

    @Override
    public void swapItems(ArrayList<Track> itemList) {
        // Null or empty lists skip sorting; others are sorted by Track's natural order before the
        // base adapter receives them.
        if (ListUtils.isNotEmpty(itemList)) {
            ListUtils.sortNatural(itemList);
        }
        super.swapItems(itemList);
    }

    public void setTypeFace(int typeFace) {
        this.typeFace = typeFace;
    }

    public TagAdapter(int textSize) {
        this(textSize, false);
    }

    public TagAdapter(int textSize, boolean isFull) {
        this(textSize, isFull, -1);
    }

    public TagAdapter(int textSize, boolean isFull, int horizontalPadding) {
        this(textSize, isFull, horizontalPadding, ResourceHelper.getDimensionPixelSize(R.dimen.margin_tiny));
    }

    public TagAdapter(boolean isFull) {
        this(-1, isFull);
    }

    public TagAdapter(int textSize, boolean isFull, int horizontalPadding, int verticalPadding) {
        this.textSize = textSize;
        this.isFull = isFull;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    protected TagViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflateHolderView(parent, R.layout.item_tag));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, final int position) {
        Logger.logVerbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Track item = itemList.get(position);
        ViewGroup.LayoutParams params = holder.textTag.getLayoutParams();

        // Full mode shows the name, otherwise the short tag; an empty result falls through to the
        // dot branch below.
        String tag = isFull ? item.getName() : item.getTag();
        if (TextUtilsFrame.isStringNotEmpty(tag)) {
            holder.textTag.setText(tag);

            String colorStr = item.getColor();
            if (TextUtilsFrame.isStringNotEmpty(colorStr)) {
                // Luminance above 125 gives black text and anything else white; an empty color
                // string leaves the text color as it was.
                float luminance = ViewUtils.luminance(Color.parseColor(colorStr));
                holder.textTag.setTextColor(ResourceHelper.getColor(luminance > 125 ? R.color.black : R.color.white));
            }

            if (textSize > 0) {
                holder.textTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            if (typeFace > -1) {
                holder.textTag.setTypeface(holder.textTag.getTypeface(), typeFace);
            }

            // A positive horizontal padding applies both paddings with the tag background;
            // otherwise the badge background keeps the view's own padding.
            if (horizontalPadding > 0) {
                holder.textTag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                holder.textTag.setBackgroundResource(R.drawable.bg_rounded_tag_text);
            } else {
                holder.textTag.setBackgroundResource(R.drawable.bg_rounded_badge_text);
            }

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.textTag.setText("");
            holder.textTag.setBackgroundResource(R.drawable.bg_rounded_tag);
            params.width = params.height = circleSize;
        }
        holder.textTag.setLayoutParams(params);

        // Runs after every background choice so the chosen drawable gets the track color; the cast
        // expects all three backgrounds to be GradientDrawables.
        EventHelper.makeGradientDrawableColored((GradientDrawable) holder.textTag.getBackground(), item.getColor());
    }
}
