/*
 * Binds Announcement items to rows of item_announcement. When a row is created, the view type from
 * EventHelper decides whether it is clickable. Each bind fills the title, the HTML-rendered body
 * and a post time formatted in the event's timezone, and reports the row to telemetry.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class AnnouncementListAdapter extends BaseRecyclerAdapter<Announcement, AnnouncementViewHolder> {

    private final ItemClickListener<Announcement> itemClickListener;
    /**
     * The zone used for every row's date, fixed for the adapter's lifetime.
     */
    private final String timezone;
    private final CarbonTelemetryListener telemetry;

    /**
     * AnnouncementListAdapter constructor
     *
     * @param itemClickListener Click Listener
     * @param timezone          Timezone
     */
    public AnnouncementListAdapter(ItemClickListener<Announcement> itemClickListener, String timezone, CarbonTelemetryListener telemetry) {
        super();
        this.itemClickListener = itemClickListener;
        this.timezone = timezone;
        this.telemetry = telemetry;
    }

    /************************************************************************************************//*
     * RecyclerView methods
     ************************************************************************************************/

    @Override
    public int getItemViewType(int position) {
        // The row kind is derived from the item itself and reaches initViewHolder as viewType.
        return EventHelper.getItemViewType(this.itemList.get(position));
    }

    @Override
    protected AnnouncementViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = inflateHolderView(parent, R.layout.item_announcement);
        AnnouncementViewHolder holder = new AnnouncementViewHolder(view);
        // Only view type 1 gets the click listener, a ripple background and a visible chevron. Any
        // other type clears the listener and uses plain white, so those rows do nothing when
        // tapped. Because this happens at creation, a recycled holder keeps the styling of its
        // view type.
        if (viewType == 1) {
            ListUtils.setItemClickListener(view, holder, this.itemClickListener, this.itemList);
            view.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            view.setOnClickListener(null);
            view.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }

        holder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
        Logger.verbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        Announcement announcement = this.itemList.get(position);
        // Runs on every bind, so an announcement that scrolls out of view and back is reported
        // again.
        this.telemetry.trackAnnouncementView(announcement);
        holder.textTitle.setText(announcement.getTitle());
        holder.textMessage.setText(TextUtilsFrame.toHtml(announcement.getBody()));
        // With the standard pattern letters this shows the full weekday, unpadded 12-hour time and
        // the AM/PM marker, for example Tuesday, 3:05 PM. The time is given in the adapter's
        // timezone rather than the device's.
        holder.textDate.setText(DateHelper.formatDateInZone(announcement.getPostTime(), "EEEE, h:mm aaa", this.timezone));
    }

}
