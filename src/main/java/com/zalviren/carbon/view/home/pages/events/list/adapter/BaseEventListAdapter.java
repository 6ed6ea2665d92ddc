/*
 * Binds Event entities to card views: image, name, a location line and a date range. Subclasses
 * can change the layout, image URL, placeholder and image loading through the protected init and
 * load methods. Every bind first hides the location and date, then shows them again only when the
 * event's location data supports it. Recycled holders therefore never keep text from an earlier
 * item.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.NumberUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

public abstract class BaseEventListAdapter<EventListViewHolderT extends EventListViewHolder> extends BaseRecyclerAdapter<Event, EventListViewHolderT> {
    /**
     * The constructors chain, so the no-argument form ends with an empty list and a null click
     * listener.
     */
    public BaseEventListAdapter() {
        this(null);
    }

    public BaseEventListAdapter(ItemClickListener<Event> listener) {
        this(new ArrayList<>(), listener);
    }

    public BaseEventListAdapter(ArrayList<Event> itemList, ItemClickListener<Event> listener) {
        super(itemList, listener);
    }

    protected int initViewHolderLayoutId(int viewType) {
        return R.layout.item_event;
    }

    @Override
    public void onBindViewHolder(@NonNull EventListViewHolderT holder, int position) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = " +
                "[" + position + "]");

        // Reads the adapter's own list, so position must lie inside it.
        Event item = this.itemList.get(position);

        loadUrl(holder.imageEvent, initEventImageUrl(item));

        holder.textName.setText(item.getName());

        // Reset before binding, because a recycled holder may still show another event's location
        // or date.
        holder.textLocation.setVisibility(View.GONE);
        holder.textDate.setVisibility(View.GONE);

        EventLocation eventLocation = item.getEventLocation();

        if (eventLocation != null) {
            String location = eventLocation.getName();

            // Label priority is community, then virtual, then the location's own name.
            boolean isCommunityEvent = EventHelper.isEventCommunity(item);

            if (isCommunityEvent) {
                holder.textLocation.setVisibility(View.VISIBLE);
                holder.textLocation.setText(ResourceHelper.getString(R.string.community));
            } else if (EventHelper.isEventVirtual(item)) {
                holder.textLocation.setVisibility(View.VISIBLE);
                holder.textLocation.setText(ResourceHelper.getString(R.string.virtual));
            } else {
                holder.textLocation.setText(location);
                // An empty name uses INVISIBLE, not GONE, so the line keeps its space in the
                // layout.
                holder.textLocation.setVisibility(TextUtilsFrame.isStringNotEmpty(location) ? View.VISIBLE :
                        View.INVISIBLE);
            }

            if (isCommunityEvent) {
                holder.textDate.setVisibility(View.GONE);
            } else {
                // The date appears only when both times are positive. A start of 0 or a null end
                // leaves the line hidden from the reset above.
                Long startTime = eventLocation.getStartTime();
                Long endTime = eventLocation.getEndTime();

                if (NumberUtils.isPositive(startTime) && NumberUtils.isPositive(endTime)) {
                    holder.textDate.setText(DateHelper.formatDateRange(startTime, endTime,
                            eventLocation.getTimezone()));
                    holder.textDate.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected String initEventImageUrl(Event event) {
        return event.getBigPictureUrl();
    }

    protected void loadUrl(ImageView imageView, String url) {
        // Shows the placeholder drawable while loading.
        GlideProvider.loadUrlDefault(imageView.getContext(), url, imageView,
                RequestOptions.placeholderOf(initEventPlaceholderDrawableRes()));
    }

    @DrawableRes
    protected int initEventPlaceholderDrawableRes() {
        return R.drawable.ic_placeholder_event;
    }

    protected RequestOptions[] addExtraRequestOptions() {
        return new RequestOptions[0];
    }

    protected String initDateFormat() {
        return "EEE, MMM d, yyyy, h:mm aaa";
    }
}
